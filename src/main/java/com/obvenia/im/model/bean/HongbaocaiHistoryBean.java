/*
 * Holds one past result as three strings, a term id, a lucky number and a description, with plain
 * accessors and no parsing.
 */
package com.obvenia.im.model.bean;

public class HongbaocaiHistoryBean {
    /**
     * termId : _676
     * luckyNo : 5y_5y_4y
     * description : 5,4
     */

    private String termId;
    /**
     * luckyNo and description are separate strings, and nothing here derives one from the other,
     * so each must be set on its own.
     */
    private String luckyNo;
    private String description;

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getLuckyNo() {
        return luckyNo;
    }

    public void setLuckyNo(String luckyNo) {
        this.luckyNo = luckyNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
