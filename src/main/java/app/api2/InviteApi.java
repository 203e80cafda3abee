/*
 * Reads invite data over the WebSocketManager connection: the rule, the invite url, revenue lists
 * and summary, top revenue and user data. Every method uses RETRIEVE, and all but getRevenueList
 * pass null for the parameter map.
 */
package app.api2;

import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import app.call.ApiCall;

public class InviteApi {
    public ApiCall<String> getRule() {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/rule", "RETRIEVE", null);
    }

    public ApiCall<String> getInviteUrl() {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/url", "RETRIEVE", null);
    }

    /**
     * Pages by a lastId key instead of a page number, with limit giving the page size.
     */
    public ApiCall<String> getRevenueList(int lastId, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/revenue/list", "RETRIEVE", MapBuilder.of2("lastId", lastId, "limit", limit));
    }

    public ApiCall<String> getRevenueSummary() {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/revenue/summary", "RETRIEVE", null);
    }

    public ApiCall<String> getTopRevenue() {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/topRevenue", "RETRIEVE", null);
    }

    public ApiCall<String> getUserData() {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/getUserData", "RETRIEVE", null);
    }
}
