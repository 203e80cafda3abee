/*
 * Holds one message from the helper account as a Realm-persisted row that also serves the chat UI
 * through the IMessage interface. The constructors fill the id, date, type code, text and owning
 * user, and the remaining fields are set later through setters. The UI reads the message through
 * the IMessage getters. Those getters turn the integer type code into a received-message type and
 * a text type, and they report a fixed helper sender and a fixed success status. toWaiterMessage
 * returns a WaiterMessage: the one passed to the seven-argument constructor if there is one,
 * otherwise a newly built one that links back to this object.
 */
package com.obvenia.im.model.bean;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import app.misc.TimeFormatter;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息小助手的消息，可通过 toWaiterMessage 转换为 WaiterMessage
 */
public class HelperMessage extends RealmObject implements Serializable, IMessage {

    /**
     * Integer codes kept in msgType and persisted as that raw int. getMessageType and getTextType
     * translate them for the UI, so renumbering a code changes how rows already stored are shown.
     */
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_VOICE = 1;
    public static final int MESSAGE_TYPE_RED_PACKET = 2;
    public static final int MESSAGE_TYPE_EVENT = 3;
    public static final int MESSAGE_TYPE_IMG = 4;
    public static final int MESSAGE_TYPE_GROUP_INVITE = 5;
    public static final int TXT_TYPE_BET = 0;
    public static final int TXT_TYPE_OTHERS = 1;
    /**
     * Optional ready-made WaiterMessage. Only the seven-argument constructor sets it, and
     * toWaiterMessage returns it unchanged whenever it is non-null.
     */
    private WaiterMessage waiterMessage;
    /**
     * Realm primary key, so each saved helper message needs its own msgId.
     */
    @PrimaryKey
    private String msgId;
    private Date date;
    private String userId;
    private String progress;
    private long duration;//录音的时长
    /**
     * Only copied into a newly built WaiterMessage. getTimeString ignores it and formats date
     * instead.
     */
    private String timeString;
    private String text;
    private int msgType;
    private int imgWidth;
    private int imgHeight;
    private String msgStatus;// 消息发送的状态
    private String currentUserId;//用户
    private int recordId;
    private boolean isRead;
    /**
     * Server-side id, separate from the msgId primary key. It is set only through setServerMsgId
     * and reported to the UI by getServerMsgId.
     */
    private String ServerMsgId;

    /**
     * Realm needs a public no-argument constructor to create instances when reading rows. It
     * leaves every field at its default, so msgId is null until setMsgId is called.
     */
    public HelperMessage() {
    }



    /**
     * Leaves recordId at 0 and waiterMessage null, so a later toWaiterMessage call builds a fresh
     * WaiterMessage.
     */
    public HelperMessage(String msgId, Date date, int msgType, String msg, String currentUserId) {
        this.msgId = msgId;
        this.date = date;
        this.msgType = msgType;
        this.text = msg;
        this.currentUserId = currentUserId;
    }

    /**
     * Same as the five-argument form, but also stores recordId. waiterMessage is still left null.
     */
    public HelperMessage(String msgId, Date date, int msgType, String msg, String currentUserId, int recordId) {
        this.msgId = msgId;
        this.date = date;
        this.msgType = msgType;
        this.text = msg;
        this.currentUserId = currentUserId;
        this.recordId = recordId;
    }

    /**
     * The only constructor that sets waiterMessage. When it is non-null, toWaiterMessage returns
     * exactly this object instead of building one.
     */
    public HelperMessage(String msgId, Date date, int msgType, String msg, String currentUserId, int recordId, WaiterMessage waiterMessage) {
        this.msgId = msgId;
        this.date = date;
        this.msgType = msgType;
        this.text = msg;
        this.currentUserId = currentUserId;
        this.recordId = recordId;
        this.waiterMessage = waiterMessage;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public int getToId() {
        return 0;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String id) {
        this.msgId = id;
    }

    @Override
    public ChatType getChatType() {
        return null;
    }

    /**
     * Builds a new ContactBean on every call, with the fixed helper id -10005 and the escaped
     * display name. toWaiterMessage repeats these same values for its sender, so a change to the
     * helper identity has to be made in both places.
     */
    @Override
    public IUser getFromUser() {
        return new ContactBean(-10005,
                "MsgHelper",
                "\u6d88\u606f\u5c0f\u52a9\u624b",
                "\u6d88\u606f\u5c0f\u52a9\u624b",
                "", "",
                "R.drawable.xzs", 0);
    }



    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public String getLocalPath() {
        return null;
    }

    @Override
    public String getMediaFilePath() {
        return null;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    /**
     * Adapts the interface name to the stored imgWidth. getImageHeight does the same for
     * imgHeight.
     */
    @Override
    public int getImageWidth() {
        return getImgWidth();
    }

    public int getImgHeight() {
        return imgHeight;
    }

    @Override
    public int getImageHeight() {
        return getImgHeight();
    }

    @Override
    public boolean isShowGF() {
        return true;
    }

    @Override
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String getProgress() {
        return null;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    // 是平台发过来的消息。没有消息状态提示
    @Override
    public MessageStatus getMessageStatus() {
        return MessageStatus.SEND_SUCCEED;
    }

    /**
     * Maps msgType to a received-message type and starts from RECEIVE_TEXT. A code without a case
     * keeps that default. For example, MESSAGE_TYPE_GROUP_INVITE (5) gives RECEIVE_TEXT here,
     * while getTextType gives GROUP_INVITE for the same message.
     */
    @Override
    public MessageType getMessageType() {
        MessageType messageType = MessageType.RECEIVE_TEXT;
        switch (msgType) {
            case MESSAGE_TYPE_VOICE:
                messageType = MessageType.RECEIVE_VOICE;

                break;
            case MESSAGE_TYPE_RED_PACKET:
                messageType = MessageType.RECEIVE_RED_PACKET;
                break;
            case MESSAGE_TYPE_TEXT:
                messageType = MessageType.RECEIVE_TEXT;
                break;
            case MESSAGE_TYPE_EVENT:
                messageType = MessageType.EVENT;
                break;
            case MESSAGE_TYPE_IMG:
                messageType = MessageType.RECEIVE_IMAGE;
                break;
        }

        return messageType;
    }

    /**
     * Only group invites get their own text type. Every other code, voice and image included, is
     * tagged MSG_HELPER.
     */
    @Override
    public TextType getTextType() {
        if(msgType ==MESSAGE_TYPE_GROUP_INVITE){
            return TextType.GROUP_INVITE;
        }
        return TextType.MSG_HELPER;
    }

    /**
     * Recomputed from date on each call rather than read from the stored timeString, so
     * setTimeString has no effect on what the UI shows here.
     */
    @Override
    public String getTimeString() {
        return TimeFormatter.format(date);
    }


    public String getUserId() {
        return userId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMsgStatus(String status) {
        this.msgStatus = status;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * When waiterMessage is null, builds a new WaiterMessage from this message's fields, with
     * sender id -10005 and status RECEIVE_SUCCEED. The result is not stored back, so two calls
     * return two distinct objects.
     */
    public WaiterMessage toWaiterMessage() {
        if (waiterMessage != null) {
            return waiterMessage;
        }
        WaiterMessage message = new WaiterMessage(-10005,
                msgId,
                userId,
                timeString,
                date,
                msgType,
                progress,
                text,
                getMediaFilePath(),
                duration,
                progress,
                0,
                "\u6d88\u606f\u5c0f\u52a9\u624b",
                currentUserId,
                "R.drawable.xzs", MessageStatus.RECEIVE_SUCCEED, true,
                new ContactBean(-10005,
                        "MsgHelper",
                        "\u6d88\u606f\u5c0f\u52a9\u624b",
                        "\u6d88\u606f\u5c0f\u52a9\u624b",
                        "", "",
                        "R.drawable.xzs", 0));
        // Links the new WaiterMessage back to this helper message before returning it.
        message.setHelperMessage(this);
        return message;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }


    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    /**
     * Read flag persisted with the row. It stays false until setRead(true) is called.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setServerMsgId(String serverMsgId) {
        ServerMsgId = serverMsgId;
    }

    @Override
    public String getServerMsgId() {
        return ServerMsgId;
    }
}
