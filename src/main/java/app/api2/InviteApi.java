package app.api2;

import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import w6.c_2;

/**
 * Invite and referral revenue requests.
 */
public class InviteApi {
    public c_2<String> getRule() {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/rule", "RETRIEVE", null);
    }

    public c_2<String> getInviteUrl() {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/url", "RETRIEVE", null);
    }

    /**
     * The revenue list is paged by lastId (cursor-style) rather than by page number, with limit
     * capping how many items are returned.
     */
    public c_2<String> getRevenueList(int lastId, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/revenue/list", "RETRIEVE", MapBuilder.of2("lastId", lastId, "limit", limit));
    }

    public c_2<String> getRevenueSummary() {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/revenue/summary", "RETRIEVE", null);
    }

    public c_2<String> getTopRevenue() {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/topRevenue", "RETRIEVE", null);
    }

    public c_2<String> getUserData() {
        return WebSocketManager.getInstance().requestWithAccessToken("/invite/getUserData", "RETRIEVE", null);
    }
}
