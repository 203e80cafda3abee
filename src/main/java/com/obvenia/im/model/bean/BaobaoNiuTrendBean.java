/*
 * Holds one trend row of termId, luckyNo and desc strings. The no-argument constructor leaves all
 * three null, and the three-argument one sets them in field order.
 */
package com.obvenia.im.model.bean;

public class BaobaoNiuTrendBean {
    private String termId;
    private String luckyNo;
    private String desc;

    public BaobaoNiuTrendBean() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLuckyNo() {
        return luckyNo;
    }

    public void setLuckyNo(String luckyNo) {
        this.luckyNo = luckyNo;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    /**
     * The arguments are all Strings, so passing them in the wrong order compiles. The order is
     * termId, luckyNo, desc.
     */
    public BaobaoNiuTrendBean(String termId, String luckyNo, String desc) {
        this.termId = termId;
        this.luckyNo = luckyNo;
        this.desc = desc;
    }
}
