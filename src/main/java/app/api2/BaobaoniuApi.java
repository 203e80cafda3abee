/*
 * Groups the betting and result-history calls for the game, each forwarded to the WebSocketManager
 * singleton with the access token. The bet is a CREATE and the three lookups are RETRIEVEs.
 */
package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class BaobaoniuApi {

    /**
     * 下注
     */
    public ApiCall<String> placeBaobaoniuBet(String amount, String betNo, String unused) {
        // Only amount and betNo are sent; the third argument is not used.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "baobaoniu/bet", "CREATE", MapBuilder.of2("amount", amount, "betNo", betNo));
    }

    /**
     * 获取牛牛开奖记录
     */
    public ApiCall<String> getNiuniuResults(int page, int limit) {
        // Reads the niuniu history path, not the baobaoniu one, using the same page and limit keys
        // as getBaobaoniuResults.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "niuniu/results/list", "RETRIEVE", MapBuilder.of2("page", page, "limit", limit));
    }

    /**
     * 获取最近的开奖结果
     */
    public ApiCall<String> getBaobaoniuRecentResults() {
        // Needs no paging, so the map is null.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "baobaoniu/results/recent", "RETRIEVE", null);
    }

    /**
     * 获取开奖记录
     */
    public ApiCall<String> getBaobaoniuResults(int page, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "baobaoniu/results/list", "RETRIEVE", MapBuilder.of2("page", page, "limit", limit));
    }
}
