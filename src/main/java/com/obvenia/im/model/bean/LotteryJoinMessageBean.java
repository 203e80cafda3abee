/*
 * Models a lottery join payload: past draws and the current draw, both typed by nested classes of
 * HistoryData, a list of bet rates and two top-level bet limits. Rates is declared inside this
 * class, so within this file the name always means that inner class and never the package-level
 * Rates used by the other beans.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class LotteryJoinMessageBean {
    private List<HistoryData.HistoryBean> history;
    private HistoryData.CurrentBean current;
    private List<Rates> rates;
    /**
     * If the payload omits these keys, both limits stay at 0.0, the same value as an explicit zero
     * limit.
     */
    private float maximumBetAmount;
    private float minimalBetAmount;

    public HistoryData.CurrentBean getCurrent() {
        return current;
    }

    public List<HistoryData.HistoryBean> getHistory() {
        return history;
    }

    public float getMaximumBetAmount() {
        return maximumBetAmount;
    }

    public float getMinimalBetAmount() {
        return minimalBetAmount;
    }

    public List<Rates> getRates() {
        return rates;
    }

    public void setCurrent(HistoryData.CurrentBean current) {
        this.current = current;
    }

    public void setHistory(List<HistoryData.HistoryBean> history) {
        this.history = history;
    }

    public void setMaximumBetAmount(float maximumBetAmount) {
        this.maximumBetAmount = maximumBetAmount;
    }

    public void setMinimalBetAmount(float minimalBetAmount) {
        this.minimalBetAmount = minimalBetAmount;
    }

    public void setRates(List<Rates> rates) {
        this.rates = rates;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to an enclosing
     * LotteryJoinMessageBean, and creating one in code needs an outer instance, as in bean.new
     * Rates().
     */
    public class Rates {
        /**
         * alias : CHICKEN
         * betPhrase : DC01
         * betType : 01
         * info : 赔率 93倍
         * rate : 93
         */

        private String alias;
        private String betPhrase;
        private String betType;
        private String info;
        /**
         * A float, so a whole multiplier such as the sample's 93 is exact, while a fraction such
         * as 1.97 is stored only approximately.
         */
        private float rate;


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
    }
}
