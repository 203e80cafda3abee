/*
 * Wraps a list of Rate entries, each with a bet phrase, a bet type, an alias, info text and a
 * float rate. Rate is a non-static inner class, so creating one with new needs an enclosing Rates
 * instance, as in rates.new Rate(...).
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class Rates {

    /**
     * data stays null if the payload lacks it.
     */
    private List<Rate> data;

    public class Rate {
        private String betPhrase;
        /**
         * rate is a float, so a decimal like 1.95 is held only approximately and is printed with
         * float formatting.
         */
        private float rate;
        private String betType;
        private String info;
        private String alias;

        public Rate() {
        }

        public String getAlias() {
            return alias;
        }

        public String getBetPhrase() {
            return betPhrase;
        }

        public String getBetType() {
            return betType;
        }

        public String getInfo() {
            return info;
        }

        public float getRate() {
            return rate;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setBetPhrase(String betPhrase) {
            this.betPhrase = betPhrase;
        }

        public void setBetType(String betType) {
            this.betType = betType;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        /**
         * Lists all five fields in declaration order and prints null for unset strings. For
         * example, a Rate with only betPhrase "a" and rate 2.0 set prints Rate{betPhrase='a',
         * rate=2.0, betType='null', info='null', alias='null'}.
         */
        @Override
        public String toString() {
            return "Rate{" +
                    "betPhrase='" + betPhrase + '\'' +
                    ", rate=" + rate +
                    ", betType='" + betType + '\'' +
                    ", info='" + info + '\'' +
                    ", alias='" + alias + '\'' +
                    '}';
        }

        /**
         * Arguments follow field declaration order. Note that betPhrase, betType, info and alias
         * are all Strings, so swapped positions still compile.
         */
        public Rate(String betPhrase, float rate, String betType, String info, String alias) {
            this.betPhrase = betPhrase;
            this.rate = rate;
            this.betType = betType;
            this.info = info;
            this.alias = alias;
        }
    }

    public List<Rate> getData() {
        return data;
    }

    public void setData(List<Rate> data) {
        this.data = data;
    }
}
