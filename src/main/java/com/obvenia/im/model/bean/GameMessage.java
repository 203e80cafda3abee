/*
 * Holds one chat message for a room, stored as a Realm object and shown by the chat UI through the
 * IMessage interface. Stored values live in plain fields that are reached through the
 * realmGet$/realmSet$ accessors, while contact, messageStatus and textType sit outside those
 * accessors. Static factories build outgoing text, voice and image messages from the current user
 * with SEND_GOING status. Readers derive UI values from the stored ones: getMessageType compares
 * the sender with the current user and maps msgType, getTextType maps the textTypeI code to a
 * TextType, and getFromUser resolves the sender through a chain of lookups.
 */
package com.obvenia.im.model.bean;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.obvenia.im.app.App;

import io.realm.RealmObject;
import io.realm.com_obvenia_im_model_bean_GameMessageRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

import contact.ContactManager;

import app.storage.UserManager;

import app.misc.TimeFormatter;

public class GameMessage extends RealmObject implements Serializable, IMessage, com_obvenia_im_model_bean_GameMessageRealmProxyInterface {

    /**
     * Codes stored in textTypeI; getTextType and setTextType translate between these numbers and
     * TextType values, so a new code needs a case in both switches.
     */
    public static final int TXT_TYPE_BET = 0;
    public static final int TXT_TYPE_BOMB = 2;
    public static final int TXT_TYPE_BET_HBC = 3;
    public static final int TXT_TYPE_MSG_HELPER = 4;
    //用于标记下注类型消息
    public static final int TXT_TYPE_NIUNIU_BET = 5;
    public static final int TXT_TYPE_NIUNIU_RESULT = 6;
    public static final int TXT_TYPE_NOWATERNIUNIU_RESULT = 11;

    public static final int TXT_TYPE_NOWATERNIUNIU_BETLIST = 12;
    public static final int TXT_TYPE_OTHERS = 1;
    public static final int TXT_TYPE_DRAGON_RESULT = 7;
    public static final int TXT_TYPE_PK10_ONE_BET = 8;
    public static final int TXT_TYPE_PK10_MORE_BET = 9;//多期投注
    public static final int TXT_TYPE_BBN_BET = 10;
    public static final int TXT_TYPE_NIUNIU_DOWN_TIP = 13;

    public static final int TXT_TYPE_NIUNIU_USER_DOWN = 14;
    public static final int TXT_TYPE_BBC_RESULT = 15;

    public static final int TXT_TYPE_NIUNIU_JING = 16;
    public static final int TXT_TYPE_NIUNIU_JING_STARED = 17;
    public static final int TXT_TYPE_NIUNIU_XIA_STARED = 18;

    public static final int TXT_TYPE_LOTTORYSTART = 19;
    public static final int TXT_TYPE_LOTTORYSTOP = 20;
    public static final int TXT_TYPE_LOTTORY10SLEFT = 21;

    /**
     * 消息类型
     */
    public static final int MESSAGE_TYPE_TEXT = 0;
    /**
     * Values of msgType; getMessageType turns each into a send or receive UI type, and any other
     * value falls back to a text type.
     */
    public static final int MESSAGE_TYPE_VOICE = 1;
    public static final int MESSAGE_TYPE_RED_PACKET = 2;
    public static final int MESSAGE_TYPE_EVENT = 3;
    public static final int MESSAGE_TYPE_IMAGE = 4;
    /**
     * Shared contact lookup, fetched from the ContactManager singleton once when the class loads;
     * getFromUser uses it for senders other than the current user.
     */
    static ContactManager.ContactDao userProvider = ContactManager.getInstance().getContactDao();
    private String msgId;
    private String userId;
    /**
     * Stored only; getTimeString does not read it and formats date instead.
     */
    private String timeString;
    private String betMessage;
    private Date date;
    private int msgType;
    private String text;
    private String mediaFilePath;
    private long duration;
    private String progress;
    private int roomId;
    private String userNick;
    private String currentUserId;
    private String sender;
    private String ServerMsgId;
    private String betData;
    /**
     * getMessageStatus reads this only when messageStatus is null, and codes other than -1, 0 and
     * 1 read as SEND_SUCCEED.
     */
    private int msgSendStatus;//0 正在发送  1 发送成功  -1 发送失败
    /**
     * Kept as an int; isShowGF is true only when it holds exactly 1.
     */
    private int isShowGF;
    /**
     * Not read by getTextType or written by setTextType; only toString shows it.
     */
    private TextType textType = TextType.OTHERS;
    /**
     * -1 matches no TXT_TYPE code, so a fresh message reads as TextType.OTHERS through the default
     * branch of getTextType.
     */
    private int textTypeI = -1;
    /**
     * Optional sender; when set, getFromUser returns it as is and getUserId falls back to its id.
     */
    private ContactBean contact;
    private int imgWidth;
    private int imgHeight;
    private String avatar;
    /**
     * Status held on the object itself; when non-null it takes priority over the stored
     * msgSendStatus code in getMessageStatus.
     */
    private MessageStatus messageStatus;


    /**
     * Defaults shared by every constructor; msgSendStatus stays 0 and messageStatus null, so a
     * message built this way reads as SEND_GOING.
     */
    public GameMessage() {
        this.realmSet$isShowGF(0);
        // betMessage starts as an empty string rather than null, so getBetMessage returns "" until
        // it is set.
        this.realmSet$betMessage("");
        this.textType = TextType.OTHERS;
        this.realmSet$textTypeI(-1);

    }

    /**
     * Full constructor used by the send factories; it does not set sender, ServerMsgId, betData or
     * the image size.
     */
    public GameMessage(String msgId, String userId, String timeString, Date date, int msgType, String text, String mediaFilePath, long duration, String progress, int roomId, String userNick,
                       String currentUserId, String avatar, MessageStatus messageStatus, ContactBean contact) {
        this.realmSet$isShowGF(0);
        this.realmSet$betMessage("");
        this.textType = TextType.OTHERS;
        this.realmSet$textTypeI(-1);

        this.realmSet$msgId(msgId);
        this.realmSet$userId(userId);
        this.realmSet$timeString(timeString);
        this.realmSet$date(date);
        this.realmSet$msgType(msgType);
        this.realmSet$text(text);
        this.realmSet$mediaFilePath(mediaFilePath);
        this.realmSet$duration(duration);
        this.realmSet$progress(progress);
        this.realmSet$roomId(roomId);
        this.realmSet$userNick(userNick);
        this.realmSet$currentUserId(currentUserId);
        this.realmSet$avatar(avatar);
        // Only the object field is set here, so the stored code stays 0; getMessageStatus still
        // reports this value first while it is non-null.
        this.messageStatus = messageStatus;
        this.contact = contact;

    }

    /**
     * Constructor without nick, avatar, timeString or progress; the status goes through
     * setMessageStatus so the enum and the stored code agree.
     */
    public GameMessage(String msgId, String userId, Date date, int msgType,
                       String text, String mediaFilePath, long duration,
                       int roomId, String currentUserId, String sender, String serverMsgId, MessageStatus sendSucceed) {
        this.realmSet$isShowGF(0);
        this.realmSet$betMessage("");
        this.textType = TextType.OTHERS;
        this.realmSet$textTypeI(-1);

        this.realmSet$msgId(msgId);
        this.realmSet$userId(userId);
        this.realmSet$date(date);
        this.realmSet$msgType(msgType);
        this.realmSet$text(text);
        this.realmSet$mediaFilePath(mediaFilePath);
        this.realmSet$duration(duration);
        this.realmSet$roomId(roomId);
        this.realmSet$currentUserId(currentUserId);
        this.realmSet$sender(sender);
        this.realmSet$ServerMsgId(serverMsgId);
        // setMessageStatus switches on its argument and would throw on null, so with a null status
        // the stored code stays 0 and reads as SEND_GOING.
        if (sendSucceed != null) {
            setMessageStatus(sendSucceed);
        }
    }


    /**
     * 创建文字发送消息
     */
    public static GameMessage createTxtSendMessage(String text, String gameId) {
        // Needs a logged-in current user; the message id is the current time in milliseconds as
        // text, timeString and progress are empty, contact is null so getFromUser resolves the
        // sender from userId, and gameId must parse as an int or Integer.parseInt throws
        // NumberFormatException.
        User user = UserManager.getInstance().getCurrentUser();
        GameMessage message = new GameMessage("" + System.currentTimeMillis(),
                "" + user.getUserId(), "",
                new Date(System.currentTimeMillis()),
                GameMessage.MESSAGE_TYPE_TEXT, text, "", 0L, "", Integer.parseInt(gameId)
                , user.getNickName(), "" + user.getUserId(), user.getAvatar(),
                MessageStatus.SEND_GOING, null);
        return message;
    }

    /**
     * 创建语音发送消息
     */
    public static GameMessage createVoiceSendMessage(String path, int duration, String gameId) {
        // Same shape as the text factory, but the file path goes into both text and mediaFilePath
        // and the recording length into duration.
        User user = UserManager.getInstance().getCurrentUser();
        return new GameMessage("" + System.currentTimeMillis(),
                "" + user.getUserId(), "",
                new Date(System.currentTimeMillis()),
                GameMessage.MESSAGE_TYPE_VOICE, path, path, duration,
                "", Integer.parseInt(gameId), user.getNickName(), "" + user.getUserId(), user.getAvatar(),
                MessageStatus.SEND_GOING, null);
    }

    /**
     * 创建图片发送消息
     */
    public static GameMessage createImageSendMessage(String path, String gameId) {
        // Like the voice factory with duration 0; image width and height stay 0 until setImgWidth
        // and setImgHeight are called.
        User user = UserManager.getInstance().getCurrentUser();
        return new GameMessage("" + System.currentTimeMillis(),
                "" + user.getUserId(), "",
                new Date(System.currentTimeMillis()),
                GameMessage.MESSAGE_TYPE_IMAGE, path, path, 0,
                "", Integer.parseInt(gameId), user.getNickName(), "" + user.getUserId(), user.getAvatar(),
                MessageStatus.SEND_GOING, null);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }


    public String getBetData() {
        return realmGet$betData();
    }

    public String getBetMessage() {
        return realmGet$betMessage();
    }

    /**
     * Every message of this class reports room chat, whatever roomId holds.
     */
    @Override
    public ChatType getChatType() {
        return ChatType.ROOM_CHAT;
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
     * No separate local path is kept; media paths are held in mediaFilePath.
     */
    @Override
    public String getLocalPath() {
        return null;
    }

    /**
     * Resolves the sender in order: the attached contact, the current user when userId matches,
     * the contact DAO, then the app model's user cache; if all miss it builds a ContactBean from
     * userId, userNick and avatar. The cache step and the fallback parse userId as an int, so a
     * non-numeric id throws NumberFormatException.
     */
    @Override
    public IUser getFromUser() {
        ContactBean user = null;
        // An attached contact is returned as is, without checking it against userId.
        if (contact != null) {
            user = contact;
        } else {
            String userId = getUserId();
            if (userId.equals("" + UserManager.getInstance().getCurrentUser().getUserId())) {
                // The current user is returned as a new ContactBean without consulting the DAO.
                return UserManager.getInstance().getCurrentUser().toContactBean();
            } else {
                user = userProvider.findContact(userId);
                if (user == null) {
                    // The cache is only queried when the contact DAO has no entry for this id.
                    UserCache userCache = App.getAppComponent().getModel().findUserCache(Integer.parseInt(userId));
                    User u=null;
                    if (userCache != null) {
                         u= UserCache.userCachetoUser(userCache);
                    }
                    if (u != null) {
                        user = u.toContactBean();
                    }
                }
            }
            // Reached only when every lookup missed; the bean is built anew on each call and is
            // not kept on the message.
            if (user == null) {
                user = new ContactBean();
                user.setUserId(Integer.valueOf(userId));
                if (getUserNick() != null) {
                    user.setNickName(getUserNick());
                }
                if (getAvatar() != null) {
                    user.setAvatar(getAvatar());
                } else {
                    // Without an avatar, the literal text "R.drawable.avatar" is stored as the
                    // avatar value.
                    user.setAvatar("R.drawable.avatar");
                }

            }
        }

        return user;
    }

    /**
     * IMessage accessors returning the same values as getImgHeight and getImgWidth.
     */
    @Override
    public int getImageHeight() {
        return realmGet$imgHeight();
    }

    @Override
    public int getImageWidth() {
        return realmGet$imgWidth();
    }

    public int getImgHeight() {
        return realmGet$imgHeight();
    }


    public int getImgWidth() {
        return realmGet$imgWidth();

    }

    @Override
    public String getMediaFilePath() {
        return realmGet$mediaFilePath();
    }

    /**
     * Prefers the in-memory messageStatus; otherwise maps the stored code, so -1 gives
     * SEND_FAILED, 0 SEND_GOING, 1 SEND_SUCCEED and an unknown code such as 5 also SEND_SUCCEED.
     */
    @Override
    public MessageStatus getMessageStatus() {

        if (messageStatus != null) {
            return messageStatus;
        }

        switch (realmGet$msgSendStatus()) {
            case -1:
                return MessageStatus.SEND_FAILED;
            case 1:
                return MessageStatus.SEND_SUCCEED;
            case 0:
                return MessageStatus.SEND_GOING;
            default:
                return MessageStatus.SEND_SUCCEED;

        }

    }

    /**
     * Starts from RECEIVE_TEXT and picks a SEND_ or RECEIVE_ type depending on whether userId
     * equals the current user's id; events map to EVENT either way. A msgType outside the five
     * MESSAGE_TYPE codes keeps RECEIVE_TEXT even on the current user's own message, e.g. msgType 7
     * sent by self gives RECEIVE_TEXT.
     */
    @Override
    public MessageType getMessageType() {
        MessageType messageType = MessageType.RECEIVE_TEXT;

        // Ids compare as text, so the current user's numeric id is turned into a String first.
        if (!getUserId().equals("" + UserManager.getInstance().getCurrentUser().getUserId())) {
            //别人发送的

            switch (realmGet$msgType()) {
                case GameMessage.MESSAGE_TYPE_TEXT:
                    messageType = MessageType.RECEIVE_TEXT;
                    break;
                case GameMessage.MESSAGE_TYPE_IMAGE:
                    messageType = MessageType.RECEIVE_IMAGE;
                    break;
                case GameMessage.MESSAGE_TYPE_RED_PACKET:
                    messageType = MessageType.RECEIVE_RED_PACKET;
                    break;
                case GameMessage.MESSAGE_TYPE_VOICE:
                    messageType = MessageType.RECEIVE_VOICE;
                    break;
                case GameMessage.MESSAGE_TYPE_EVENT:
                    messageType = MessageType.EVENT;
                    break;
            }
        } else {
            //我发送的
            switch (realmGet$msgType()) {
                case GameMessage.MESSAGE_TYPE_TEXT:
                    messageType = MessageType.SEND_TEXT;
                    break;
                case GameMessage.MESSAGE_TYPE_IMAGE:
                    messageType = MessageType.SEND_IMAGE;
                    break;
                case GameMessage.MESSAGE_TYPE_RED_PACKET:
                    messageType = MessageType.SEND_RED_PACKET;
                    break;
                case GameMessage.MESSAGE_TYPE_VOICE:
                    messageType = MessageType.SEND_VOICE;
                    break;
                case GameMessage.MESSAGE_TYPE_EVENT:
                    messageType = MessageType.EVENT;
                    break;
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

    public int getRoomId() {
        return realmGet$roomId();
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
     * Reads only textTypeI; e.g. 12 gives NOWATERNIUNIU_BETLIST, while -1 or 99 hit the default
     * and give OTHERS. Some names differ between the two sides, e.g. TXT_TYPE_NIUNIU_XIA_STARED
     * maps to NIUNIU_BET_STARED and TXT_TYPE_LOTTORY10SLEFT to LOTTORY10SECONDS.
     */
    @Override
    public TextType getTextType() {
        int i = realmGet$textTypeI();

        switch (i) {
            case TXT_TYPE_BET:
                return TextType.BET;
            case TXT_TYPE_BBN_BET:
                return TextType.BET_BBN;
            case TXT_TYPE_OTHERS:
                return TextType.OTHERS;
            case TXT_TYPE_NIUNIU_RESULT:
                return TextType.NIUNIU_RESULT;
            case TXT_TYPE_BBC_RESULT:
                return TextType.BBC_RESULT;

            case TXT_TYPE_NIUNIU_USER_DOWN:
                return TextType.NIUNIU_USER_DOWN;

            case TXT_TYPE_NIUNIU_BET:
                return TextType.NIUNIU_BET;
            case TXT_TYPE_NIUNIU_JING:
                return TextType.NIUNIU_JING;
            case TXT_TYPE_NIUNIU_JING_STARED:
                return TextType.NIUNIU_JING_STARED;
            case TXT_TYPE_NIUNIU_XIA_STARED:
                return TextType.NIUNIU_BET_STARED;

            case TXT_TYPE_DRAGON_RESULT:
                return TextType.DRAGON_RESULT;
            case TXT_TYPE_PK10_ONE_BET:
                return TextType.PK10_ONE_BET;
            case TXT_TYPE_PK10_MORE_BET:
                return TextType.PK10_MORE_BET;
            case TXT_TYPE_NIUNIU_DOWN_TIP:
                return TextType.NIUNIU_DOWN_TIP;
            case TXT_TYPE_MSG_HELPER:
                return TextType.MSG_HELPER;

            case TXT_TYPE_BOMB:
                return TextType.BOMB;
            case TXT_TYPE_BET_HBC:
                return TextType.BET_HBC;

            case TXT_TYPE_NOWATERNIUNIU_BETLIST:
                return TextType.NOWATERNIUNIU_BETLIST;
            case TXT_TYPE_NOWATERNIUNIU_RESULT:
                return TextType.NOWATERNIUNIU_RESULT;


            case TXT_TYPE_LOTTORYSTART:
                return TextType.LOTTORYSTART;

            case TXT_TYPE_LOTTORYSTOP:
                return TextType.LOTTORYSTOP;

            case TXT_TYPE_LOTTORY10SLEFT:
                return TextType.LOTTORY10SECONDS;

            default:
                return TextType.OTHERS;
        }
    }

    /**
     * Ignores the stored timeString and formats date again on every call.
     */
    @Override
    public String getTimeString() {
        return TimeFormatter.format(realmGet$date());

    }

    /**
     * The recipient id reported to the UI is the room id.
     */
    @Override
    public int getToId() {
        return realmGet$roomId();
    }

    /**
     * Falls back to the contact's id, then to "0" when neither a stored id nor a contact is
     * available; getFromUser and getMessageType compare this value with the current user's id.
     */
    public String getUserId() {
        if (realmGet$userId() != null) {
            return realmGet$userId();
        }

        if (contact != null) {
            return contact.getId();
        }

        return "0";
    }

    public String getUserNick() {
        return realmGet$userNick();
    }

    @Override
    public boolean isShowGF() {
        return realmGet$isShowGF() == 1;
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }


    public void setBetData(String betData) {
        realmSet$betData(betData);
    }

    public void setBetMessage(String message) {
        realmSet$betMessage(message);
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
     * Writes both the stored code (-1, 0 or 1) and the in-memory enum so later reads agree; any
     * other enum value stores 1, and a null argument throws NullPointerException from the switch.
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
     * Changes only the stored code; if messageStatus was set earlier, getMessageStatus keeps
     * returning that enum instead.
     */
    public void setMsgSendStatus(int code) {
        realmSet$msgSendStatus(code);
    }

    public void setMsgType(int msgType) {
        realmSet$msgType(msgType);
    }


    public void setProgress(String progress) {
        realmSet$progress(progress);
    }


    public void setRoomId(int roomId) {
        realmSet$roomId(roomId);
    }

    public void setSender(String sender) {
        realmSet$sender(sender);
    }

    public void setServerMsgId(String serverMsgId) {
        this.realmSet$ServerMsgId(serverMsgId);
    }

    /**
     * Stored as 1 or 0 so that isShowGF can test for 1.
     */
    public void setShowGF(boolean showGF) {
        this.realmSet$isShowGF(showGF ? 1 : 0);
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    /**
     * Inverse of getTextType, writing the matching TXT_TYPE code into textTypeI; OTHERS and any
     * unlisted value store 1 rather than the initial -1, though both read back as OTHERS. The
     * textType field itself is left unchanged, and a null argument throws NullPointerException.
     */
    public void setTextType(TextType textType) {
        switch (textType) {
            case BET:
                realmSet$textTypeI(TXT_TYPE_BET);
                break;

            case BOMB:
                realmSet$textTypeI(TXT_TYPE_BOMB);
                break;
            case BET_HBC:
                realmSet$textTypeI(TXT_TYPE_BET_HBC);
                break;
            case MSG_HELPER:
                realmSet$textTypeI(TXT_TYPE_MSG_HELPER);
                break;

            case NIUNIU_BET:
                realmSet$textTypeI(TXT_TYPE_NIUNIU_BET);
                break;

            case NIUNIU_RESULT:
                realmSet$textTypeI(TXT_TYPE_NIUNIU_RESULT);
                break;
            case NOWATERNIUNIU_RESULT:
                realmSet$textTypeI(TXT_TYPE_NOWATERNIUNIU_RESULT);
                break;

            case NOWATERNIUNIU_BETLIST:
                realmSet$textTypeI(TXT_TYPE_NOWATERNIUNIU_BETLIST);
                break;

            case DRAGON_RESULT:
                realmSet$textTypeI(TXT_TYPE_DRAGON_RESULT);
                break;
            case PK10_ONE_BET:
                realmSet$textTypeI(TXT_TYPE_PK10_ONE_BET);
                break;
            case PK10_MORE_BET:
                realmSet$textTypeI(TXT_TYPE_PK10_MORE_BET);
                break;

            case BET_BBN:
                realmSet$textTypeI(TXT_TYPE_BBN_BET);
                break;
            case NIUNIU_DOWN_TIP:
                realmSet$textTypeI(TXT_TYPE_NIUNIU_DOWN_TIP);
                break;
            case NIUNIU_USER_DOWN:
                realmSet$textTypeI(TXT_TYPE_NIUNIU_USER_DOWN);
                break;
            case BBC_RESULT:
                realmSet$textTypeI(TXT_TYPE_BBC_RESULT);
                break;

            case NIUNIU_JING:
                realmSet$textTypeI(TXT_TYPE_NIUNIU_JING);
                break;

            case NIUNIU_BET_STARED:
                realmSet$textTypeI(TXT_TYPE_NIUNIU_XIA_STARED);
                break;
            case NIUNIU_JING_STARED:
                realmSet$textTypeI(TXT_TYPE_NIUNIU_JING_STARED);
                break;

            case LOTTORYSTART:
                realmSet$textTypeI(TXT_TYPE_LOTTORYSTART);
                break;
            case LOTTORYSTOP:
                realmSet$textTypeI(TXT_TYPE_LOTTORYSTOP);
                break;

            case LOTTORY10SECONDS:
                realmSet$textTypeI(TXT_TYPE_LOTTORY10SLEFT);
                break;

            case OTHERS:
            default:
                realmSet$textTypeI(TXT_TYPE_OTHERS);
        }

    }

    public void setTimeString(String timeString) {
        realmSet$timeString(timeString);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public void setUserNick(String userNick) {
        realmSet$userNick(userNick);
    }

    /**
     * Lists the stored values through their accessors plus the three in-memory fields, then
     * appends RealmObject's own toString.
     */
    @Override
    public String toString() {
        return "GameMessage{" +
                "msgId='" + realmGet$msgId() + '\'' +
                ", userId='" + realmGet$userId() + '\'' +
                ", timeString='" + realmGet$timeString() + '\'' +
                ", date=" + realmGet$date() +
                ", msgType=" + realmGet$msgType() +
                ", text='" + realmGet$text() + '\'' +
                ", mediaFilePath='" + realmGet$mediaFilePath() + '\'' +
                ", duration=" + realmGet$duration() +
                ", progress='" + realmGet$progress() + '\'' +
                ", roomId=" + realmGet$roomId() +
                ", userNick='" + realmGet$userNick() + '\'' +
                ", currentUserId='" + realmGet$currentUserId() + '\'' +
                ", sender='" + realmGet$sender() + '\'' +
                ", betData='" + realmGet$betData() + '\'' +
                ", msgSendStatus=" + realmGet$msgSendStatus() +
                ", isShowGF=" + realmGet$isShowGF() +
                ", textType=" + textType +
                ", textTypeI=" + realmGet$textTypeI() +
                ", avatar='" + realmGet$avatar() + '\'' +
                ", messageStatus=" + messageStatus +
                ", contact=" + contact +
                "} " + super.toString();
    }

    /**
     * The accessor pairs below read and write the backing fields directly with no checks or
     * conversions; every public getter and setter above goes through them, except those for
     * contact, messageStatus and textType.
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
    public String realmGet$betData() {
        return betData;
    }

    @Override
    public String realmGet$betMessage() {
        return betMessage;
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
    public int realmGet$isShowGF() {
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
    public int realmGet$roomId() {
        return roomId;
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
    public void realmSet$betData(String betData) {
        this.betData = betData;
    }

    @Override
    public void realmSet$betMessage(String betMessage) {
        this.betMessage = betMessage;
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
    public void realmSet$isShowGF(int isShowGF) {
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
    public void realmSet$roomId(int roomId) {
        this.roomId = roomId;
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
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$userNick(String userNick) {
        this.userNick = userNick;
    }

}
