/*
 * Generic holder that pairs a String signal type with a payload of type T. It has only accessors
 * and a toString.
 */
package com.obvenia.im.model.bean;

/**
 * T是信号内容的数据类型
 */
public class Event<T> {
    private T signalData;
    private String signalType;

    public T getSignalData() {
        return signalData;
    }

    public String getSignalType() {
        return signalType;
    }

    public void setSignalData(T signalData) {
        this.signalData = signalData;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    @Override
    public String toString() {
        // A field that is null prints as null, and signalData is rendered through T's own
        // toString.
        return "Event{" +
                "signalType='" + signalType + '\'' +
                ", signalData=" + signalData +
                '}';
    }
}
