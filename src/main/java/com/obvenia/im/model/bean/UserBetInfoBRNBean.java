/*
 * Holds one user's bet order for a room and term, with each bet as a BetDataBean entry. There are
 * only accessors, and nothing is validated or computed. Compared with UserBetInfoBean it keeps
 * roomId, has no betMessage, and stores bet amounts as ints.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class UserBetInfoBRNBean {

        private String orderId;
        private int userId;
        private int roomId;
        private String termId;
        /**
         * Null until set. The setter stores the caller's list reference, so later changes to that
         * list show up here.
         */
        private List<BetDataBean> betData;

        public List<BetDataBean> getBetData() {
            return betData;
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
         * This is a static nested class, so entries can be created without an outer instance.
         * betAmount and betAdd are ints, so a fractional amount such as 2.5 cannot be held here.
         * extend and betPhraseText are text fields that the other bet beans lack.
         */
        public static class BetDataBean {

            private String betInfo;
            private int betAmount;
            private String betPhrase;
            private int betAdd;
            private String extend;
            private String betPhraseText;

            public String getBetPhraseText() {
                return betPhraseText;
            }

            public void setBetPhraseText(String betPhraseText) {
                this.betPhraseText = betPhraseText;
            }

            public int getBetAdd() {
                return betAdd;
            }

            public int getBetAmount() {
                return betAmount;
            }

            public String getBetInfo() {
                return betInfo;
            }

            public String getBetPhrase() {
                return betPhrase;
            }

            public String getExtend() {
                return extend;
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

            public void setBetPhrase(String betPhrase) {
                this.betPhrase = betPhrase;
            }

            public void setExtend(String extend) {
                this.extend = extend;
            }
        }
}
