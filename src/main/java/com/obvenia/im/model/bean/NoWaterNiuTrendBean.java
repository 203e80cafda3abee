/*
 * Plain data holder for one trend entry: a term id, an amount, a lucky number kept as text and a
 * rate. It has a no-arg constructor plus a four-argument one.
 */
package com.obvenia.im.model.bean;

public class NoWaterNiuTrendBean {
    private String termId;
    private double amount;
    private String luckyNo;
    private double rate;

    public NoWaterNiuTrendBean() {
    }

    public double getAmount() {
        return amount;
    }

    public String getLuckyNo() {
        return luckyNo;
    }

    public double getRate() {
        return rate;
    }

    public String getTermId() {
        return termId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setLuckyNo(String luckyNo) {
        this.luckyNo = luckyNo;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    /**
     * Arguments follow field declaration order. luckyNo stays a String, so leading zeros or
     * separators in it are kept exactly.
     */
    public NoWaterNiuTrendBean(String termId, double amount, String luckyNo, double rate) {
        this.termId = termId;
        this.amount = amount;
        this.luckyNo = luckyNo;
        this.rate = rate;
    }
}
