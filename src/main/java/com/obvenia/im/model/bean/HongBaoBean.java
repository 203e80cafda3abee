/*
 * Carries one HongBao record as plain fields, with direct getters and setters and no checks.
 */
package com.obvenia.im.model.bean;

/**
 * Has only the implicit constructor, so each numeric field starts at 0 and each string at null
 * until set.
 */
public class HongBaoBean {

    /**
     * roomId : -1
     * totalMoney : 0.0
     * packetCount : 48
     * message :
     * fake : false
     * hongbaoId : 279169
     */

    private int roomId;
    private String sender;
    /**
     * totalMoney is a double, as in the sample 0.0; binary floating point may not hold a decimal
     * sum exactly.
     */
    private double totalMoney;
    private int packetCount;
    private String message;
    /**
     * fake is a String although the sample shows false, so compare it as text, for instance
     * "false".equals(fake), rather than as a boolean.
     */
    private String fake;
    private int hongbaoId;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFake() {
        return fake;
    }

    public void setFake(String fake) {
        this.fake = fake;
    }

    public int getHongbaoId() {
        return hongbaoId;
    }

    public void setHongbaoId(int hongbaoId) {
        this.hongbaoId = hongbaoId;
    }
}
