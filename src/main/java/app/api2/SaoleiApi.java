package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class SaoleiApi {

    /**
     * 发送扫雷红包
     */
    public ApiCall<String> sendSaoleiRedPacket(String totalAmount, int count, int mineCount, String remark) {
        // mineCount is sent as mine and count as packetCount.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/saolei/hongbao/send", "CREATE", MapBuilder.of4("amount",totalAmount,"packetCount",count,"mine",mineCount,"message",remark));
    }
}
