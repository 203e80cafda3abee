/*
 * Turns a chat message into the short text used to preview it and also offers a check for mounted
 * external storage. The message type first picks a base text: a localized label for images, voice
 * and red packets, the message's own text for text messages, and an empty string otherwise. A set
 * of custom text types then replaces that base text with fixed bracketed labels, some of them
 * built around the term_started string.
 */
package app.helper;

import android.content.Context;
import android.os.Environment;

import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.R;

public class MessageFormatter {
    public static String getMessageDisplayText(IMessage message,Context context) {
        String text;
        // Sent and received variants map to the same label, so the preview never shows direction.
        // Any type not listed yields an empty string unless a text type below applies.
        switch (message.getMessageType()) {

            case RECEIVE_IMAGE:
            case SEND_IMAGE:
                text = getStringRes(context, R.string.picture);
                break;
            case RECEIVE_VOICE:
            case SEND_VOICE:
                text = getStringRes(context, R.string.voice_prefix);
                break;
            case RECEIVE_TEXT:
            case SEND_TEXT:
                text = message.getText();
                break;
            case SEND_RED_PACKET:
            case RECEIVE_RED_PACKET:
                text = getStringRes(context, R.string.redPacket);
                break;
            default:
                text = "";
                break;
        }

        /*
        自定义消息,为动作
         */
        if (message.getTextType() == IMessage.TextType.WAITER_CHANGE) {
            return "[切换客服]";
        } else if (message.getTextType() == IMessage.TextType.GROUP_INVITE) {
            return "[进群邀请]";
        } else if (message.getTextType() == IMessage.TextType.NIUNIU_BET_STARED) {
            return "[开始" + context.getString(R.string.term_started) + "]";
        } else if (message.getTextType() == IMessage.TextType.NIUNIU_JING_STARED) {
            return "[竞庄已开始]";
        } else if (message.getTextType() == IMessage.TextType.NIUNIU_DOWN_TIP) {
            return "[下庄提醒]";
        } else if (message.getTextType() == IMessage.TextType.NIUNIU_BET) {
            return "[" + context.getString(R.string.term_started) + "]";
        } else if (message.getTextType() == IMessage.TextType.NIUNIU_JING) {
            return "[竞庄]";
        } else if (message.getTextType() == IMessage.TextType.LOTTORYSTART) {
            return "[" + context.getString(R.string.term_started) + "开始]";
        } else if (message.getTextType() == IMessage.TextType.LOTTORYSTOP) {
            return "[" + context.getString(R.string.term_started) + "截止]";
        } else if (message.getTextType() == IMessage.TextType.BBC_RESULT) {
            return "[游戏结果]";
        } else if (message.getTextType() == IMessage.TextType.NIUNIU_USER_DOWN) {
            return "[玩家下庄]";
        } else if (message.getTextType() == IMessage.TextType.NIUNIU_DOWN_TIP) {
            return "[下庄提醒]";
        } else if (message.getTextType() == IMessage.TextType.NIUNIU_RESULT) {
            return "[游戏结果]";
        } else if (message.getTextType() == IMessage.TextType.DRAGON_RESULT) {
            return "[游戏结果]";
        }else if (message.getTextType()== IMessage.TextType.BOMB) {
            return "[游戏结果]";
        }else if (message.getTextType() == IMessage.TextType.NOWATERNIUNIU_BETLIST) {
            return "[牛牛" + context.getString(R.string.term_started) + "]";
        } else if (message.getTextType() == IMessage.TextType.NOWATERNIUNIU_RESULT) {
            return "[牛牛结果]";
        }
        return text;

    }

    /**
     * Package-private shorthand for reading a string resource through the context.
     */
    static String getStringRes(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static boolean isExternalStorageMounted() {
        // True only for the exact MEDIA_MOUNTED state, so a read-only mount counts as not mounted.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
