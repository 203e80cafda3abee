/*
 * Holds one user's revenue figures for a date string: bonus, commission, rebate and a revenue
 * total, all as doubles.
 */
package com.obvenia.im.model.bean;

/**
 * 收益bean
 */

public class RevenueBean {
    private double bonus;
    private double commission;
    private double rebate;
    /**
     * Stored as given and not computed from bonus, commission and rebate, so the four values can
     * disagree: a bean with bonus 1, commission 2 and rebate 3 may still hold revenue 0.
     */
    private double revenue;
    private String revenueDate;
    private int userId;

    public double getBonus() {
        return bonus;
    }

    public double getCommission() {
        return commission;
    }

    public double getRebate() {
        return rebate;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getRevenueDate() {
        return revenueDate;
    }

    public int getUserId() {
        return userId;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setRevenueDate(String revenueDate) {
        this.revenueDate = revenueDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
