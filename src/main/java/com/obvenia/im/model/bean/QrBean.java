/*
 * Carries an agent id, an agent URL and two image URLs, all read and written through plain
 * accessors with no checks.
 */
package com.obvenia.im.model.bean;

public class QrBean {

    private String imgUrl1;
    private String imgUrl2;
    /**
     * agentId is an int and reads 0 when absent, which callers cannot tell apart from a real 0.
     */
    private int agentId;
    private String agentUrl;

    public int getAgentId() {
        return agentId;
    }

    public String getAgentUrl() {
        return agentUrl;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setAgentUrl(String agentUrl) {
        this.agentUrl = agentUrl;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

}
