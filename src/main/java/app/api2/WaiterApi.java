package app.api2;

import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import w6.c_2;

/**
 * Requests for waiter groups and for the waiter assigned to a given group. The group id comes from
 * the groups list.
 */
public class WaiterApi {
    public c_2<String> getWaiter(int groupId) {
        return WebSocketManager.getInstance().requestWithAccessToken("/waiter/getWaiter", "RETRIEVE", MapBuilder.of("groupId", groupId));
    }

    public c_2<String> getWaiterGroups() {
        return WebSocketManager.getInstance().requestWithAccessToken("/waiter/groups", "RETRIEVE", null);
    }
}
