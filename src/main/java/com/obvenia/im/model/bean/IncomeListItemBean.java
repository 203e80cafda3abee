/*
 * Holds one income list row with revenue, creation time, revenue type and record id, plus a
 * toString that prints all four.
 */
package com.obvenia.im.model.bean;

public class IncomeListItemBean {

    /**
     * revenue : 500
     * revenueType : 01
     * recordId : 71114
     */

    private String revenue;
    /**
     * createTime is raw text; nothing here parses or formats it.
     */
    private String createTime;
    /**
     * revenueType is text such as "01"; parsing it to an int would turn it into 1 and lose the
     * leading zero, so compare it as a string.
     */
    private String revenueType;
    /**
     * recordId is an int, so an unset id reads 0.
     */
    private int recordId;

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRevenueType() {
        return revenueType;
    }

    public void setRevenueType(String revenueType) {
        this.revenueType = revenueType;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public String toString() {
        return "IncomeListItemBean{" +
                "revenue='" + revenue + '\'' +
                ", createTime='" + createTime + '\'' +
                ", revenueType='" + revenueType + '\'' +
                ", recordId=" + recordId +
                '}';
    }
}
