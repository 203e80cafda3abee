/*
 * Wraps room and niuniu table calls: listing, looking up and describing rooms; joining, switching
 * and leaving them; banker contention; and bets. Each method sends a path, an operation word and a
 * small map, or null, to the WebSocketManager singleton's requestWithAccessToken and returns its
 * ApiCall<String> unchanged. getRoomIdByNumber fetches the room id that getRoom, joinRoom and the
 * other id-based calls take.
 */
package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class RoomApi {

    /**
     * 申请/切换房间
     */
    public ApiCall<String> applyRoom(int roomId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/room/apply", "UPDATE", MapBuilder.of("roomId", roomId));
    }

    /**
     * 删除房间
     */
    public ApiCall<String> deleteRoom(String roomId) {
        // Unlike the other room calls, roomId here is a String, and this is the only DELETE.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/room/delete", "DELETE", MapBuilder.of("roomId", roomId));
    }

    /**
     * 获取最近的期数记录
     */
    public ApiCall<String> getRecentTerms() {
        // The recent-terms and notice paths sit under /game, not /room, and take no parameters.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/game/recentlyTerms", "RETRIEVE", null);
    }

    /**
     * 获取游戏公告
     */
    public ApiCall<String> getGameNotice() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/game/notice", "RETRIEVE", null);
    }

    /**
     * 根据房间编号获取房间id
     */
    public ApiCall<String> getRoomIdByNumber(String roomNum) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/room/getRoomId", "RETRIEVE", MapBuilder.of("roomNum", roomNum));
    }

    /**
     * 根据房间id获取房间信息
     */
    public ApiCall<String> getRoom(int roomId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/room", "RETRIEVE", MapBuilder.of("roomId", roomId));
    }

    /**
     * 获取房间列表
     */
    public ApiCall<String> getRoomList(String gameType) {
        // gameType filters the list; getRoomDescription sends the same key.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/room/list", "RETRIEVE", MapBuilder.of("gameType", gameType));
    }

    /**
     * 加入房间
     */
    public ApiCall<String> joinRoom(int roomId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/room/join", "UPDATE", MapBuilder.of("roomId", roomId));
    }

    /**
     * 离开房间
     */
    public ApiCall<String> leaveRoom(int roomId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/room/leave", "UPDATE", MapBuilder.of("roomId", roomId));
    }

    /**
     * 放弃庄家
     */
    public ApiCall<String> abandonBanker() {
        // Giving up the banker seat needs no arguments, so the map is null. contendBanker is the
        // matching CREATE and carries the bid amount as a string.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/niuniu/banker/abandon", "UPDATE", null);
    }

    /**
     * 抢庄
     */
    public ApiCall<String> contendBanker(String amount) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/niuniu/banker/contend", "CREATE", MapBuilder.of("amount", amount));
    }

    /**
     * 牛牛投注
     */
    public ApiCall<String> placeNiuniuBet(String amount, String betType) {
        // amount stays a string, and betType selects what is bet on.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/niuniu/bet", "CREATE", MapBuilder.of2("amount", amount, "betType", betType));
    }

    /**
     * 获取房间说明
     */
    public ApiCall<String> getRoomDescription(String gameType) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/room/description", "RETRIEVE", MapBuilder.of("gameType", gameType));
    }

    /**
     * 获取房间成员
     */
    public ApiCall<String> getRoomMembers(int roomId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/room/members", "RETRIEVE", MapBuilder.of("roomId", roomId));
    }

    /**
     * 传统牛牛投注
     */
    public ApiCall<String> placeTraditionalNiuniuBet() {
        // Sends no parameters at all, unlike placeNiuniuBet.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "niuniu/bet/traditional", "CREATE", null);
    }
}
