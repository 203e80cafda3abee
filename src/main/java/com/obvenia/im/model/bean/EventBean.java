/*
 * Mutable pair of a String signal type and a SignalData payload. It can be built empty and filled
 * through setters, or filled in one step through the two-argument constructor.
 */
package com.obvenia.im.model.bean;

public class EventBean {
    private String signalType;
    private SignalData signalData;

    /**
     * The no-argument constructor leaves both fields null until the setters run.
     */
    public EventBean() {
    }

    public SignalData getSignalData() {
        return signalData;
    }

    public String getSignalType() {
        return signalType;
    }

    public void setSignalData(SignalData signalData) {
        this.signalData = signalData;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    @Override
    public String toString() {
        return "EventBean{" +
                "signalType='" + signalType + '\'' +
                ", signalData=" + signalData +
                '}';
    }

    public EventBean(String signalType, SignalData signalData) {
        this.signalType = signalType;
        this.signalData = signalData;
    }
}
