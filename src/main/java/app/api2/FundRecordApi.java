/*
 * Builds the fund-record and game-history list queries that go over the shared WebSocketManager
 * connection. Each method packs its arguments into a MapBuilder map of key/value pairs, where the
 * ofN suffix matches the number of pairs. It then hands that map to requestWithAccessToken with
 * the RETRIEVE action and returns the resulting ApiCall. Every query here pages by page and limit.
 */
package app.api2;

import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import app.call.ApiCall;

public class FundRecordApi {
    /**
     * The page size goes out under the key "limit", the same paging key the other list queries
     * use.
     */
    public ApiCall<String> getMoneyLogList(String startTime, String endTime, String tradeCatalog, String gameType, String moneyType, int page, int limit, String changeType) {
        // No argument is checked or dropped here, so a null or empty filter reaches MapBuilder
        // unchanged.
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/moneyLog/list", "RETRIEVE", MapBuilder.of8("startTime", startTime, "endTime", endTime, "tradeCatalog", tradeCatalog, "gameType", gameType, "moneyType", moneyType, "page", page, "limit", limit, "changeType", changeType));
    }

    public ApiCall<String> getRechargeList(String startTime, String endTime, String status, int page, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/recharge/list", "RETRIEVE", MapBuilder.of5("startTime", startTime, "endTime", endTime, "status", status, "page", page, "limit", limit));
    }

    public ApiCall<String> getWithdrawList(String startTime, String endTime, String status, int page, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken("/fund/withdraw/list", "RETRIEVE", MapBuilder.of5("startTime", startTime, "endTime", endTime, "status", status, "page", page, "limit", limit));
    }

    /**
     * This query uses the /game/history path, takes gameType first, and filters by gameAction
     * rather than by status.
     */
    public ApiCall<String> getGameHistory(String gameType, String startTime, String endTime, String gameAction, int page, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken("/game/history", "RETRIEVE", MapBuilder.of6("gameType", gameType, "startTime", startTime, "endTime", endTime, "gameAction", gameAction, "page", page, "limit", limit));
    }
}
