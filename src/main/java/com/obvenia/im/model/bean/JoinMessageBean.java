/*
 * Carries the state sent on joining a betting round: banker and stake figures, bet limits, round
 * timing, stage, term id, a betting marker, an optional message and a rate list. Gson binds each
 * JSON key to the field of the same name, except bankAmount, which also accepts bankerAmount. The
 * amounts use four types, float, double, boxed Double and String, so each field needs its own
 * conversion before amounts can be compared.
 */
package com.obvenia.im.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinMessageBean {
    /**
     * banker : 0
     * beginTime : 2017-11-26 04:10:00
     * bankerAmount : 555.0
     * betAmount : 1.0
     * directBankerAmount : 0.0
     * betCount : 0
     * endTime : 2017-11-26 04:11:55
     * minContendAmount : 0.00
     * maxSohaAmount : 0.00
     * minSohaAmount : 0.00
     * maxBetAmount : 100000.00
     * minBetAmount : 1.00
     * nickName : admin
     * period : 1
     * stage : BETTING
     * termId : 1711260001
     * hasBetted : 000
     */

    private int banker;
    /**
     * Begin and end times stay as the sent text; nothing here parses or checks them.
     */
    private String beginTime;
    /**
     * Gson fills this field from the bankerAmount key, or from a key named bankAmount.
     */
    @SerializedName(value = "bankAmount", alternate = {"bankerAmount"})
    private float bankAmount;
    /**
     * A float keeps about seven significant digits, as does bankAmount above, so 100000.01 is
     * stored as 100000.0078125.
     */
    private float betAmount;
    private double directBankerAmount;
    private int betCount;
    private String endTime;
    /**
     * A primitive that defaults to 0.0, whereas contendAmount below is a boxed Double that stays
     * null when absent, so unboxing getContendAmount's result can throw NullPointerException.
     */
    private double minContendAmount;
    /**
     * These limits arrive as strings such as 0.00 or 100000.00, unlike the numeric amounts above,
     * so checking a bet against them needs parsing.
     */
    private String maxSohaAmount;
    private String minSohaAmount;
    private String maxBetAmount;
    private String minBetAmount;
    private String nickName;
    private int period;
    private String stage;
    private String termId;
    /**
     * A String, so a value such as the sample's 000 keeps its leading zeros, which a number would
     * collapse to 0.
     */
    private String hasBetted;
    private Double contendAmount;

    /**
     * Not in the sample payload; stays null unless the JSON has a message key.
     */
    private String message;

    /**
     * Elements are Rates.Rate from this package, not the Rates class nested in
     * LotteryJoinMessageBean, which has no Rate member.
     */
    private List<Rates.Rate> rates;

    public float getBankAmount() {
        return bankAmount;
    }

    public int getBanker() {
        return banker;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public float getBetAmount() {
        return betAmount;
    }

    public int getBetCount() {
        return betCount;
    }

    public Double getContendAmount() {
        return contendAmount;
    }

    public double getDirectBankerAmount() {
        return directBankerAmount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHasBetted() {
        return hasBetted;
    }

    public String getMaxBetAmount() {
        return maxBetAmount;
    }

    public String getMaxSohaAmount() {
        return maxSohaAmount;
    }

    public String getMessage() {
        return message;
    }

    public String getMinBetAmount() {
        return minBetAmount;
    }

    public double getMinContendAmount() {
        return minContendAmount;
    }

    public String getMinSohaAmount() {
        return minSohaAmount;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPeriod() {
        return period;
    }

    public List<Rates.Rate> getRates() {
        return rates;
    }

    public String getStage() {
        return stage;
    }

    public String getTermId() {
        return termId;
    }

    public void setBankAmount(float bankAmount) {
        this.bankAmount = bankAmount;
    }

    public void setBanker(int banker) {
        this.banker = banker;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBetAmount(float betAmount) {
        this.betAmount = betAmount;
    }

    public void setBetCount(int betCount) {
        this.betCount = betCount;
    }

    public void setContendAmount(Double contendAmount) {
        this.contendAmount = contendAmount;
    }

    public void setDirectBankerAmount(double directBankerAmount) {
        this.directBankerAmount = directBankerAmount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHasBetted(String hasBetted) {
        this.hasBetted = hasBetted;
    }

    public void setMaxBetAmount(String maxBetAmount) {
        this.maxBetAmount = maxBetAmount;
    }

    public void setMaxSohaAmount(String maxSohaAmount) {
        this.maxSohaAmount = maxSohaAmount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinBetAmount(String minBetAmount) {
        this.minBetAmount = minBetAmount;
    }

    public void setMinContendAmount(double minContendAmount) {
        this.minContendAmount = minContendAmount;
    }

    public void setMinSohaAmount(String minSohaAmount) {
        this.minSohaAmount = minSohaAmount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setRates(List<Rates.Rate> rates) {
        this.rates = rates;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }
}
