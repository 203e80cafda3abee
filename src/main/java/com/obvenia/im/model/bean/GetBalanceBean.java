package com.obvenia.im.model.bean;

/**
 * Body of the balance reply.
 */
public class GetBalanceBean {
    private double balance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
