/*
 * Maps contact operations onto WebSocketManager requests made with the access token, each keyed by
 * a single id. These cover sending, accepting and rejecting friend requests, listing and removing
 * contacts, and blocking.
 */
package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class FriendshipApi {

    /**
     * 处理好友请求 - 接受
     */
    public ApiCall<String> acceptContactApply(int notificationId) {
        // Requests are answered by notificationId, the id of the incoming-request notification,
        // not by the other user's id. Accept is sent as CREATE, while reject at its own endpoint
        // is an UPDATE.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/friendship/contact/apply/accept", "CREATE", MapBuilder.of("notificationId", notificationId));
    }

    /**
     * 发送好友请求
     */
    public ApiCall<String> sendContactApply(int userId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/friendship/contact/apply", "UPDATE", MapBuilder.of("userId", userId));
    }

    /**
     * 拉黑
     */
    public ApiCall<String> blockContact(int userId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/friendship/contact/block", "UPDATE", MapBuilder.of("userId", userId));
    }

    /**
     * 获取朋友列表
     */
    public ApiCall<String> getContactList() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/friendship/contact/list", "RETRIEVE", null);
    }

    /**
     * 删除好友
     */
    public ApiCall<String> removeContact(int userId) {
        // This is the only DELETE here; it targets the contact by userId.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/friendship/contact/remove", "DELETE", MapBuilder.of("userId", userId));
    }

    /**
     * 处理好友请求 - 拒绝
     */
    public ApiCall<String> rejectContactApply(int notificationId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/friendship/contact/apply/reject", "UPDATE", MapBuilder.of("notificationId", notificationId));
    }
}
