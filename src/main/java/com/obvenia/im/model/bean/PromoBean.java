/*
 * Mutable record of one promotion total for a user: an amount, the summed date as text, a
 * nickname, a user name and a user type.
 */
package com.obvenia.im.model.bean;

public class PromoBean {

    /**
     * amount defaults to 0.0 when missing. sumDate is not parsed, so sorting by it compares
     * strings character by character.
     */
    private double amount;
    private String sumDate;
    private String nickName;
    private String userName;
    private String userType;

    public double getAmount() {
        return amount;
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
