/*
 * Carries a room's join details for one game: name, type, quick-bet chips, return rate, bet and
 * bonus limits and talk flag, together with a list of past rounds and the current round. The
 * nested HistoryBean and CurrentBean hold the same round fields, except that only HistoryBean has
 * a result, so past rounds and the open one are kept as separate types. Everything is plain
 * getters and setters with no checks.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class SaoleicaiJoinInfoBean {
    /**
     * roomName : 一扫到底
     * quickIcon : ["100","1k","5k","10k","50k","100k"]
     * gameType : BENZ_LIVE
     * returnRate : 1
     * minimalBetAmount : 100
     * maximumBetAmount : 500000
     * maxBonus : 100000
     */

    private String roomName;
    /**
     * quickIcon is one String while the sample shows a list of labels such as 100 and 1k, so
     * splitting it is left to the caller.
     */
    private String quickIcon;
    private String gameType;
    /**
     * returnRate is a double while the limits below are ints, so fractional rates fit but
     * fractional bet or bonus amounts do not; the sample has 100 to 500000 with maxBonus 100000.
     */
    private double returnRate;
    private int minimalBetAmount;
    private int maximumBetAmount;
    private int maxBonus;
    /**
     * allowTalk and roomId do not appear in the sample above; if never set they stay null and 0.
     */
    private String allowTalk;
    private int roomId;


    public String getAllowTalk() {
        return allowTalk;
    }

    public void setAllowTalk(String allowTalk) {
        this.allowTalk = allowTalk;
    }

    /**
     * history : [{"termId":"158710","result":"6PLAYERBUST","closed":true,"finish":true,"timestamp":"1519630075812","closeTime":"15:55:00"},{"termId":"158709","result":"3PLAYERWIN","closed":true,"finish":true,"timestamp":"1519629875003","closeTime":"15:51:40"}]
     * current : {"termId":"158711","finish":false,"timestamp":"1519630275293","closed":false,"closeTime":"16:04:20"}
     */


    private List<HistoryBean> history;
    /**
     * history and current are both null until set, and nothing here orders the list, although the
     * sample lists newer terms first (158710 before 158709).
     */
    private CurrentBean current;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getQuickIcon() {
        return quickIcon;
    }

    public void setQuickIcon(String quickIcon) {
        this.quickIcon = quickIcon;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public double getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(double returnRate) {
        this.returnRate = returnRate;
    }

    public int getMinimalBetAmount() {
        return minimalBetAmount;
    }

    public void setMinimalBetAmount(int minimalBetAmount) {
        this.minimalBetAmount = minimalBetAmount;
    }

    public int getMaximumBetAmount() {
        return maximumBetAmount;
    }

    public void setMaximumBetAmount(int maximumBetAmount) {
        this.maximumBetAmount = maximumBetAmount;
    }

    public int getMaxBonus() {
        return maxBonus;
    }

    public void setMaxBonus(int maxBonus) {
        this.maxBonus = maxBonus;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public CurrentBean getCurrent() {
        return current;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
    }

    /**
     * One past round. termId and timestamp are Strings, so text comparison differs from numeric
     * order once lengths differ; for example "99" sorts after "158710".
     */
    public static class HistoryBean {
        /**
         * termId : 158710
         * result : 6PLAYERBUST
         * closed : true
         * finish : true
         * timestamp : 1519630075812
         * closeTime : 15:55:00
         */

        private String termId;
        private String result;
        /**
         * closed and finish are primitive booleans, so both read false if never set.
         */
        private boolean closed;
        private boolean finish;
        private String timestamp;
        private String closeTime;

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public boolean isClosed() {
            return closed;
        }

        public void setClosed(boolean closed) {
            this.closed = closed;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }
    }

    /**
     * The open round, with the same fields as HistoryBean but no result; in the sample both closed
     * and finish are false.
     */
    public static class CurrentBean {
        /**
         * termId : 158711
         * finish : false
         * timestamp : 1519630275293
         * closed : false
         * closeTime : 16:04:20
         */

        private String termId;
        private boolean finish;
        private String timestamp;
        private boolean closed;
        private String closeTime;

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public boolean isClosed() {
            return closed;
        }

        public void setClosed(boolean closed) {
            this.closed = closed;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }
    }
}
