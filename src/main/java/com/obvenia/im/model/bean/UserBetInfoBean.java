/*
 * Holds one user's bet order for a term, with a betMessage and a list of BetDataBean entries.
 * Unlike the BRN and SSC variants it keeps no roomId. There are only accessors.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class UserBetInfoBean {

    private String orderId;
    private int userId;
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

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * This is a static nested class, so it is created without an outer instance. Its lane and
     * amount types differ from the SSC bean's, so the two entry types cannot be used
     * interchangeably.
     */
    public static class BetDataBean {

        private String betInfo;
        /**
         * This is a boxed Integer, so a missing lane stays null rather than 0. Unboxing it into an
         * int without a null check throws NullPointerException.
         */
        private Integer betLane;
        /**
         * This is a double, unlike the int amounts in the BRN and SSC bet entries, so a value such
         * as 2.5 is kept intact.
         */
        private double betAmount;
        private String betPhrase;
        private int betAdd;

        public int getBetAdd() {
            return betAdd;
        }

        public double getBetAmount() {
            return betAmount;
        }

        public String getBetInfo() {
            return betInfo;
        }

        public Integer getBetLane() {
            return betLane;
        }

        public String getBetPhrase() {
            return betPhrase;
        }

        public void setBetAdd(int betAdd) {
            this.betAdd = betAdd;
        }

        public void setBetAmount(double betAmount) {
            this.betAmount = betAmount;
        }

        public void setBetInfo(String betInfo) {
            this.betInfo = betInfo;
        }

        public void setBetLane(Integer betLane) {
            this.betLane = betLane;
        }

        public void setBetPhrase(String betPhrase) {
            this.betPhrase = betPhrase;
        }
    }
}
