/*
 * balance is a boxed Double, so it is null when the reply carries no balance.
 */
package com.obvenia.im.model.bean;

/**
 * Body of the balance reply.
 */
public class GetBalanceBean {
    private Double balance;

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }
}
