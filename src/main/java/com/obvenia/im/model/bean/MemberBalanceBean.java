/*
 * Holds a member's names, user type and balance. balance is a primitive double, so unlike the
 * boxed balance in GetBalanceBean it can never be null and reads 0.0 when not set.
 */
package com.obvenia.im.model.bean;

/**
 * A team member with balance, from the agent statements.
 */
public class MemberBalanceBean {
    private String userName;
    private String nickName;
    private String userType;
    private double balance;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
