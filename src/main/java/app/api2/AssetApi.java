/*
 * Exposes three read-only lookups: balance, dictionary data and the USDT rate. Each is a RETRIEVE
 * through the WebSocketManager singleton's requestWithAccessToken, with a null map when no
 * argument is needed.
 */
package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class AssetApi {

    /**
     * 获取余额
     */
    public ApiCall<String> getBalance() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/balance", "RETRIEVE", null);
    }

    /**
     * 获取字典数据
     */
    public ApiCall<String> getDictionary(String dicId) {
        // dicId selects which dictionary is returned.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/dictionary", "RETRIEVE", MapBuilder.of("dicId", dicId));
    }

    /**
     * 获取USDT汇率
     */
    public ApiCall<String> getUsdtRate() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/pay/usdtRate", "RETRIEVE", null);
    }
}
