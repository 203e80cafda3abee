/*
 * Records a payment in progress: the chosen PayListBean.PayWaysBean, the earlier PayApplyBean
 * response, and strings for status, status text, and trade, finish and expiry times. One object
 * thus carries both the selected pay way and its apply result.
 */
package com.obvenia.im.model.bean;

public class PayContinueData {

    /**
     * The type is written as PayListBean.PayWaysBean because the bare name PayWaysBean in this
     * package means the smaller top-level class.
     */
    private PayListBean.PayWaysBean payWay;
    private String statusText;
    private String tradeTime;
    private String finishTime;
    /**
     * All times and the status are strings that nothing here parses or orders. Comparing
     * expirationDate with the current time is left to the caller.
     */
    private String expirationDate;
    private PayApplyBean data;
    private String status;

    public PayApplyBean getData() {
        return data;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public PayListBean.PayWaysBean getPayWay() {
        return payWay;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setData(PayApplyBean data) {
        this.data = data;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setPayWay(PayListBean.PayWaysBean payWay) {
        this.payWay = payWay;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    }
