package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class TcgApi {

    /**
     * 在中心钱包和TCG提供商钱包之间转账
     */
    public ApiCall<String> transferFund(Integer productType, String fundType, String amount) {
        // productType picks the provider and fundType the direction. amount is a string, so no
        // number formatting happens here.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "tcg/fund/transfer", "UPDATE", MapBuilder.of3("productType", productType, "fundType", fundType, "amount", amount));
    }

    /**
     * 获取用户在TCG平台的余额
     */
    public ApiCall<String> getTcgBalance(Integer productType) {
        // productType selects which provider's wallet balance is returned.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "tcg/balance", "RETRIEVE", MapBuilder.of("productType", productType));
    }

    /**
     * 启动 TCG 游戏
     */
    public ApiCall<String> launchGame(String gameType, String gameCode) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "tcg/launch/game", "RETRIEVE", MapBuilder.of2("gameType", gameType, "gameCode", gameCode));
    }

    /**
     * 同步所有TCG提供商的余额
     */
    public ApiCall<String> syncAllBalances() {
        // No params are sent; every provider is synced in one request.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "tcg/balance/sync/all", "RETRIEVE", null);
    }

    /**
     * 获取TCG配置信息
     */
    public ApiCall<String> getTcgConfig() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "tcg/config", "RETRIEVE", null);
    }
}
