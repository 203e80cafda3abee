/*
 * Mutable holder for one notification: sender and receiver user ids, title, content, a bizData
 * string, push time, and read and deal flags kept as strings. It has only the implicit no-arg
 * constructor, and every field is filled through its setter.
 */
package com.obvenia.im.model.bean;

import java.util.Date;

public class NotificationBean {

    /**
     * readFlag and dealFlag are Strings, not booleans, so callers must compare them against the
     * literal values the producer sends. An unset flag is null.
     */
    private String readFlag;
    /**
     * bizData is kept as an unparsed string, and nothing here decodes it.
     */
    private String bizData;
    private Date pushTime;
    private String title;
    private int senderUserId;
    private int receiverUserId;
    /**
     * notificationId is a boxed Integer and can be null when absent, unlike the int sender and
     * receiver ids, which default to 0. Unboxing it without a null check throws
     * NullPointerException.
     */
    private Integer notificationId;
    private String dealFlag;
    private String content;

    public String getBizData() {
        return bizData;
    }

    public String getContent() {
        return content;
    }

    public String getDealFlag() {
        return dealFlag;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public Date getPushTime() {
        return pushTime;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public int getReceiverUserId() {
        return receiverUserId;
    }

    public int getSenderUserId() {
        return senderUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDealFlag(String dealFlag) {
        this.dealFlag = dealFlag;
    }

    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public void setReceiverUserId(int receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public void setSenderUserId(int senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
