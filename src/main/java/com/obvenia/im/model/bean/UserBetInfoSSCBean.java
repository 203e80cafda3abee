/*
 * Holds one user's bet order for a room and term, with a betMessage and BetDataBean entries. It
 * combines the roomId of the BRN variant with the betMessage of UserBetInfoBean. There are only
 * accessors, with no checks.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class UserBetInfoSSCBean {

    private String orderId;
    private int userId;
    private int roomId;
    private String betMessage;
    private String termId;
    private List<BetDataBean> betData;

    public List<BetDataBean> getBetData() {
        return betData;
    }

    public String getBetMessage() {
        return betMessage;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getTermId() {
        return termId;
    }

    public int getUserId() {
        return userId;
    }

    public void setBetData(List<BetDataBean> betData) {
        this.betData = betData;
    }

    public void setBetMessage(String betMessage) {
        this.betMessage = betMessage;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * This is a static nested class, so it can be created without a UserBetInfoSSCBean instance.
     */
    public static class BetDataBean {

        private String betInfo;
        /**
         * Being an int, this holds whole amounts only, whereas UserBetInfoBean's entries use a
         * double.
         */
        private int betAmount;
        private int betAdd;
        private String betPhrase;
        /**
         * This is a String here, while UserBetInfoBean holds the lane as an Integer, so logic
         * shared across the two must convert between them.
         */
        private String betLane;

        public int getBetAdd() {
            return betAdd;
        }

        public int getBetAmount() {
            return betAmount;
        }

        public String getBetInfo() {
            return betInfo;
        }

        public String getBetLane() {
            return betLane;
        }

        public String getBetPhrase() {
            return betPhrase;
        }

        public void setBetAdd(int betAdd) {
            this.betAdd = betAdd;
        }

        public void setBetAmount(int betAmount) {
            this.betAmount = betAmount;
        }

        public void setBetInfo(String betInfo) {
            this.betInfo = betInfo;
        }

        public void setBetLane(String betLane) {
            this.betLane = betLane;
        }

        public void setBetPhrase(String betPhrase) {
            this.betPhrase = betPhrase;
        }
    }
}
