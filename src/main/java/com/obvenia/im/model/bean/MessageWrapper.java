/*
 * Holds one chat message in its transport form, with string-typed signal, message and chat types,
 * int sender and receiver ids, and send time kept as text. Instances are built either with the
 * constructor or from history entries through MessagesBean.MessageBean.toMessageWrapper, and every
 * field can be changed afterwards through setters. Only getMsgType guards against null, returning
 * an empty string.
 */
package com.obvenia.im.model.bean;

public class MessageWrapper {

    private String signalType;
    private String msgType;
    private int sender;
    private String messageId;
    private String sendTime;
    private String message;
    private int receiver;
    private String chatType;
    private String gameType;
    private int roomId;
    private String signalGroup;
    private int groupId = -1009;
    private int recordId;

    /**
     * Sets every field except gameType, roomId and signalGroup, which stay null or 0 until their
     * setters are called.
     */
    public MessageWrapper(String signalType, String msgType, int sender, String messageId, String sendTime, String message, int receiver, String chatType, int groupId, int recordId) {
        this.recordId = recordId;
        this.signalType = signalType;
        this.msgType = msgType;
        this.sender = sender;
        this.messageId = messageId;
        this.sendTime = sendTime;
        this.message = message;
        this.receiver = receiver;
        this.chatType = chatType;
        this.groupId = groupId;

    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }


    public String getSignalGroup() {
        return signalGroup;
    }

    public void setSignalGroup(String signalGroup) {
        this.signalGroup = signalGroup;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReceiver(int receiver) {
        this.receiver = receiver;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }


    public String getSignalType() {
        return signalType;
    }

    /**
     * Returns "" instead of null so callers can compare or switch on the type without a null
     * check.
     */
    public String getMsgType() {
        if (msgType == null)
            return "";
        return msgType;
    }

    public int getSender() {
        return sender;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Kept as a String and returned unparsed.
     */
    public String getSendTime() {
        return sendTime;
    }

    public String getMessage() {
        return message;
    }

    public int getReceiver() {
        return receiver;
    }

    public String getChatType() {
        return chatType;
    }

    /**
     * Lists the routing and content fields for logging; recordId is not included.
     */
    @Override
    public String toString() {
        return "MessageWrapper{" +
                "signalType='" + signalType + '\'' +
                ", msgType='" + msgType + '\'' +
                ", sender=" + sender +
                ", messageId='" + messageId + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", message='" + message + '\'' +
                ", receiver=" + receiver +
                ", chatType='" + chatType + '\'' +
                ", gameType='" + gameType + '\'' +
                ", roomId=" + roomId +
                ", signalGroup='" + signalGroup + '\'' +
                ", groupId=" + groupId +
                '}';
    }
}
