/*
 * A chat message model for waiter conversations, stored by Realm and read by the chat UI through
 * IMessage. Enum state such as send status and text type is kept in int fields that Realm can
 * store: setters encode the enum and getters decode it. Fields marked @Ignore, including the
 * enums, the contact and the helper message, live only in memory. Message direction is worked out
 * at read time by comparing the sender id with the current user from UserManager, and the sender
 * profile comes from contacts, the user cache or a stub. Static factories build outgoing messages
 * from the current user in the SEND_GOING state.
 */
package com.obvenia.im.model.bean;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.obvenia.im.app.App;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;
import java.util.Date;

import app.storage.UserManager;

import contact.ContactManager;

import app.misc.TimeFormatter;

public class WaiterMessage extends RealmObject implements Serializable, IMessage {

    /**
     * The factories fill this with the millisecond clock value written as decimal text.
     */
    private String msgId;
    /**
     * Sender id as a string, compared as text with the current user's id. It can be null, in which
     * case getUserId falls back.
     */
    private String userId;
    /**
     * Stored and printed by toString, but getTimeString formats date instead of returning this.
     */
    private String timeString;
    private Date date;
    private int msgType;
    private String msgStatus;
    private String text;
    private String mediaFilePath;
    private long duration;
    private String progress;
    /**
     * The factories set this to Integer.parseInt(waiterName), not to their own int parameter.
     */
    private int toUserId;
    private String userNick;
    private String currentUserId;
    private String sender;
    private int recordId;
    @Ignore
    private int recordId1;
    private int imgWidth;
    private int imgHeight;
    @Ignore
    private int groupId;

    /**
     * Returned as-is by toHelperMsg once it has been set through setHelperMessage.
     */
    @Ignore
    private HelperMessage helperMessage;
    private boolean isRead;
    private boolean isShowGF = false;
    private long sendTime;  // 消息发送完成时间

    /**
     * Codes stored in textTypeI. setTextType writes them and getTextType reads them back.
     */
    public static final int TXT_TYPE_BET = 0;
    public static final int TXT_TYPE_OTHERS = 1;
    public static final int TXT_TYPE_WAITER_CHANGE = 2;
    public static final int TXT_TYPE_GROUP_INVITE = 5;

    /**
     * Codes stored in msgType. getMessageType turns them into send or receive UI types.
     */
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_VOICE = 1;
    public static final int MESSAGE_TYPE_RED_PACKET = 2;
    public static final int MESSAGE_TYPE_EVENT = 3;
    public static final int MESSAGE_TYPE_IMG = 4;

    /**
     * Persisted send state: -1 failed, 0 going, 1 succeeded. Because the default is -1, a message
     * with no stored enum reads as SEND_FAILED.
     */
    private int msgSendStatus = -1;
    @Ignore
    private IMessage.TextType textType = IMessage.TextType.OTHERS;
    /**
     * Persisted text type. Any value without a case, including the default -1, reads back as
     * OTHERS.
     */
    private int textTypeI = -1;

    private String ServerMsgId;
    private String avatar;
    /**
     * Not persisted, so it is null after a reload and getMessageStatus then decodes msgSendStatus.
     */
    @Ignore
    private IMessage.MessageStatus messageStatus;
    /**
     * Not persisted. When set, getFromUser returns it directly and getUserId uses its id as a
     * fallback.
     */
    @Ignore
    private ContactBean contact;



    /**
     * Taken once from the ContactManager singleton when the class is loaded and shared by all
     * instances.
     */
    static ContactManager.ContactDao userProvider = ContactManager.getInstance().getContactDao();


    /**
     * Picks a RECEIVE_ or SEND_ variant from msgType, depending on whether the sender is the
     * current user. EVENT is the same in both directions.
     */
    @Override
    public IMessage.MessageType getMessageType() {

        IMessage.MessageType type;
        // Compares strings: if the current user id is 42 and getUserId() returns "42", the SEND
        // branch is taken.
        if (!getUserId().equals(UserManager.getInstance().getCurrentUser().getUserId() + "")) {
            switch (msgType) {
                case MESSAGE_TYPE_TEXT:
                    type = IMessage.MessageType.RECEIVE_TEXT;
                    break;
                case MESSAGE_TYPE_VOICE:
                    type = IMessage.MessageType.RECEIVE_VOICE;
                    break;
                case MESSAGE_TYPE_RED_PACKET:
                    type = IMessage.MessageType.RECEIVE_RED_PACKET;
                    break;
                case MESSAGE_TYPE_IMG:
                    type = IMessage.MessageType.RECEIVE_IMAGE;
                    break;
                case MESSAGE_TYPE_EVENT:
                    type = IMessage.MessageType.EVENT;
                    break;
                // Any unknown msgType is shown as received text.
                default:
                    type = IMessage.MessageType.RECEIVE_TEXT;
                    break;
            }
        } else {
            switch (msgType) {
                case MESSAGE_TYPE_TEXT:
                    type = IMessage.MessageType.SEND_TEXT;
                    break;
                case MESSAGE_TYPE_VOICE:
                    type = IMessage.MessageType.SEND_VOICE;
                    break;
                case MESSAGE_TYPE_RED_PACKET:
                    type = IMessage.MessageType.SEND_RED_PACKET;
                    break;
                case MESSAGE_TYPE_IMG:
                    type = IMessage.MessageType.SEND_IMAGE;
                    break;
                case MESSAGE_TYPE_EVENT:
                    type = IMessage.MessageType.EVENT;
                    break;
                default:
                    type = IMessage.MessageType.RECEIVE_TEXT;
                    break;
            }
        }
        return type;
    }


    // userId 为空时取联系人的 id
    public String getUserId() {
        if (userId != null) {
            return userId;
        } else {
            if (contact != null) {
                return contact.getId();
            } else {
                // With no userId and no contact, the sender is "0", which never matches a real
                // current user id, so the message is treated as received.
                return "0";
            }
        }
    }

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public WaiterMessage() {
    }


    /**
     * Keeps the in-memory enum and its persisted int code in step. Call this rather than only
     * setting the enum, so the state survives a reload.
     */
    public void setMessageStatus(IMessage.MessageStatus messageStatus) {
        // Switching on a null enum throws NullPointerException.
        switch (messageStatus) {
            case SEND_GOING:
                msgSendStatus = 0;
                break;
            case SEND_FAILED:
                msgSendStatus = -1;
                break;
            case SEND_SUCCEED:
                msgSendStatus = 1;
                break;
            // Any status other than going or failed is stored as succeeded (1).
            default:
                msgSendStatus = 1;
                break;
        }
        this.messageStatus = messageStatus;
    }

    public void setTextType(IMessage.TextType textType) {
        // 因为realm不支持枚举
        switch (textType) {
            case BET:
                textTypeI = TXT_TYPE_BET;
                break;
            case WAITER_CHANGE:
                textTypeI = TXT_TYPE_WAITER_CHANGE;
                break;
            case GROUP_INVITE:
                textTypeI = TXT_TYPE_GROUP_INVITE;
                break;
            default:
                textTypeI = TXT_TYPE_OTHERS;
                break;
        }
    }

    /**
     * Copies the arguments as given. msgSendStatus and textTypeI keep their defaults.
     */
    public WaiterMessage(int recordId,String msgId, String userId, String timeString, Date date, int type,
                         String msgStatus, String text, String mediaFilePath, long duration, String progress,
                         int toUserId, String userNick, String currentUserId, String avatar, MessageStatus messageStatus, boolean isRead,ContactBean contact) {
        this.msgId = msgId;
        this.userId = userId;
        this.timeString = timeString;
        this.date = date;
        this.msgType = type;
        this.msgStatus = msgStatus;
        this.text = text;
        this.mediaFilePath = mediaFilePath;
        this.duration = duration;
        this.progress = progress;
        this.toUserId = toUserId;
        this.userNick = userNick;
        this.currentUserId = currentUserId;
        this.avatar = avatar;
        // Only the in-memory enum is set here, so the persisted send state stays -1 until
        // setMessageStatus or setMsgSendStatus is called.
        this.messageStatus = messageStatus;
        this.isRead = isRead;
        this.contact = contact;
        this.recordId = recordId;
    }

    //转化为HelperMessage消息体, 已设置时直接返回
    public HelperMessage toHelperMsg(){
        if(helperMessage != null){
            return helperMessage;
        }
        // The helper gets recordId1 rather than recordId, plus a reference back to this message.
        HelperMessage helperMessage = new HelperMessage(this.msgId, this.date, this.msgType, this.text, this.currentUserId,this.recordId1,this);
        return helperMessage;
    }

    /**
     * Outgoing text from the current user, marked read and SEND_GOING. The int parameter becomes
     * recordId, and waiterName must be numeric or parseInt throws NumberFormatException.
     */
    public static WaiterMessage createTxtSendMessage(String msg, String waiterName, int toUserId) {
        User user = UserManager.getInstance().getCurrentUser();
        // Both the id and the date come from separate currentTimeMillis calls, so they can differ
        // by a millisecond.
        return new WaiterMessage(toUserId,System.currentTimeMillis() + "", user.getUserId() + "", "", new Date(System.currentTimeMillis()), MESSAGE_TYPE_TEXT,
                "", msg, "", 0, "", Integer.parseInt(waiterName), user.getNickName(), user.getUserId() + "", user.getAvatar(),
                MessageStatus.SEND_GOING, true,null);
    }

    /**
     * Like createTxtSendMessage, but fileName is used as both text and mediaFilePath, and
     * recordTime becomes duration.
     */
    public static WaiterMessage createVoiceSendMessage(String fileName, int recordTime, String waiterName,int toUserId) {
        User user = UserManager.getInstance().getCurrentUser();
        return new WaiterMessage(toUserId,System.currentTimeMillis() + "", user.getUserId() + "", "", new Date(System.currentTimeMillis()), MESSAGE_TYPE_VOICE,
                "", fileName, fileName, recordTime, "", Integer.parseInt(waiterName), user.getNickName(), user.getUserId() + "", user.getAvatar(),
                MessageStatus.SEND_GOING, true,null);
    }

    /**
     * Like createTxtSendMessage, but fileName is used as both text and mediaFilePath and duration
     * is 0.
     */
    public static WaiterMessage createImageSendMessage(String fileName, String waiterName,int toId) {
        User user = UserManager.getInstance().getCurrentUser();
        return new WaiterMessage(toId,System.currentTimeMillis() + "", user.getUserId() + "", "", new Date(System.currentTimeMillis()), MESSAGE_TYPE_IMG,
                "", fileName, fileName, 0, "", Integer.parseInt(waiterName), user.getNickName(), user.getUserId() + "", user.getAvatar(),
                MessageStatus.SEND_GOING, true,null);
    }


    /**
     * Resolves the sender profile in order: the stored contact, a contact-DAO hit, the user cache,
     * and finally a stub built from this message. The result is not stored, so each call repeats
     * the lookups.
     */
    @Override
    public IUser getFromUser() {
        if (contact!=null){
            return contact;
        }

        String userId = getUserId();
        // Only the other party is looked up. The current user's own profile comes from
        // UserManager.
        if (!userId.equals(UserManager.getInstance().getCurrentUser().getUserId() + "")) {
            ContactBean contact = userProvider.findContact(userId);

            if (contact == null) {
                // Integer.parseInt throws NumberFormatException if userId is not numeric.
                UserCache userCache = App.getAppComponent().getModel().findUserCache(Integer.parseInt(userId));
                User user = null;
                if (userCache != null) {
                    user = UserCache.userCachetoUser(userCache);
                }
                if (user != null) {
                    contact = user.toContactBean();
                }
            }

            // When neither store knows the user, the stub carries the id, plus the nickname and
            // avatar stored on this message when they are present.
            if (contact == null) {
                contact = new ContactBean();
                contact.setUserId(Integer.valueOf(userId));
                if (getUserNick() != null) {
                    contact.setNickName(getUserNick());
                }
                if (getAvatar() != null) {
                    contact.setAvatar(getAvatar());
                }else {
                    contact.setAvatar("R.drawable.avatar");
                }
            }

            return contact;
        } else {
            // Builds a fresh ContactBean from the current user on every call.
            return UserManager.getInstance().getCurrentUser().toContactBean();
        }
    }

    @Override
    public IMessage.ChatType getChatType() {
        return IMessage.ChatType.WAITER_CHAT;
    }


    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public TextType getTextType() {
        // Decodes the persisted code, so it works after a reload even though the textType enum is
        // not stored.
        switch (textTypeI) {
            case TXT_TYPE_BET:
                return TextType.BET;
            case TXT_TYPE_WAITER_CHANGE:
                return TextType.WAITER_CHANGE;
            case TXT_TYPE_GROUP_INVITE:
                return TextType.GROUP_INVITE;
            default:
                return TextType.OTHERS;
        }
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    /**
     * Always null for this message type. Media paths come from getMediaFilePath.
     */
    @Override
    public String getLocalPath() {
        return null;
    }

    /**
     * Formats date on each call using TimeFormatter.
     */
    @Override
    public String getTimeString() {
        return TimeFormatter.format(date);
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public MessageStatus getMessageStatus() {
        // The in-memory enum wins while it is set. Otherwise the persisted code is decoded, and
        // unknown codes count as succeeded.
        if (messageStatus != null) {
            return messageStatus;
        } else {
            switch (msgSendStatus) {
                case -1:
                    return MessageStatus.SEND_FAILED;
                case 0:
                    return MessageStatus.SEND_GOING;
                case 1:
                    return MessageStatus.SEND_SUCCEED;
                default:
                    return MessageStatus.SEND_SUCCEED;
            }
        }
    }

    @Override
    public String getServerMsgId() {
        return ServerMsgId;
    }

    @Override
    public String getProgress() {
        return progress;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int getToId() {
        return toUserId;
    }

    @Override
    public boolean isShowGF() {
        return isShowGF;
    }

    @Override
    public int getImageWidth() {
        return imgWidth;
    }

    @Override
    public int getImageHeight() {
        return imgHeight;
    }

    public ContactBean getContact() {
        return contact;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getRecordId1() {
        return recordId1;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSender() {
        return sender;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getUserNick() {
        return userNick;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHelperMessage(HelperMessage helperMessage) {
        this.helperMessage = helperMessage;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgSendStatus(int msgSendStatus) {
        this.msgSendStatus = msgSendStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setRecordId1(int recordId1) {
        this.recordId1 = recordId1;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setServerMsgId(String serverMsgId) {
        ServerMsgId = serverMsgId;
    }

    public void setShowGF(boolean showGF) {
        isShowGF = showGF;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * Prints both the enum and its int mirrors, which helps to spot them drifting apart. It also
     * includes the Realm superclass text.
     */
    @Override
    public String toString() {
        return "WaiterMessage{helperMessage=" + helperMessage + ", msgId='" + msgId + "', userId='"
                + userId + "', timeString='" + timeString + "', date=" + date
                + ", msgType=" + msgType + ", msgStatus='" + msgStatus + "', text='"
                + text + "', mediaFilePath='" + mediaFilePath + "', duration="
                + duration + ", progress='" + progress + "', toUserId=" + toUserId
                + ", userNick='" + userNick + "', currentUserId='" + currentUserId + "', sender='"
                + sender + "', recordId=" + recordId + ", isShowGF=" + isShowGF
                + ", sendTime=" + sendTime + ", msgSendStatus=" + msgSendStatus + ", textType="
                + textType + ", textTypeI=" + textTypeI + ", avatar='" + avatar
                + "', messageStatus=" + messageStatus + ", contact=" + contact + "} " + super.toString();
    }

}
