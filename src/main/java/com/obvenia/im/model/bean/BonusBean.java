/*
 * Holds one set of bonus figures for a bonusDate: bonus, lotteryBet, lotteryBonus, promoAmount,
 * rebateAmount and revenue as doubles, plus a status string. Every member is a plain getter and
 * setter with no arithmetic between the figures.
 */
package com.obvenia.im.model.bean;

public class BonusBean {
    /**
     * bonus : -6850
     * bonusDate : 20200209
     * lotteryBet : 0
     * lotteryBonus : -6850
     * promoAmount : 0
     * rebateAmount : 0
     * revenue : 1
     * status : 2
     */

    private double bonus;
    private String bonusDate;
    /**
     * These amounts can be negative: the sample has bonus and lotteryBonus both at -6850, with
     * lotteryBet, promoAmount and rebateAmount at 0.
     */
    private double lotteryBet;
    private double lotteryBonus;
    private double promoAmount;
    private double rebateAmount;
    private double revenue;
    /**
     * Status is a String although the sample value is 2, so tests should compare against "2", not
     * the number.
     */
    private String status;

    public double getBonus() {
        return bonus;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public String getBonusDate() {
        return bonusDate;
    }

    public void setBonusDate(String bonusDate) {
        this.bonusDate = bonusDate;
    }

    public double getLotteryBet() {
        return lotteryBet;
    }

    public void setLotteryBet(double lotteryBet) {
        this.lotteryBet = lotteryBet;
    }

    public double getLotteryBonus() {
        return lotteryBonus;
    }

    public void setLotteryBonus(double lotteryBonus) {
        this.lotteryBonus = lotteryBonus;
    }

    public double getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(double promoAmount) {
        this.promoAmount = promoAmount;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
