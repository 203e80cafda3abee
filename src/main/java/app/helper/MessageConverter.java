/*
 * Each to* method reads one MessageWrapper and builds a stored bean, and the chat methods share
 * the same steps. The msgType text becomes a bean code, the sendTime text becomes a Date, and for
 * voice, image and video the message text doubles as the media path. Every bean's own user is
 * Data.userId, and the wrapper's numeric ids become strings by concatenation. The balance-helper
 * case parses the message as JSON instead, and getAudioDuration measures a downloaded voice file.
 */
package app.helper;

import android.media.MediaPlayer;

import cn.jiguang.imui.commons.Data;
import cn.jiguang.imui.commons.models.IMessage;

import com.google.gson.JsonObject;
import com.obvenia.im.model.bean.BalanceHelperBean;
import com.obvenia.im.model.bean.GroupMessage;
import com.obvenia.im.model.bean.Message;
import com.obvenia.im.model.bean.MessageWrapper;
import com.obvenia.im.model.bean.WaiterMessage;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Turns the chat messages that arrive as {@link MessageWrapper} (pushes and /message history) into
 * the stored message beans. The server's msgType codes "01".."07" are the beans' MESSAGE_TYPE_*
 * codes plus one ("01" text, "02" voice, "03" red packet, "04" event, "05" image, ...); for voice
 * and image the message is the file's address, kept as text and as media path.
 */
public class MessageConverter {

    /** chatType "06" (message helper) with msgType "05" is a group invite. */
    private static final String CHAT_TYPE_HELPER = "06";
    private static final String MSG_TYPE_GROUP_INVITE = "05";

    /** A single-chat message (chatType "01"). */
    public static Message toMessage(MessageWrapper wrapper) {
        int msgType = toMsgType(wrapper.getMsgType());
        Date date = toDate(wrapper.getSendTime());
        String media = isMedia(msgType) ? wrapper.getMessage() : "";
        return new Message(wrapper.getMessageId(), wrapper.getSender() + "", "", date, msgType,
                wrapper.getMessage(), media, 0, "", null, Data.userId, wrapper.getSender() + "",
                wrapper.getReceiver() + "", false, date.getTime(), null, IMessage.MessageStatus.RECEIVE_SUCCEED);
    }

    /** A group message (chatType "05"); toUser is the group. */
    public static GroupMessage toGroupMessage(MessageWrapper wrapper) {
        int msgType = toMsgType(wrapper.getMsgType());
        Date date = toDate(wrapper.getSendTime());
        String media = isMedia(msgType) ? wrapper.getMessage() : "";
        // Unlike toMessage, the conversation id is the group id, and the wrapper's recordId is
        // passed on.
        return new GroupMessage(wrapper.getMessageId(), wrapper.getSender() + "", "", date, msgType,
                wrapper.getMessage(), media, 0, "", null, Data.userId, wrapper.getSender() + "",
                wrapper.getGroupId() + "", false, date.getTime(), null, IMessage.MessageStatus.RECEIVE_SUCCEED,
                wrapper.getRecordId());
    }

    /**
     * A customer-service message (chatType "03") or a message-helper one ("06"). The conversation
     * (recordId, toUserId) is the other party; recordId1 keeps the server's record id for the ack.
     */
    public static WaiterMessage toWaiterMessage(MessageWrapper wrapper) {
        int msgType = toMsgType(wrapper.getMsgType());
        Date date = toDate(wrapper.getSendTime());
        String media = isMedia(msgType) ? wrapper.getMessage() : "";
        // Example: with Data.userId "42", a message sent by 42 to 7 has other 7, and a message
        // sent by 7 to 42 also has other 7. Both directions of the talk therefore land in one
        // conversation.
        int other = (wrapper.getSender() + "").equals(Data.userId) ? wrapper.getReceiver() : wrapper.getSender();
        WaiterMessage message = new WaiterMessage(other, wrapper.getMessageId(), wrapper.getSender() + "", "", date,
                msgType, "", wrapper.getMessage(), media, 0, "", other, null, Data.userId, null,
                IMessage.MessageStatus.RECEIVE_SUCCEED, false, null);
        message.setSender(wrapper.getSender() + "");
        message.setSendTime(date.getTime());
        message.setRecordId1(wrapper.getRecordId());
        message.setGroupId(wrapper.getGroupId());
        // Both codes are compared as the server's raw text, before the minus-one conversion. So
        // "06" with "05" marks a group invite, while msgType "05" in any other chat stays an
        // ordinary image.
        if (CHAT_TYPE_HELPER.equals(wrapper.getChatType()) && MSG_TYPE_GROUP_INVITE.equals(wrapper.getMsgType())) {
            message.setTextType(IMessage.TextType.GROUP_INVITE);
        }
        return message;
    }

    /** A balance-helper notice (chatType "07"): the message is the notice's JSON. */
    public static BalanceHelperBean toBalanceHelper(MessageWrapper wrapper) {
        // dateTime, amount, payType, type and status must be present, because get returns null for
        // a missing key and getAsString then throws NullPointerException. Only info may be absent,
        // and it becomes "". Malformed message text makes fromJson throw JsonSyntaxException.
        JsonObject data = JsonUtils.getGson().fromJson(wrapper.getMessage(), JsonObject.class);
        BalanceHelperBean bean = new BalanceHelperBean("" + wrapper.getRecordId(), Data.userId,
                data.get("dateTime").getAsString(),
                data.get("amount").getAsString(),
                data.get("payType").getAsString(),
                data.get("type").getAsString(),
                data.get("status").getAsString(),
                data.has("info") ? data.get("info").getAsString() : "");
        // The wrapper's sendTime is kept alongside the notice's own dateTime.
        bean.setTime(wrapper.getSendTime());
        return bean;
    }

    /** Length of a downloaded voice file, in seconds (the unit the chat input records in). */
    public static long getAudioDuration(File file) throws IOException {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            // getDuration is in milliseconds and integer division truncates, so a 2,500 ms clip
            // gives 2.
            return player.getDuration() / 1000;
        } finally {
            // release runs even when setDataSource or prepare throws, which frees the player's
            // native resources.
            player.release();
        }
    }

    private static int toMsgType(String msgType) {
        // Example: "01" gives 0 and "05" gives 4. Null or non-numeric text throws
        // NumberFormatException, which every to* method passes on to its caller.
        return Integer.parseInt(msgType) - 1;
    }

    private static boolean isMedia(int msgType) {
        return msgType == Message.MESSAGE_TYPE_VOICE || msgType == Message.MESSAGE_TYPE_IMG
                || msgType == GroupMessage.MESSAGE_TYPE_VIDEO;
    }

    /** Server times are "yyyy-MM-dd HH:mm:ss"; one that does not parse counts as now. */
    private static Date toDate(String sendTime) {
        Date date = DateUtils2.parse(sendTime);
        return date != null ? date : new Date();
    }
}
