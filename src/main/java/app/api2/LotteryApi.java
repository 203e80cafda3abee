/*
 * Holds two calls sent through the WebSocketManager singleton with the access token: a RETRIEVE of
 * the join message and a CREATE that places a saoleicai bet.
 */
package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class LotteryApi {

    /**
     * 获取加入消息
     */
    public ApiCall<String> getJoinMessage() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "06/join/message", "RETRIEVE", null);
    }

    /**
     * 扫雷彩投注
     */
    public ApiCall<String> placeSaoleicaiBet(String termId, String betData, String betAmount) {
        // All three bet fields are strings, passed through unparsed.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "lottery/bet/saoleicai", "CREATE", MapBuilder.of3("termId", termId, "betData", betData, "betAmount", betAmount));
    }
}
