/*
 * Represents one chat message as a Realm-stored object and adapts it to the IMessage interface of
 * the chat UI library. Static factories build outgoing text, image and voice messages stamped with
 * the current user's id and the clock time. The UI-facing getters derive direction, display type,
 * send status, sender profile and time text from the stored fields. Stored values go through the
 * realmGet$/realmSet$ accessor pairs, while the enum-typed status and text type are also kept as
 * integer codes that the getters and setters translate. Both the sender lookup and the direction
 * check compare the stored user id with UserManager's current user, so a current user must exist
 * before they run.
 */
package com.obvenia.im.model.bean;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.obvenia.im.app.App;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_obvenia_im_model_bean_MessageRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

import contact.ContactManager;

import app.misc.TimeFormatter;

import app.storage.UserManager;

public class Message extends RealmObject implements IMessage, Serializable, com_obvenia_im_model_bean_MessageRealmProxyInterface {
    /**
     * Integer codes kept in textTypeI: getTextType maps 0 to BET and every other value to OTHERS.
     */
    public static final int TXT_TYPE_BET = 0;
    public static final int TXT_TYPE_OTHERS = 1;
    /**
     * Values for msgType; getMessageType turns each one into a send or receive variant depending
     * on who sent the message.
     */
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_VOICE = 1;
    public static final int MESSAGE_TYPE_RED_PACKET = 2;
    public static final int MESSAGE_TYPE_EVENT = 3;
    public static final int MESSAGE_TYPE_IMG = 4;

    private String msgId;
    private String userId;
    private String timeString;
    private Date date;
    private int msgType;
    private String text;
    private String mediaFilePath;
    private long duration;
    private String progress;
    private String userNick;
    private String currentUserId;
    private String sender;
    private boolean isShowGF;
    private long sendTime;
    /**
     * Integer form of the send status: -1 failed, 0 in progress, 1 succeeded, as decoded by
     * getMessageStatus when messageStatus is null.
     */
    private int msgSendStatus;
    /**
     * Set only in the constructors and read only by toString; getTextType works from textTypeI
     * instead.
     */
    private TextType textType;
    //realm不可存枚举类型，用此字段标注textType
    private int textTypeI;
    /**
     * Attached sender profile with no realm accessor; when set it takes priority in getFromUser
     * and getUserId.
     */
    private ContactBean contact;
    private String avatar;
    private int imgWidth;
    private int imgHeight;
    private String toUser;
    private boolean isRead;
    private String ServerMsgId;
    /**
     * Cached enum status with no realm accessor; when non-null, getMessageStatus returns it
     * directly instead of decoding msgSendStatus.
     */
    private MessageStatus messageStatus;

    /**
     * Shared by all instances and fetched once when the class is first loaded, so ContactManager
     * must already be usable at that point.
     */
    static ContactManager.ContactDao userProvider = ContactManager.getInstance().getContactDao();


    /**
     * Defaults: isShowGF false, send status -1 (reported as SEND_FAILED) and text type -1
     * (reported as OTHERS). The proxy check lets a Realm-managed subclass set up its object
     * context before these setters run.
     */
    public Message() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$isShowGF(false);
        realmSet$msgSendStatus(-1);
        textType = IMessage.TextType.OTHERS;
        realmSet$textTypeI(-1);
    }
    /**
     * Applies the same defaults as the no-argument constructor, then copies each argument through
     * its realm setter. The status goes only into messageStatus, so msgSendStatus stays -1 while
     * getMessageStatus still reports the given status; image size, ServerMsgId and textTypeI keep
     * their defaults.
     */
    public Message(String msgId, String userId, String timeString, Date date, int msgType, String text,
                    String mediaFilePath, long duration, String progress, String userNick, String currentUserId, String sender, String toUser, boolean isRead, long sendTime, String avatar, MessageStatus messageStatus) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$isShowGF(false);
        realmSet$msgSendStatus(-1);
        textType = IMessage.TextType.OTHERS;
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
     * Builds an outgoing image message from the current user to targetId: msgId and sendTime come
     * from the clock in milliseconds, userId, currentUserId and sender all hold the user's id, and
     * the URL fills both text and mediaFilePath. Status starts as SEND_GOING and isRead as false.
     */
    public static Message createImageSendMessage(String imgUrl, String targetId) {
        User me = UserManager.getInstance().getCurrentUser();
        return new Message("" + System.currentTimeMillis(), "" + me.getUserId(), "", new Date(System.currentTimeMillis()), Message.MESSAGE_TYPE_IMG, imgUrl, imgUrl, 0, "", me.getNickName(), "" + me.getUserId(), "" + me.getUserId(), targetId, false, System.currentTimeMillis(), me.getAvatar(), MessageStatus.SEND_GOING);

    }

    /**
     * Same shape as createImageSendMessage, with the text as the body and an empty media path.
     */
    public static Message createTxtSendMessage(String text, String targetId) {
        User me = UserManager.getInstance().getCurrentUser();
        return new Message("" + System.currentTimeMillis(), "" + me.getUserId(), "", new Date(System.currentTimeMillis()), Message.MESSAGE_TYPE_TEXT, text, "", 0, "", me.getNickName(), "" + me.getUserId(), "" + me.getUserId(), targetId, false, System.currentTimeMillis(), me.getAvatar(), MessageStatus.SEND_GOING);

    }

    /**
     * Voice variant: the file path fills both text and mediaFilePath, and voiceDuration becomes
     * the duration.
     */
    public static Message createVoiceSendMessage(String voicePath, int voiceDuration, String targetId) {
        User me = UserManager.getInstance().getCurrentUser();
        return new Message("" + System.currentTimeMillis(), "" + me.getUserId(), "", new Date(System.currentTimeMillis()), Message.MESSAGE_TYPE_VOICE, voicePath, voicePath, voiceDuration, "", me.getNickName(), "" + me.getUserId(), "" + me.getUserId(), targetId, false, System.currentTimeMillis(), me.getAvatar(), MessageStatus.SEND_GOING);

    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    /**
     * Every message reports single chat, whatever toUser holds.
     */
    @Override
    public ChatType getChatType() {
        return ChatType.SINGLE_CHAT;
    }

    public ContactBean getContact() {
        return contact;
    }

    public String getCurrentUserId() {
        return realmGet$currentUserId();
    }

    @Override
    public Date getDate() {
        return realmGet$date();
    }

    @Override
    public long getDuration() {
        return realmGet$duration();
    }

    /**
     * Always returns null; the file location is held in mediaFilePath instead.
     */
    @Override
    public String getLocalPath() {
        return null;
    }

    /**
     * Resolves the sender profile in this order: the attached contact; the current user's own
     * profile if the stored id is theirs; the contact DAO; the user cache, keyed by the id parsed
     * as an int; and finally a bean built from this message's nickname and avatar. The parse and
     * the fallback's Integer.valueOf throw NumberFormatException for a non-numeric id, while the
     * default id "0" from getUserId goes through the lookups like any other.
     */
    @Override
    public IUser getFromUser() {
        ContactBean contacter = null;
        if (this.contact != null) {
            return this.contact;
        } else {
            String userId = getUserId();
            if (userId.equals("" + UserManager.getInstance().getCurrentUser().getUserId())) {
                return UserManager.getInstance().getCurrentUser().toContactBean();
            } else {
                contacter = userProvider.findContact(userId);
                if (contacter == null) {

                    // Reached only when the DAO has no entry; a cache hit is converted to a User
                    // and then to a ContactBean.
                    UserCache userCache = App.getAppComponent().getModel().findUserCache(Integer.parseInt(userId));
                    User user = null;
                    if (userCache != null) {
                        user = UserCache.userCachetoUser(userCache);
                    }
                    if (user != null) {
                        contacter = user.toContactBean();
                    }
                }
            }


            //找不到该用户信息时，用消息自带的昵称和头像构造
            if (contacter == null) {
                // Example: userId "42" with nick "guest" and a null avatar gives a bean with id
                // 42, nickname guest and the string R.drawable.avatar as its avatar.
                contacter = new ContactBean();
                contacter.setUserId(Integer.valueOf(userId));
                if (getUserNick() != null) {
                    contacter.setNickName(getUserNick());
                }
                if (getAvatar() != null) {
                    contacter.setAvatar(getAvatar());
                } else {
                    contacter.setAvatar("R.drawable.avatar");
                }

            }

        }

        return contacter;
    }

    @Override
    public int getImageHeight() {
        return realmGet$imgHeight();
    }

    @Override
    public int getImageWidth() {
        return realmGet$imgWidth();
    }

    @Override

    public String getMediaFilePath() {

        return realmGet$mediaFilePath();
    }


    /**
     * An explicitly set enum wins; otherwise the integer code is decoded: -1 gives SEND_FAILED, 0
     * SEND_GOING, 1 SEND_SUCCEED, and any other value, such as 5, also SEND_SUCCEED.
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

    /**
     * Direction comes from comparing getUserId with the current user's id as a string; msgType
     * then picks the matching SEND_ or RECEIVE_ variant, with events mapped to EVENT either way. A
     * msgType outside 0 to 4 keeps the initial RECEIVE_TEXT, even for the current user's own
     * messages.
     */
    @Override
    public MessageType getMessageType() {
        MessageType messageType = MessageType.RECEIVE_TEXT;
        if (!getUserId().equals("" + UserManager.getInstance().getCurrentUser().getUserId())) {

            switch (realmGet$msgType()) {
                case MESSAGE_TYPE_IMG:
                    messageType = MessageType.RECEIVE_IMAGE;
                    break;
                case MESSAGE_TYPE_RED_PACKET:
                    messageType = MessageType.RECEIVE_RED_PACKET;
                    break;
                case MESSAGE_TYPE_VOICE:
                    messageType = MessageType.RECEIVE_VOICE;
                    break;
                case MESSAGE_TYPE_TEXT:
                    messageType = MessageType.RECEIVE_TEXT;
                    break;
                case MESSAGE_TYPE_EVENT:
                    messageType = MessageType.EVENT;
            }
        } else {
            switch (realmGet$msgType()) {
                case MESSAGE_TYPE_IMG:
                    messageType = MessageType.SEND_IMAGE;
                    break;
                case MESSAGE_TYPE_RED_PACKET:
                    messageType = MessageType.SEND_RED_PACKET;
                    break;
                case MESSAGE_TYPE_VOICE:
                    messageType = MessageType.SEND_VOICE;
                    break;
                case MESSAGE_TYPE_TEXT:
                    messageType = MessageType.SEND_TEXT;
                    break;
                case MESSAGE_TYPE_EVENT:
                    messageType = MessageType.EVENT;

            }
        }

        return messageType;

    }

    @Override
    public String getMsgId() {
        return realmGet$msgId();
    }


    public int getMsgType() {
        return realmGet$msgType();
    }


    @Override
    public String getProgress() {
        return realmGet$progress();
    }

    public long getSendTime() {
        return realmGet$sendTime();
    }

    public String getSender() {
        return realmGet$sender();
    }


    @Override
    public String getServerMsgId() {
        return realmGet$ServerMsgId();
    }

    @Override
    public String getText() {
        return realmGet$text();
    }

    /**
     * Only code 0 counts as BET; the default -1 and code 1 both give OTHERS.
     */
    @Override
    public TextType getTextType() {
        int type = realmGet$textTypeI();
        if (type != TXT_TYPE_BET) {
            return TextType.OTHERS;
        } else {
            return TextType.BET;
        }

    }
    /**
     * Formats the stored date on every call; the timeString field is not read here.
     */
    @Override
    public String getTimeString() {

        return TimeFormatter.format(realmGet$date());
    }

    /**
     * Parses toUser as an int; null or non-numeric text, or any other exception, yields 0.
     */
    @Override
    public int getToId() {
        try {
            return Integer.parseInt(realmGet$toUser());
        }catch (Exception e){
            return 0;
        }
    }

    public String getToUser() {
        return realmGet$toUser();
    }

    /**
     * Falls back from the stored id to the attached contact's id and then to "0" when both are
     * missing.
     */
    public String getUserId() {
        if (realmGet$userId() != null) {
            return realmGet$userId();
        } else if (contact != null) {
            return contact.getId();
        } else {
            return "0";
        }
    }

    public String getUserNick() {
        return realmGet$userNick();
    }

    public boolean isRead() {
        return realmGet$isRead();
    }


    @Override
    public boolean isShowGF() {
        return realmGet$isShowGF();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public void setCurrentUserId(String currentUserId) {
        realmSet$currentUserId(currentUserId);
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public void setDuration(long duration) {
        realmSet$duration(duration);
    }

    public void setImgHeight(int imgHeight) {
        realmSet$imgHeight(imgHeight);
    }

    public void setImgWidth(int imgWidth) {
        realmSet$imgWidth(imgWidth);
    }

    public void setMediaFilePath(String mediaFilePath) {
        realmSet$mediaFilePath(mediaFilePath);
    }

    /**
     * Writes both forms: the integer code (-1, 0 or 1, with any other status stored as 1) and the
     * cached enum. A null argument throws NullPointerException from the switch.
     */
    public void setMessageStatus(MessageStatus messageStatus) {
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
        }
        this.messageStatus = messageStatus;
    }

    public void setMsgId(String msgId) {
        realmSet$msgId(msgId);
    }

    /**
     * Writes only the integer code; if messageStatus is already set, getMessageStatus keeps
     * returning that enum.
     */
    public void setMsgSendStatus(int msgStatus) {
        realmSet$msgSendStatus(msgStatus);
    }

    public void setMsgType(int msgType) {
        realmSet$msgType(msgType);
    }

    public void setProgress(String progress) {
        realmSet$progress(progress);
    }

    public void setRead(boolean read) {
        realmSet$isRead(read);
    }

    public void setSendTime(long sendTime) {
        realmSet$sendTime(sendTime);
    }

    public void setSender(String sender) {
        realmSet$sender(sender);
    }

    public void setServerMsgId(String ServerMsgId) {
        realmSet$ServerMsgId(ServerMsgId);
    }

    public void setShowGF(boolean showGF) {
        realmSet$isShowGF(showGF);
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    /**
     * Stores BET as 0 and every other type as 1; only textTypeI is written, so the textType field
     * keeps its constructor value. A null argument throws NullPointerException from the switch.
     */
    public void setTextType(TextType textType) {
        switch (textType) {
            case BET:
                realmSet$textTypeI(TXT_TYPE_BET);
                break;
            default:
                realmSet$textTypeI(TXT_TYPE_OTHERS);
        }
    }

    public void setTimeString(String timeString) {
        realmSet$timeString(timeString);
    }

    public void setToUser(String toUser) {
        realmSet$toUser(toUser);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public void setUserNick(String userNick) {
        realmSet$userNick(userNick);
    }

    /**
     * Debug text of the stored fields; toUser, isRead, ServerMsgId, image size and messageStatus
     * are not included.
     */
    @Override
    public String toString() {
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

    /**
     * The realmGet$/realmSet$ pairs below read and write the plain fields; the public getters and
     * setters route through them, and the constructors check for RealmObjectProxy before calling
     * them.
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
    public void realmSet$ServerMsgId(String ServerMsgId) {
        this.ServerMsgId = ServerMsgId;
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
    public void realmSet$textTypeI(int textType) {
        this.textTypeI = textType;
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

}
