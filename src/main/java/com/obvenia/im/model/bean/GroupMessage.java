/*
 * Models one chat message as a Realm object that also serves the IMessage interface for the chat
 * UI. Factory methods build outgoing messages from the current user and stamp ids and times from
 * the clock. Constructors first set defaults, then route the given values through realmSet$
 * accessors, which in this class just read and write the plain fields; messageStatus and textType
 * are assigned directly. Send state is held twice, as the messageStatus enum and the integer
 * msgSendStatus code, and getMessageStatus prefers the enum. getFromUser resolves the sender
 * through the attached contact, the current user, the contact store and the user cache before it
 * builds a placeholder.
 */
package com.obvenia.im.model.bean;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.obvenia.im.app.App;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_obvenia_im_model_bean_GroupMessageRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

import contact.ContactManager;

import app.storage.UserManager;

import app.misc.TimeFormatter;

public class GroupMessage extends RealmObject implements IMessage, Serializable, com_obvenia_im_model_bean_GroupMessageRealmProxyInterface {
    /**
     * Values stored in msgType. getMessageType maps each one to a SEND_ or RECEIVE_ variant, and
     * both event codes become MessageType.EVENT. Any other value falls back to RECEIVE_TEXT.
     */
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_VOICE = 1;
    public static final int MESSAGE_TYPE_RED_PACKET = 2;
    public static final int MESSAGE_TYPE_EVENT = 3;
    public static final int MESSAGE_TYPE_IMG = 4;
    public static final int MESSAGE_TYPE_VIDEO = 5;
    public static final int MESSAGE_TYPE_EVENT_KICKED = 6;

    /**
     * Codes kept in textTypeI. Only TXT_TYPE_BET (0) reads back as TextType.BET, so 1 and the
     * constructors' -1 both read as OTHERS.
     */
    public static final int TXT_TYPE_BET = 0;
    public static final int TXT_TYPE_OTHERS = 1;
    /**
     * One lookup shared by every instance and fetched once, when the class is loaded. getFromUser
     * queries it by user id string.
     */
    static ContactManager.ContactDao userProvider = ContactManager.getInstance().getContactDao();
    /**
     * Local message id. The factory methods fill it with the current time in milliseconds as a
     * decimal string; the server's id is kept separately in ServerMsgId.
     */
    private String msgId;
    private String userId;
    private String timeString;
    private Date date;
    private int msgType;//消息类型,
    private String text;//文字消息
    private String mediaFilePath;//音视频的路径地址
    private long duration;//时间
    private int imgWidth;
    private int imgHeight;
    /**
     * 进度
     */
    private String progress;
    /**
     * Send state kept in memory with no realm accessor. When it is non-null, getMessageStatus
     * returns it and ignores msgSendStatus.
     */
    private MessageStatus messageStatus;
    /**
     * 发送消息的用户的nick
     */
    private String userNick;


    private boolean isShowGF;


    private String currentUserId;


    private String sender;


    private String toUser;

    /**
     * Set to OTHERS by every constructor and printed by toString. getTextType reads textTypeI
     * instead, and setTextType never updates this field.
     */
    private TextType textType;


    private int textTypeI;


    private boolean isRead;


    private long sendTime;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 参见{#MessageStatus}
     */
    private int msgSendStatus;

    /**
     * Attached sender. getFromUser returns it before any lookup, and getUserId falls back to its
     * id when userId is null.
     */
    private ContactBean contact;

    private String ServerMsgId;

    /**
     * Set only by the 18-argument constructor or setRecordId; otherwise it keeps the int default
     * 0.
     */
    private int recordId;


    //======初始化方法================================================================================

    public static GroupMessage createImageSendMessage(String filePath, String msgTo) {
        // A current user must exist, because its id, nick and avatar are read without a null
        // check.
        User loginUser = UserManager.get().getCurrentUser();
        // Both text and mediaFilePath get filePath, and duration is 0. msgId and sendTime come
        // from separate clock reads, so they can differ by a few milliseconds. The 17-argument
        // constructor leaves recordId at 0 and msgSendStatus at -1, yet getMessageStatus reports
        // SEND_GOING because the enum is checked first.
        GroupMessage waiterMessage = new GroupMessage(System.currentTimeMillis() + "",
                loginUser.getUserId() + "",
                "",
                new Date(System.currentTimeMillis()),
                MESSAGE_TYPE_IMG,
                filePath,
                filePath,
                0,
                "",
                loginUser.getNickName(),
                "" + loginUser.getUserId(),
                loginUser.getUserId() + "",
                msgTo,
                false,
                System.currentTimeMillis(),
                loginUser.getAvatar(),
                MessageStatus.SEND_GOING);

        return waiterMessage;
    }

    /**
     * 创建一个文字消息发送
     */
    public static GroupMessage createTxtSendMessage(String filePath, String msgTo) {
        User loginUser = UserManager.get().getCurrentUser();
        // The first argument is stored as the message text, and mediaFilePath is left empty. The
        // sender and current-user ids are both the logged-in user's id.
        GroupMessage waiterMessage = new GroupMessage(System.currentTimeMillis() + "", loginUser.getUserId() + "", "", new Date(System.currentTimeMillis()), MESSAGE_TYPE_TEXT, filePath, "", 0, "", loginUser.getNickName(), loginUser.getUserId() + "", loginUser.getUserId() + "", msgTo, false, System.currentTimeMillis(), loginUser.getAvatar(), MessageStatus.SEND_GOING);
        return waiterMessage;
    }

    public static GroupMessage createVideoSendMessage(String filePath, String msgTo, int longTime) {
        User loginUser = UserManager.get().getCurrentUser();
        // longTime becomes the duration as given; nothing here fixes its unit.
        GroupMessage waiterMessage = new GroupMessage(System.currentTimeMillis() + "",
                loginUser.getUserId() + "",
                "",
                new Date(System.currentTimeMillis()),
                MESSAGE_TYPE_VIDEO,
                filePath,
                filePath,
                longTime,
                "",
                loginUser.getNickName(),
                "" + loginUser.getUserId(),
                loginUser.getUserId() + "",
                msgTo,
                false,
                System.currentTimeMillis(),
                loginUser.getAvatar(),
                MessageStatus.SEND_GOING);

        return waiterMessage;
    }

    /**
     * 创建一个语音消息
     */
    public static GroupMessage createVoiceSendMessage(String filePath, int second, String msgForm) {
        User loginUser = UserManager.get().getCurrentUser();
        // second becomes the duration. msgForm is stored in toUser, which getToId later parses as
        // the target id.
        GroupMessage waiterMessage = new GroupMessage(System.currentTimeMillis() + "",
                loginUser.getUserId() + "",
                "",
                new Date(System.currentTimeMillis()),
                MESSAGE_TYPE_VOICE,
                filePath,
                filePath,
                second,
                "",
                loginUser.getNickName(),
                "" + loginUser.getUserId(),
                loginUser.getUserId() + "",
                msgForm,
                false,
                System.currentTimeMillis(),
                loginUser.getAvatar(),
                MessageStatus.SEND_GOING);

        return waiterMessage;
    }


    /**
     * Used when no values are given. messageStatus stays null, so getMessageStatus falls back to
     * msgSendStatus -1 and reports SEND_FAILED until setMessageStatus is called.
     */
    public GroupMessage() {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$isShowGF(false);
        this.setMsgSendStatus(-1);
        this.textType = TextType.OTHERS;
        // -1 is neither text code, but because it is not 0, getTextType reads it as OTHERS.
        realmSet$textTypeI(-1);
    }

    /**
     * Same as the 17-argument constructor, plus recordId. The timeString argument is stored, but
     * getTimeString never reads it.
     */
    public GroupMessage(String msgId, String userId, String timeString, Date date, int msgType, String text, String mediaFilePath, long duration, String progress, String userNick, String currentUserId, String sender, String toUser, boolean isRead, long sendTime, String avatar, MessageStatus messageStatus, int recordId) {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$isShowGF(false);
        this.setMsgSendStatus(-1);
        this.textType = TextType.OTHERS;
        realmSet$textTypeI(-1);

        realmSet$msgId(msgId);
        realmSet$userId(userId);
        realmSet$timeString(timeString);
        realmSet$date(date);
        realmSet$msgType(msgType);
        realmSet$text(text);
        realmSet$mediaFilePath(mediaFilePath);
        realmSet$duration(duration);
        realmSet$progress(progress);
        realmSet$userNick(userNick);
        realmSet$currentUserId(currentUserId);
        realmSet$sender(sender);
        realmSet$toUser(toUser);
        realmSet$isRead(isRead);
        realmSet$sendTime(sendTime);
        realmSet$avatar(avatar);
        // Assigned directly, not through setMessageStatus, so msgSendStatus stays -1 whatever
        // status is passed. Passing null leaves that -1 in charge and reads back as SEND_FAILED.
        this.messageStatus = messageStatus;
        realmSet$recordId(recordId);
    }

    /**
     * Without a recordId parameter, recordId keeps the int default 0.
     */
    public GroupMessage(String msgId, String userId, String timeString, Date date, int msgType, String text, String mediaFilePath, long duration, String progress, String userNick, String currentUserId, String sender, String toUser, boolean isRead, long sendTime, String avatar, MessageStatus messageStatus) {
        // Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$isShowGF(false);
        this.setMsgSendStatus(-1);
        this.textType = TextType.OTHERS;
        realmSet$textTypeI(-1);


        realmSet$msgId(msgId);
        realmSet$userId(userId);
        realmSet$timeString(timeString);
        realmSet$date(date);
        realmSet$msgType(msgType);
        realmSet$text(text);
        realmSet$mediaFilePath(mediaFilePath);
        realmSet$duration(duration);
        realmSet$progress(progress);
        realmSet$userNick(userNick);
        realmSet$currentUserId(currentUserId);
        realmSet$sender(sender);
        realmSet$toUser(toUser);
        realmSet$isRead(isRead);
        realmSet$sendTime(sendTime);
        realmSet$avatar(avatar);
        this.messageStatus = messageStatus;

    }

    /**
     * Tries the stored id first, then the attached contact's id, then "0". For example, with
     * userId null and no contact the result is "0", which later parses as user 0.
     */
    public String getUserId() {
        if (realmGet$userId() != null) {
            return realmGet$userId();
        } else if (contact != null) {
            return contact.getId();
        }
        return "0";
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    @Override
    public ChatType getChatType() {
        // Every instance reports SINGLE_CHAT, whatever the message holds.
        return ChatType.SINGLE_CHAT;
    }

    @Override
    public String getMsgId() {
        return realmGet$msgId();
    }

    /**
     * A non-null enum wins. Otherwise the code maps -1 to SEND_FAILED, 0 to SEND_GOING, and 1 or
     * any other value to SEND_SUCCEED; with a null enum and code 5, the result is SEND_SUCCEED.
     */
    @Override
    public MessageStatus getMessageStatus() {

        if (messageStatus != null) {
            return messageStatus;
        }

        switch (realmGet$msgSendStatus()) {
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

    @Override
    public String getServerMsgId() {
        return realmGet$ServerMsgId();
    }

    @Override
    public MessageType getMessageType() {
        MessageType messageType = MessageType.RECEIVE_TEXT;
        // The direction comes from comparing getUserId with the current user's id as a string, so
        // a current user must exist. With current id 42, userId "42" and msgType 4 give
        // SEND_IMAGE, and userId "7" gives RECEIVE_IMAGE.
        if (getUserId().equals(UserManager.get().getCurrentUser().getUserId() + "")) {
            switch (realmGet$msgType()) {
                case MESSAGE_TYPE_TEXT:
                    messageType = MessageType.SEND_TEXT;
                    break;
                case MESSAGE_TYPE_IMG:
                    messageType = MessageType.SEND_IMAGE;
                    break;
                case MESSAGE_TYPE_VOICE:
                    messageType = MessageType.SEND_VOICE;
                    break;
                case MESSAGE_TYPE_VIDEO:
                    messageType = MessageType.SEND_VIDEO;
                    break;
                case MESSAGE_TYPE_RED_PACKET:
                    messageType = MessageType.SEND_RED_PACKET;
                    break;
                case MESSAGE_TYPE_EVENT:
                case MESSAGE_TYPE_EVENT_KICKED:
                    messageType = MessageType.EVENT;
                    break;

                // Unknown codes keep the initial RECEIVE_TEXT even on the sending side; msgType 9
                // from user "42" still reads as RECEIVE_TEXT.
                default:
                    break;
            }
        } else {
            switch (realmGet$msgType()) {
                case MESSAGE_TYPE_TEXT:
                    messageType = MessageType.RECEIVE_TEXT;
                    break;
                case MESSAGE_TYPE_IMG:
                    messageType = MessageType.RECEIVE_IMAGE;
                    break;
                case MESSAGE_TYPE_VOICE:
                    messageType = MessageType.RECEIVE_VOICE;
                    break;
                case MESSAGE_TYPE_VIDEO:
                    messageType = MessageType.RECEIVE_VIDEO;
                    break;
                case MESSAGE_TYPE_RED_PACKET:
                    messageType = MessageType.RECEIVE_RED_PACKET;
                    break;
                case MESSAGE_TYPE_EVENT:
                case MESSAGE_TYPE_EVENT_KICKED:
                    messageType = MessageType.EVENT;
                    break;
                default:
                    break;
            }
        }

        return messageType;
    }

    @Override
    public String getTimeString() {
        // Formats the stored date on every call and ignores timeString, so changing the date
        // changes what is shown.
        return TimeFormatter.format(realmGet$date());
    }

    @Override
    public String getText() {
        return realmGet$text();
    }

    @Override
    public int getImageWidth() {
        return realmGet$imgWidth();
    }

    @Override
    public int getImageHeight() {
        return realmGet$imgHeight();
    }

    @Override
    public TextType getTextType() {
        // Compares the stored integer, not the textType field.
        if (realmGet$textTypeI() != TXT_TYPE_BET) {
            return TextType.OTHERS;
        } else {
            return TextType.BET;
        }
    }

    @Override
    public long getDuration() {
        return realmGet$duration();
    }

    @Override
    public String getMediaFilePath() {
        return realmGet$mediaFilePath();
    }

    @Override
    public String getLocalPath() {
        // Always null; the media location is read through getMediaFilePath instead.
        return null;
    }


    @Override
    public Date getDate() {
        return realmGet$date();
    }

    @Override
    public IUser getFromUser() {


        // An attached contact is returned as it is, with no lookup.
        if (contact != null) {
            return this.contact;
        }

        String userId = getUserId();
        // For the logged-in user, a new ContactBean is built from the current user on each call.
        if (userId.equals(UserManager.get().getCurrentUser().getUserId() + "")) {
            return UserManager.get().getCurrentUser().toContactBean();
        }

        // Looks in the local contact store before the user cache.
        ContactBean localUser = userProvider.findContact(userId);
        if (localUser == null) {
            // Integer.parseInt throws NumberFormatException for a non-numeric id. The "0" fallback
            // from getUserId parses as 0.
            UserCache userCache = App.getAppComponent().getModel().findUserCache(Integer.parseInt(userId));
            User user = null;

            if (userCache != null) {
                // The cache entry is turned into a User, then into a ContactBean.
                user = UserCache.userCachetoUser(userCache);
            }
            if (user != null) {
                localUser = user.toContactBean();
            }
        }

        if (localUser == null) {
            // Fallback when no source knows the id: a new, unsaved contact built from this
            // message's own nick and avatar. Integer.valueOf needs the same numeric id, and the
            // avatar string literal is used when no avatar is stored.
            localUser = new ContactBean();
            localUser.setUserId(Integer.valueOf(userId));
            if (getUserNick() != null) {
                localUser.setNickName(getUserNick());
            }
            if (getAvatar() != null) {
                localUser.setAvatar(getAvatar());
            } else {
                localUser.setAvatar("R.drawable.avatar");
            }
        }
        return localUser;
    }

    @Override
    public String getProgress() {
        return realmGet$progress();
    }

    @Override
    public int getToId() {
        // Any exception, including a null or non-numeric toUser, yields 0. For example, "123"
        // gives 123 and "abc" gives 0.
        try {
            return Integer.parseInt(realmGet$toUser());
        } catch (Exception e) {
            return 0;
        }
    }


    @Override
    public boolean isShowGF() {
        return realmGet$isShowGF();
    }

    public String getCurrentUserId() {
        return realmGet$currentUserId();
    }

    public String getSender() {
        return realmGet$sender();
    }

    public String getToUser() {
        return realmGet$toUser();
    }

    public boolean isRead() {
        return realmGet$isRead();
    }

    public long getSendTime() {
        return realmGet$sendTime();
    }

    public void setMsgId(String msgId) {
        realmSet$msgId(msgId);


    }

    public void setMessageStatus(MessageStatus messageStatus) {
        // Keeps the enum and the integer code in step: failed maps to -1, going to 0, and
        // succeeded or any other status to 1. A null argument throws NullPointerException at the
        // switch.
        switch (messageStatus) {
            case SEND_FAILED:
                realmSet$msgSendStatus(-1);
                break;
            case SEND_GOING:
                realmSet$msgSendStatus(0);
                break;
            case SEND_SUCCEED:
                realmSet$msgSendStatus(1);
                break;
            default:
                realmSet$msgSendStatus(1);
                break;
        }
        this.messageStatus = messageStatus;
    }

    public void setMsgType(int msgType) {
        realmSet$msgType(msgType);
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public void setDuration(long duration) {
        realmSet$duration(duration);
    }

    public void setTimeString(String timeString) {
        realmSet$timeString(timeString);
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public void setProgress(String progress) {
        realmSet$progress(progress);
    }

    public void setShowGF(boolean showGF) {
        realmSet$isShowGF(showGF);
    }

    public void setCurrentUserId(String currentUserId) {
        realmSet$currentUserId(currentUserId);
    }

    public void setSender(String sender) {
        realmSet$sender(sender);
    }

    public void setToUser(String toUser) {
        realmSet$toUser(toUser);
    }

    public void setRead(boolean read) {
        realmSet$isRead(read);
    }

    public void setSendTime(long sendTime) {
        realmSet$sendTime(sendTime);
    }

    public void setMediaFilePath(String mediaFilePath) {
        realmSet$mediaFilePath(mediaFilePath);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }


    public void setUserNick(String userNick) {
        realmSet$userNick(userNick);
    }

    public String getUserNick() {
        return realmGet$userNick();
    }

    public int getMsgType() {
        return realmGet$msgType();
    }

    public void setTextType(TextType textType) {
        // BET is stored as 0 and every other type as 1. A null argument throws
        // NullPointerException, and the textType field itself is left unchanged.
        switch (textType) {
            case BET:
                realmSet$textTypeI(TXT_TYPE_BET);
                break;
            default:
                realmSet$textTypeI(TXT_TYPE_OTHERS);
                break;
        }
    }


    /**
     * Writes only the integer code. If messageStatus is already set, getMessageStatus keeps
     * returning that enum and never shows this code.
     */
    public void setMsgSendStatus(int msgSendStatus) {
        realmSet$msgSendStatus(msgSendStatus);
    }

    public ContactBean getContact() {
        return contact;
    }

    /**
     * Changes both getUserId's fallback and the first choice of getFromUser.
     */
    public void setContact(ContactBean contact) {
        this.contact = contact;
    }


    public void setServerMsgId(String serverMsgId) {
        realmSet$ServerMsgId(serverMsgId);
    }

    public int getRecordId() {
        return realmGet$recordId();
    }

    public void setRecordId(int recordId) {
        realmSet$recordId(recordId);
    }


    public void setImgWidth(int width) {
        realmSet$imgWidth(width);
    }

    public void setImgHeight(int height) {
        realmSet$imgHeight(height);
    }

    /**
     * The public getters and setters go through these realmGet$/realmSet$ methods rather than the
     * fields. In this class each one reads or writes a single field with no checks.
     */
    @Override
    public String realmGet$ServerMsgId() {
        return ServerMsgId;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$currentUserId() {
        return currentUserId;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public int realmGet$imgHeight() {
        return imgHeight;
    }

    @Override
    public int realmGet$imgWidth() {
        return imgWidth;
    }

    @Override
    public boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public boolean realmGet$isShowGF() {
        return isShowGF;
    }

    @Override
    public String realmGet$mediaFilePath() {
        return mediaFilePath;
    }

    @Override
    public String realmGet$msgId() {
        return msgId;
    }

    @Override
    public int realmGet$msgSendStatus() {
        return msgSendStatus;
    }

    @Override
    public int realmGet$msgType() {
        return msgType;
    }

    @Override
    public String realmGet$progress() {
        return progress;
    }

    @Override
    public int realmGet$recordId() {
        return recordId;
    }

    @Override
    public long realmGet$sendTime() {
        return sendTime;
    }

    @Override
    public String realmGet$sender() {
        return sender;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public int realmGet$textTypeI() {
        return textTypeI;
    }

    @Override
    public String realmGet$timeString() {
        return timeString;
    }

    @Override
    public String realmGet$toUser() {
        return toUser;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$userNick() {
        return userNick;
    }

    @Override
    public void realmSet$ServerMsgId(String serverMsgId) {
        this.ServerMsgId = serverMsgId;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$currentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$imgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    @Override
    public void realmSet$imgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    @Override
    public void realmSet$isRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public void realmSet$isShowGF(boolean isShowGF) {
        this.isShowGF = isShowGF;
    }

    @Override
    public void realmSet$mediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    @Override
    public void realmSet$msgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public void realmSet$msgSendStatus(int msgSendStatus) {
        this.msgSendStatus = msgSendStatus;
    }

    @Override
    public void realmSet$msgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public void realmSet$progress(String progress) {
        this.progress = progress;
    }

    @Override
    public void realmSet$recordId(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public void realmSet$sendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public void realmSet$sender(String sender) {
        this.sender = sender;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$textTypeI(int textTypeI) {
        this.textTypeI = textTypeI;
    }

    @Override
    public void realmSet$timeString(String timeString) {
        this.timeString = timeString;
    }

    @Override
    public void realmSet$toUser(String toUser) {
        this.toUser = toUser;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$userNick(String userNick) {
        this.userNick = userNick;
    }

    @Override
    public String toString() {
        // Starts with the literal label shown. It omits toUser, isRead, the image size, both
        // send-state fields, ServerMsgId and recordId, and it prints the textType field rather
        // than what getTextType returns.
        return "WaiterMessage{" +
                "msgId='" + realmGet$msgId() + '\'' +
                ", userId='" + realmGet$userId() + '\'' +
                ", timeString='" + realmGet$timeString() + '\'' +
                ", date=" + realmGet$date() +
                ", msgType=" + realmGet$msgType() +
                ", text='" + realmGet$text() + '\'' +
                ", mediaFilePath='" + realmGet$mediaFilePath() + '\'' +
                ", duration=" + realmGet$duration() +
                ", progress='" + realmGet$progress() + '\'' +
                ", userNick='" + realmGet$userNick() + '\'' +
                ", currentUserId='" + realmGet$currentUserId() + '\'' +
                ", sender='" + realmGet$sender() + '\'' +
                ", isShowGF=" + realmGet$isShowGF() +
                ", sendTime=" + realmGet$sendTime() +
                ", textType=" + textType +
                ", textTypeI=" + realmGet$textTypeI() +
                ", avatar='" + realmGet$avatar() + '\'' +
                ", contact=" + contact +
                '}';
    }
}
