/*
 * Holds a balance query result: a numeric balance, a total and a main balance kept as strings, and
 * a list of per-product balances with a name and an int type. The sample pairs balance 150 with
 * totalBalance 3200.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class BalanceQueryBean {

    /**
     * balance : 150
     * totalBalance : 3200
     */

    private double balance;
    /**
     * A String while balance is a double, so adding or comparing the two needs a parse first, for
     * example Double.parseDouble("3200") gives 3200.0.
     */
    private String totalBalance;
    private String mainBalance;
    /**
     * Null until setBalanceList runs. An empty response list and an absent one look different to
     * callers.
     */
    private List<BalanceListBean> balanceList;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public List<BalanceListBean> getBalanceList() {
        return balanceList;
    }

    public void setBalanceList(List<BalanceListBean> balanceList) {
        this.balanceList = balanceList;
    }

    public String getMainBalance() {
        return mainBalance;
    }

    public void setMainBalance(String mainBalance) {
        this.mainBalance = mainBalance;
    }

    /**
     * Static nested, so entries can be built without an outer instance. The sample entry has
     * productBalance 25 and productType 1.
     */
    public static class BalanceListBean {
        /**
         * productBalance : 25
         * productName : 体育余额
         * productType : 1
         */

        private String productBalance;
        private String productName;
        /**
         * The type is an int while the product balance is a String. A missing type reads as 0,
         * which cannot be told apart from a real 0.
         */
        private int productType;

        public String getProductBalance() {
            return productBalance;
        }

        public void setProductBalance(String productBalance) {
            this.productBalance = productBalance;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }
    }
}
