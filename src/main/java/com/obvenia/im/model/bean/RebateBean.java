/*
 * Mutable record of one rebate summary for a user: an amount, a bet total, a bonus, the summed
 * date as text, and a nickname, user name and user type.
 */
package com.obvenia.im.model.bean;

public class RebateBean {

    /**
     * amount, bet and bonus are primitive doubles, so missing values read as 0.0. Nothing here
     * derives one of them from the others.
     */
    private double amount;
    private double bet;
    /**
     * sumDate stays a string, so ordering records by it compares text, not dates.
     */
    private String sumDate;
    private double bonus;
    private String nickName;
    private String userName;
    private String userType;

    public double getAmount() {
        return amount;
    }

    public double getBet() {
        return bet;
    }

    public double getBonus() {
        return bonus;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSumDate() {
        return sumDate;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBet(double bet) {
        this.bet = bet;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSumDate(String sumDate) {
        this.sumDate = sumDate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}
