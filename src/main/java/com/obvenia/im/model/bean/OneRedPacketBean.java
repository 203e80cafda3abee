/*
 * Pairs a signal type string with a HongBaoBean payload. Neither field is checked, so either may
 * be null when unset.
 */
package com.obvenia.im.model.bean;

public class OneRedPacketBean {

    private HongBaoBean signalData;
    private String signalType;

    public HongBaoBean getSignalData() {
        return signalData;
    }

    public String getSignalType() {
        return signalType;
    }

    public void setSignalData(HongBaoBean signalData) {
        this.signalData = signalData;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }
}
