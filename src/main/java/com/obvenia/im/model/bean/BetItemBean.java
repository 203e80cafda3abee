/*
 * Describes one bet item with betPhrase, betAmount, betLane, betInfo and extend strings and an int
 * betAdd. It has three constructors that fill different subsets of these fields.
 */
package com.obvenia.im.model.bean;

public class BetItemBean {
    private String betPhrase;
    private String betAmount;
    private String betLane;
    private String betInfo;
    /**
     * No constructor sets extend, so it is null until setExtend is called.
     */
    private String extend;
    /**
     * An int that reads 0 when it is not passed in or set.
     */
    private int betAdd;

    public int getBetAdd() {
        return betAdd;
    }

    public void setBetAdd(int betAdd) {
        this.betAdd = betAdd;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getBetPhrase() {
        return betPhrase;
    }

    public void setBetPhrase(String betPhrase) {
        this.betPhrase = betPhrase;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getBetLane() {
        return betLane;
    }

    public void setBetLane(String betLane) {
        this.betLane = betLane;
    }

    public String getBetInfo() {
        return betInfo;
    }

    public void setBetInfo(String betInfo) {
        this.betInfo = betInfo;
    }

    public BetItemBean() {
    }


    /**
     * Leaves betLane, betInfo and extend null.
     */
    public BetItemBean(String betPhrase, String betAmount, int betAdd) {
        this.betPhrase = betPhrase;
        this.betAmount = betAmount;
        this.betAdd = betAdd;
    }

    /**
     * Sets every field except extend. The four String arguments come first, in the order phrase,
     * amount, lane, info.
     */
    public BetItemBean(String betPhrase, String betAmount, String betLane, String betInfo, int betAdd) {
        this.betPhrase = betPhrase;
        this.betAmount = betAmount;
        this.betLane = betLane;
        this.betInfo = betInfo;
        this.betAdd = betAdd;
    }
}
