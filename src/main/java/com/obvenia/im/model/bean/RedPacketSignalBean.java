/*
 * Wraps one RedPacket payload together with a string signal type. No check ties the type to the
 * payload, and the two are set independently.
 */
package com.obvenia.im.model.bean;

/**
 * 红包signal bean
 */

public class RedPacketSignalBean{
    private RedPacket signalData;
    private String signalType;


    public RedPacket getSignalData() {
        return signalData;
    }

    public String getSignalType() {
        return signalType;
    }

    public void setSignalData(RedPacket signalData) {
        this.signalData = signalData;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }


}
