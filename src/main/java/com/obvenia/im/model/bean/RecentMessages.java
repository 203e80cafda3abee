/*
 * Defines a Realm-persisted row for the recent-conversation list, keyed by conversationId and
 * marked Serializable so the same object can also go through Java serialization. The type field
 * holds one of the int codes declared at the top, which separate group, single and service chats
 * from the helper and notification entries. The twelve-argument constructor fills every field
 * except recordId and unReaderNum, which start at 0.
 */
package com.obvenia.im.model.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class RecentMessages extends RealmObject implements Serializable {
    /**
     * The codes run from 0 to 7, but nothing in this class checks that type holds one of them, so
     * setType accepts any int.
     */
    public final static int GROUP_CHAT = 0;
    public final static int SINGLE_CHAT = 1;
    public final static int WAITER_CHAT = 2;//客服聊天
    public final static int MSG_HELPER = 3;//消息小助手
    public final static int NEW_FRIEND_APPLY = 4;//新的朋友
    public final static int GROUP = 5;//群组
    public final static int BALANCE_HELPER = 6; //余额小助手
    public final static int WEB_WATER = 7;//水位小助手

    /**
     * Realm keeps at most one object per conversationId, so copyToRealmOrUpdate with an existing
     * id updates that object, while a plain copyToRealm with a duplicate id fails.
     */
    @PrimaryKey
    private String conversationId;
    private String avatar;
    private String title;
    private String text;
    /**
     * time is a String and timeLong a long, and each is set on its own; no code here keeps the two
     * in step, so callers must set both.
     */
    private String time;
    private String roomId;//im 房间id
    private String roomName;
    private String userName;
    private long timeLong;
    private int type;
    private String gameType;
    private String currentUserId;
    private int recordId;//消息记录id
    /**
     * Stays 0 until setUnReaderNum is called; the class never increments it itself.
     */
    private int unReaderNum;//未读消息条数

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnReaderNum() {
        return unReaderNum;
    }

    public void setUnReaderNum(int unReaderNum) {
        this.unReaderNum = unReaderNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * These static helpers return only the GROUP_CHAT (0) and SINGLE_CHAT (1) codes; no such
     * helper exists for the other six codes.
     */
    public static int getGroupChat() {
        return GROUP_CHAT;
    }

    public static int getSingleChat() {
        return SINGLE_CHAT;
    }

    @Override
    public String toString() {
        return "RecentMessages{" +
                "conversationId='" + conversationId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", time='" + time + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", userName='" + userName + '\'' +
                ", timeLong=" + timeLong +
                ", type=" + type +
                ", gameType='" + gameType + '\'' +
                ", currentUserId='" + currentUserId + '\'' +
                ", recordId=" + recordId +
                ", unReaderNum=" + unReaderNum +
                '}';
    }

    /**
     * Leaves recordId and unReaderNum at their default of 0, so an entry built here reports 0
     * unread until setUnReaderNum runs.
     */
    public RecentMessages(String conversationId, String avatar, String title, String text, String time, String roomId, String roomName, String userName, long timeLong, int type, String gameType, String currentUserId) {
        this.conversationId = conversationId;
        this.avatar = avatar;
        this.title = title;
        this.text = text;
        this.time = time;
        this.roomId = roomId;
        this.roomName = roomName;
        this.userName = userName;
        this.timeLong = timeLong;
        this.type = type;
        this.gameType = gameType;
        this.currentUserId = currentUserId;
    }

    /**
     * Realm needs a public no-argument constructor on RealmObject subclasses to create managed
     * instances, so this constructor must stay even though it does nothing.
     */
    public RecentMessages() {

    }

}
