/*
 * Holds one bet entry: an amount, a bet number, a bet type, a keepUpCount, and the bettor's id and
 * nickname. It has plain accessors and a toString that prints all six fields.
 */
package com.obvenia.im.model.bean;

public class HongBaoCaiBetBean {

    /**
     * amount : 0
     * betNo : 1_69_57
     * keepUpCount : 1
     * betType : lh
     * userId : 90
     */

    private String amount;
    private String betNo;
    /**
     * keepUpCount is an int, 1 in the sample; it reads 0 when unset.
     */
    private int keepUpCount;
    private String betType;
    private String nickName;
    private int userId;

    /**
     * Sets only amount and betNo; keepUpCount and userId stay 0 and betType and nickName stay
     * null, so set them afterwards if they are needed.
     */
    public HongBaoCaiBetBean( String amount , String betNo ) {
        this.amount = amount;
        this.betNo = betNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBetNo() {
        return betNo;
    }

    public void setBetNo(String betNo) {
        this.betNo = betNo;
    }

    public int getKeepUpCount() {
        return keepUpCount;
    }

    public void setKeepUpCount(int keepUpCount) {
        this.keepUpCount = keepUpCount;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "HongBaoCaiBetBean{" +
                "amount='" + amount + '\'' +
                ", betNo='" + betNo + '\'' +
                ", keepUpCount=" + keepUpCount +
                ", betType='" + betType + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userId=" + userId +
                '}';
    }

    /**
     * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
     * empty constructor is what lets the bean be created with no arguments.
     */
    public HongBaoCaiBetBean() {

    }
}
