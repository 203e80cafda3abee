/*
 * Holds the fields of one red packet as a mutable bean, with isOpen kept as an int flag and
 * totalMoney as a double. RedPacketSignalBean carries an instance of it as its signal payload. It
 * can be built empty and then filled through setters, or built with the nine-argument constructor.
 */
package com.obvenia.im.model.bean;

public class RedPacket {

    /**
     * Kept as an int rather than a boolean, so any value can be stored; this class gives no
     * meaning to particular values.
     */
    private int isOpen;
    private String sender;
    private int roomId;
    private int hongbaoId;
    private String fake;
    private double totalMoney;
    private String statusMessage;
    private int packetCount;
    private String message;
    /**
     * Set only through setDisplayName, because the nine-argument constructor does not take it and
     * toString leaves it out.
     */
    private String displayName;

    /**
     * Leaves the numbers at 0 and the strings at null until the setters fill them.
     */
    public RedPacket() {

    }


    public String getDisplayName() {
        return displayName;
    }

    public String getFake() {
        return fake;
    }

    public int getHongbaoId() {
        return hongbaoId;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getMessage() {
        return message;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getSender() {
        return sender;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFake(String fake) {
        this.fake = fake;
    }

    public void setHongbaoId(int hongbaoId) {
        this.hongbaoId = hongbaoId;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Strings are printed in single quotes and numbers bare, for example isOpen=1, sender='x',
     * roomId=5.
     */
    @Override
    public String toString() {
        return "RedPacket{" +
                "isOpen=" + isOpen +
                ", sender='" + sender + '\'' +
                ", roomId=" + roomId +
                ", hongbaoId=" + hongbaoId +
                ", fake='" + fake + '\'' +
                ", totalMoney=" + totalMoney +
                ", statusMessage='" + statusMessage + '\'' +
                ", packetCount=" + packetCount +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Copies the nine values in parameter order, and displayName stays null afterwards.
     */
    public RedPacket(int isOpen, String sender, int roomId, int hongbaoId, String fake, double totalMoney, String statusMessage, int packetCount, String message) {
        this.isOpen = isOpen;
        this.sender = sender;
        this.roomId = roomId;
        this.hongbaoId = hongbaoId;
        this.fake = fake;
        this.totalMoney = totalMoney;
        this.statusMessage = statusMessage;
        this.packetCount = packetCount;
        this.message = message;
    }
}
