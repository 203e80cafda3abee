/*
 * Sends a welfare red packet as a CREATE carrying the amount, packet count and message through the
 * WebSocketManager singleton with the access token.
 */
package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class RedPacketApi {

    /**
     * 发送福利红包
     */
    public ApiCall<String> sendRedPacket(String amount, int packetCount, String message) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/fuli/hongbao/send", "CREATE", MapBuilder.of3("amount",amount,"packetCount",packetCount,"message",message));
    }
}
