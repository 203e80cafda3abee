/*
 * Builds chat requests. fetchNewMessages uses the plain token call, while the other four use
 * requestWithParamsAndAccessToken, which takes a separate params map and a body map. The send,
 * typing and typing-finish calls pick their receiver the same way and send the same five body
 * keys, so the three stay parallel.
 */
package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import java.util.Map;

public class MessageApi {

    /**
     * 获取新消息
     */
    public ApiCall<String> fetchNewMessages() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/message/newMessage", "RETRIEVE", null);
    }

    /**
     * 发送消息
     */
    public ApiCall<String> sendMessage(int sender, int receiver, int fallbackReceiver, String sendTime, String msgType, String message, String chatType) {
        // A negative receiver selects fallbackReceiver instead, and zero counts as valid. For
        // example, receiver -1 with fallbackReceiver 42 sends 42, while receiver 0 sends 0.
        int actualReceiver = receiver >= 0 ? receiver : fallbackReceiver;
        // The message text travels in params, apart from the routing fields in the body.
        Map<String, Object> params = MapBuilder.of("message", message);
        Map<String, Object> body = MapBuilder.of5("sender", sender, "receiver", actualReceiver, "sendTime", sendTime, "msgType", msgType, "chatType", chatType);
        return WebSocketManager.getInstance().requestWithParamsAndAccessToken(
                "/message/send", "CREATE", params, body);
    }

    /**
     * 接收消息
     */
    public ApiCall<String> acceptMessage(int receiver, String sendTime, String msgType, int recordId, String chatType) {
        // recordId identifies the received record and goes in params. The body repeats the routing
        // fields without a sender.
        Map<String, Object> params = MapBuilder.of("recordId", recordId);
        Map<String, Object> body = MapBuilder.of4("receiver", receiver, "sendTime", sendTime, "msgType", msgType, "chatType", chatType);
        return WebSocketManager.getInstance().requestWithParamsAndAccessToken(
                "/message/accept", "UPDATE", params, body);
    }

    /**
     * 发送正在输入
     */
    public ApiCall<String> sendTyping(int sender, int receiver, int fallbackReceiver, String sendTime, String msgType, String chatType) {
        int actualReceiver = receiver >= 0 ? receiver : fallbackReceiver;
        Map<String, Object> body = MapBuilder.of5("sender", sender, "receiver", actualReceiver, "sendTime", sendTime, "msgType", msgType, "chatType", chatType);
        // Typing signals carry no message, so params is null and only the body is sent.
        return WebSocketManager.getInstance().requestWithParamsAndAccessToken(
                "/message/typing", "CREATE", null, body);
    }

    /**
     * 发送完成输入
     */
    public ApiCall<String> sendTypingFinish(int sender, int receiver, int fallbackReceiver, String sendTime, String msgType, String chatType) {
        int actualReceiver = receiver >= 0 ? receiver : fallbackReceiver;
        Map<String, Object> body = MapBuilder.of5("sender", sender, "receiver", actualReceiver, "sendTime", sendTime, "msgType", msgType, "chatType", chatType);
        return WebSocketManager.getInstance().requestWithParamsAndAccessToken(
                "/message/typingFinish", "CREATE", null, body);
    }
}
