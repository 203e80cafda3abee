/*
 * Minimal pay way with an id, a name and boxed Double min and max amounts. It is a separate type
 * from the fuller nested PayListBean.PayWaysBean.
 */
package com.obvenia.im.model.bean;

public class PayWaysBean {

    private String payWayId;
    /**
     * The boxed Doubles stay null when absent, so unboxing a missing limit, for example by
     * comparing it with a double, throws NullPointerException.
     */
    private Double maxAmount;
    private String payWayName;
    private Double minAmount;

    public Double getMaxAmount() {
        return maxAmount;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public String getPayWayId() {
        return payWayId;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinAmount(Double minAmount) {
        this.minAmount = minAmount;
    }

    public void setPayWayId(String payWayId) {
        this.payWayId = payWayId;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }
}
