/*
 * Reads the waiter group list, and the waiter for one group given an int groupId, both with the
 * RETRIEVE action over WebSocketManager.
 */
package app.api2;

import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import app.call.ApiCall;

public class WaiterApi {
    public ApiCall<String> getWaiter(int groupId) {
        return WebSocketManager.getInstance().requestWithAccessToken("/waiter/getWaiter", "RETRIEVE", MapBuilder.of("groupId", groupId));
    }

    public ApiCall<String> getWaiterGroups() {
        return WebSocketManager.getInstance().requestWithAccessToken("/waiter/groups", "RETRIEVE", null);
    }
}
