/*
 * Flat mutable record of message metadata: chat and message types, sender and receiver ids, group,
 * room and record ids, a send time kept as text, and several signal strings. Values only move in
 * and out through accessors. toString builds a one-line summary of part of the fields.
 */
package com.obvenia.im.model.bean;

public class ExtendBean {
    private String chatType;
    private String gameType;
    /**
     * groupId, receiver, recordId, roomId and sender are ints. An id that was never set therefore
     * reads 0, the same as a real id of 0.
     */
    private int groupId;
    private String handback;
    /**
     * messageId is a String while recordId is an int, so the two are not interchangeable keys.
     */
    private String messageId;
    private String msgType;
    private int receiver;
    private int recordId;
    private int roomId;
    /**
     * sendTime is kept as a String, so no date parsing or format check happens here.
     */
    private String sendTime;
    private int sender;
    private String signal;
    private String signalGroup;

    public String getChatType() {
        return chatType;
    }

    public String getGameType() {
        return gameType;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getHandback() {
        return handback;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getReceiver() {
        return receiver;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getSender() {
        return sender;
    }

    public String getSignal() {
        return signal;
    }

    public String getSignalGroup() {
        return signalGroup;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHandback(String handback) {
        this.handback = handback;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setReceiver(int receiver) {
        this.receiver = receiver;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public void setSignalGroup(String signalGroup) {
        this.signalGroup = signalGroup;
    }

    @Override
    public String toString() {
        // Only signal, messageId, msgType, sendTime, sender, chatType, receiver and groupId are
        // printed. gameType, handback, recordId, roomId and signalGroup do not appear, so two
        // objects that differ only in those fields print alike.
        return "ExtendBean{" +
                "signal='" + signal + '\'' +
                ", messageId='" + messageId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", sender=" + sender +
                ", chatType='" + chatType + '\'' +
                ", receiver=" + receiver +
                ", groupId=" + groupId +
                '}';
    }
}
