/*
 * A flat record of one user's figures for one sumDate: amount, loss and win as doubles, plus
 * nickName, userName and userType strings. It only stores values. Nothing here computes a total
 * from win and loss or parses sumDate.
 */
package com.obvenia.im.model.bean;

public class CommissionBean {

    /**
     * The amounts are doubles, so fractions are kept, but sums built from them are subject to
     * binary floating-point rounding.
     */
    private double amount;//实际额
    private double loss;//有效输额
    private String nickName;
    private String sumDate;
    private String userName;
    private String userType;
    private double win;//有效赢额

    public double getAmount() {
        return amount;
    }

    public double getLoss() {
        return loss;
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

    public double getWin() {
        return win;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setLoss(double loss) {
        this.loss = loss;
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

    public void setWin(double win) {
        this.win = win;
    }

}
