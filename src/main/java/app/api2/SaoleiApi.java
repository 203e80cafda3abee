package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class SaoleiApi {

    /**
     * 发送扫雷红包
     */
    public ApiCall<String> sendSaoleiRedPacket(String amount, int packetCount, int mine, String message) {
        // mine is the mine number the sender picked, not a count of mines.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/saolei/hongbao/send", "CREATE", MapBuilder.of4("amount",amount,"packetCount",packetCount,"mine",mine,"message",message));
    }
}
