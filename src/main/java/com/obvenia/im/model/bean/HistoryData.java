/*
 * Data holder for one set of term results. The top level carries a return rate, a bet range and a
 * source, along with the current term and a list of past terms. Both term beans return their term
 * id either in full or cut to its last eight characters for display. All fields go through plain
 * getters and setters, with no checks or defaults beyond Java's own.
 */
package com.obvenia.im.model.bean;

import java.util.List;

/**
 * desc : 历史数据的data bean
 */
public class HistoryData {
    private double returnRate;
    /**
     * The bet limits are stored exactly as given. Nothing here relates the minimal amount to the
     * maximum.
     */
    private double maximumBetAmount;
    private double minimalBetAmount;
    private String source;
    private CurrentBean current;
    /**
     * Null until setHistory is called, so code that iterates it must handle the null case.
     */
    private List<HistoryBean> history;

    public double getReturnRate() {
        return returnRate;
    }

    public double getMaximumBetAmount() {
        return maximumBetAmount;
    }

    public double getMinimalBetAmount() {
        return minimalBetAmount;
    }

    public String getSource() {
        return source;
    }

    public CurrentBean getCurrent() {
        return current;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setReturnRate(double returnRate) {
        this.returnRate = returnRate;
    }

    public void setMaximumBetAmount(double maximumBetAmount) {
        this.maximumBetAmount = maximumBetAmount;
    }

    public void setMinimalBetAmount(double minimalBetAmount) {
        this.minimalBetAmount = minimalBetAmount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    /**
     * The current term. Unlike HistoryBean, it has no source or termTime.
     */
    public static class CurrentBean {

        private String termId;
        /**
         * Times are kept as raw strings and never parsed in this class.
         */
        private String timestamp;
        private String closeTime;
        /**
         * finish is a boolean and closed is a string, and each is stored without reference to the
         * other.
         */
        private boolean finish;
        private String closed;
        private String result;

        public String getTermId() {
            return termId;
        }

        /**
         * Keeps only the last eight characters: a 10-character id ABCDEFGHIJ becomes CDEFGHIJ, and
         * an id of eight or fewer characters is returned unchanged. A null termId throws
         * NullPointerException when length() is called.
         */
        public String getLengthLimitedTermId() {
            if (termId.length() > 8) {
                return termId.substring(termId.length() - 8);
            } else {
                return termId;
            }
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public boolean isFinish() {
            return finish;
        }

        public String getClosed() {
            return closed;
        }

        public String getResult() {
            return result;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public void setClosed(String closed) {
            this.closed = closed;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * One past term. It carries its own source and termTime in addition to the fields CurrentBean
     * has.
     */
    public static class HistoryBean {

        private String termId;
        private String source;
        private String timestamp;
        private String closeTime;
        private boolean finish;
        private String closed;
        private String result;
        private String termTime;

        public String getTermId() {
            return termId;
        }

        /**
         * Trims the same way as CurrentBean, taking the substring from length minus 8. For
         * example, a 12-character id keeps the characters at indices 4 through 11.
         */
        public String getLengthLimitedTermId() {
            if (termId.length() > 8) {
                return termId.substring(termId.length() - 8);
            } else {
                return termId;
            }
        }

        public String getSource() {
            return source;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public boolean isFinish() {
            return finish;
        }

        public String getClosed() {
            return closed;
        }

        public String getResult() {
            return result;
        }

        public String getTermTime() {
            return termTime;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public void setClosed(String closed) {
            this.closed = closed;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setTermTime(String termTime) {
            this.termTime = termTime;
        }
    }
}
