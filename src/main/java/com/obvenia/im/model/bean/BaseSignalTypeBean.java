/*
 * Carries only a signalType string (sample value Opening), the same field BalanceBean holds next
 * to its data.
 */
package com.obvenia.im.model.bean;

public class BaseSignalTypeBean {

    /**
     * signalType : Opening
     */

    private String signalType;

    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }
}
