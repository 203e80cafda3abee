/*
 * Offers two RETRIEVE calls for new-contact notifications: the full list and the unread ones. Each
 * is sent with no parameters through the WebSocketManager singleton's access-token request.
 */
package app.api2;

import app.call.ApiCall;
import app.socket.WebSocketManager;

public class NotificationApi {

    /**
     * 获取新朋友通知列表
     */
    public ApiCall<String> getNewContacts() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/notification/list/newContact", "RETRIEVE", null);
    }

    /**
     * 获取未读新朋友通知
     */
    public ApiCall<String> getUnreadNewContacts() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/notification/unread/newContact", "RETRIEVE", null);
    }
}
