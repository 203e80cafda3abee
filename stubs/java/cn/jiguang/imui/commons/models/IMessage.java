// Replacement for Aurora IMUI's cn.jiguang.imui.commons.models.IMessage (the library is not
// served). Written from this app's callers: only the members they implement or use.
package cn.jiguang.imui.commons.models;

import java.util.Date;

/**
 * A chat message as the message list reads it. Implemented by the app's Message, GroupMessage,
 * GameMessage, WaiterMessage and HelperMessage.
 */
public interface IMessage {

    /** Who sent the message and what it carries; SEND_* are drawn on the right, RECEIVE_* on the left. */
    enum MessageType {
        SEND_TEXT, RECEIVE_TEXT,
        SEND_IMAGE, RECEIVE_IMAGE,
        SEND_VOICE, RECEIVE_VOICE,
        SEND_VIDEO, RECEIVE_VIDEO,
        SEND_RED_PACKET, RECEIVE_RED_PACKET,
        /** A centred notice that belongs to nobody (term start, results and so on). */
        EVENT
    }

    enum MessageStatus {
        SEND_GOING, SEND_SUCCEED, SEND_FAILED, RECEIVE_SUCCEED
    }

    enum ChatType {
        SINGLE_CHAT, ROOM_CHAT, WAITER_CHAT
    }

    /** What a text message means to the game rooms (a bet, a draw start, a result...). */
    enum TextType {
        OTHERS,
        BET, BET_HBC, BET_BBN,
        PK10_ONE_BET, PK10_MORE_BET,
        LOTTORYSTART, LOTTORYSTOP, LOTTORY10SECONDS,
        GROUP_INVITE, MSG_HELPER, WAITER_CHANGE,
        NIUNIU_BET, NIUNIU_BET_STARED, NIUNIU_JING, NIUNIU_JING_STARED, NIUNIU_DOWN_TIP,
        NIUNIU_USER_DOWN, NIUNIU_RESULT,
        NOWATERNIUNIU_BETLIST, NOWATERNIUNIU_RESULT,
        BBC_RESULT, DRAGON_RESULT, BOMB
    }

    String getMsgId();

    String getServerMsgId();

    ChatType getChatType();

    MessageType getMessageType();

    MessageStatus getMessageStatus();

    TextType getTextType();

    IUser getFromUser();

    int getToId();

    String getText();

    Date getDate();

    String getTimeString();

    /** Path of the media file on this device, if it has been stored locally. */
    String getLocalPath();

    /** Path or URL of the image or voice file. */
    String getMediaFilePath();

    int getImageWidth();

    int getImageHeight();

    /** Voice length in seconds. */
    long getDuration();

    String getProgress();

    boolean isShowGF();
}
