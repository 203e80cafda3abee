/*
 * Holds one bank account record: holder name, account, bank name and branch, two int ids, a pyCode
 * string, and a set of limits, counters and a withdrawBalance. The only constructor takes eight
 * values; withdrawBalance, the limits, the other able counters, describe and existSub keep their
 * defaults (null or 0) until their setters run. There is no no-argument constructor, so every new
 * BankBean must supply all eight values.
 */
package com.obvenia.im.model.bean;

public class BankBean {
    /**
     * Not set by the constructor and not printed by toString, so it shows up only through its
     * getter after setWithdrawBalance.
     */
    private String withdrawBalance;
    private String name;
    private int bankInfoId;
    private String account;
    private String bankName;
    private String branch;
    private int ableNum;
    private int recordId;
    /**
     * limitMax and limitMin are set independently, and the class never compares them.
     */
    private int limitMax;
    /**
     * ableUsdtNum, ableWangNum and ableOkPayNum, unlike ableNum, are filled only through setters
     * and are left out of toString.
     */
    private int ableUsdtNum;
    private int ableWangNum;
    private int ableOkPayNum;
    private int limitMin;
    private String describe;
    private int existSub;

    private String pyCode;

    /**
     * Takes ableNum and recordId as two adjacent ints. Swapping them still compiles, so a call
     * such as (…, 3, 42, code) sets ableNum to 3 and recordId to 42, and only the position tells
     * them apart.
     */
    public BankBean(String name, int bankInfoId, String account, String bankName, String branch, int ableNum, int recordId,String pyCode) {
        this.name = name;
        this.bankInfoId = bankInfoId;
        this.account = account;
        this.bankName = bankName;
        this.branch = branch;
        this.ableNum = ableNum;
        this.recordId = recordId;
        this.pyCode = pyCode;
    }

    public String getWithdrawBalance() {
        return withdrawBalance;
    }

    public String getName() {
        return name;
    }

    public int getBankInfoId() {
        return bankInfoId;
    }

    public String getAccount() {
        return account;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranch() {
        return branch;
    }

    public int getAbleNum() {
        return ableNum;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getLimitMax() {
        return limitMax;
    }

    public int getAbleUsdtNum() {
        return ableUsdtNum;
    }

    public int getAbleWangNum() {
        return ableWangNum;
    }

    public int getAbleOkPayNum() {
        return ableOkPayNum;
    }

    public int getLimitMin() {
        return limitMin;
    }

    public String getDescribe() {
        return describe;
    }

    public int getExistSub() {
        return existSub;
    }

    public void setWithdrawBalance(String withdrawBalance) {
        this.withdrawBalance = withdrawBalance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBankInfoId(int bankInfoId) {
        this.bankInfoId = bankInfoId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setAbleNum(int ableNum) {
        this.ableNum = ableNum;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setLimitMax(int limitMax) {
        this.limitMax = limitMax;
    }

    public void setAbleUsdtNum(int ableUsdtNum) {
        this.ableUsdtNum = ableUsdtNum;
    }

    public void setAbleWangNum(int ableWangNum) {
        this.ableWangNum = ableWangNum;
    }

    public void setAbleOkPayNum(int ableOkPayNum) {
        this.ableOkPayNum = ableOkPayNum;
    }

    public void setLimitMin(int limitMin) {
        this.limitMin = limitMin;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setExistSub(int existSub) {
        this.existSub = existSub;
    }

    public String getPyCode() {
        return pyCode;
    }

    public void setPyCode(String pyCode) {
        this.pyCode = pyCode;
    }

    @Override
    public String toString() {
        // Prints the constructor fields plus limitMax, describe and limitMin, with describe placed
        // before limitMin. withdrawBalance, existSub and the three extra counters are not printed.
        return "BankBean{" +
                "name='" + name + '\'' +
                ", bankInfoId=" + bankInfoId +
                ", account='" + account + '\'' +
                ", bankName='" + bankName + '\'' +
                ", branch='" + branch + '\'' +
                ", ableNum=" + ableNum +
                ", recordId=" + recordId +
                ", limitMax=" + limitMax +
                ", describe='" + describe + '\'' +
                ", limitMin=" + limitMin +
                ", pyCode='" + pyCode + '\'' +
                '}';
    }
}
