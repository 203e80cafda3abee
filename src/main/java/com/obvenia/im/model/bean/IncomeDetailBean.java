/*
 * Holds an income summary: a total, a countRecharge and three values whose JSON keys are the digit
 * strings "01", "02" and "03". Gson's SerializedName binds those keys to value01 through value03,
 * because a Java field name cannot begin with a digit.
 */
package com.obvenia.im.model.bean;

import com.google.gson.annotations.SerializedName;

public class IncomeDetailBean {

    /**
     * total : 500
     * countRecharge : 1500
     * 01 : 9
     * 02 : 1
     * 03 : 0
     */

    private String total;
    /**
     * total and countRecharge are strings even though the sample values are whole numbers, so
     * parse them before adding.
     */
    private String countRecharge;
    /**
     * The annotation text decides which JSON key fills the field, so renaming value01 alone keeps
     * the mapping, while editing "01" changes it.
     */
    @SerializedName("01")
    private String value01;
    @SerializedName("02")
    private String value02;
    @SerializedName("03")
    private String value03;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCountRecharge() {
        return countRecharge;
    }

    public void setCountRecharge(String countRecharge) {
        this.countRecharge = countRecharge;
    }

    public String getValue01() {
        return value01;
    }

    public void setValue01(String value01) {
        this.value01 = value01;
    }

    public String getValue02() {
        return value02;
    }

    public void setValue02(String value02) {
        this.value02 = value02;
    }

    public String getValue03() {
        return value03;
    }

    public void setValue03(String value03) {
        this.value03 = value03;
    }
}
