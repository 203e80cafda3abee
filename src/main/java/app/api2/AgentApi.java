/*
 * Wraps the agent endpoints of the server as plain method calls. Each method packs its arguments
 * under fixed keys with MapBuilder. It then passes a path, an operation word (CREATE or RETRIEVE)
 * and that map to the shared WebSocketManager singleton's requestWithAccessToken, and returns the
 * ApiCall<String> it gets back unchanged. No fields are kept, so instances are interchangeable and
 * the methods can be called in any order.
 */
package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class AgentApi {

    /**
     * 申请成为代理
     */
    public ApiCall<String> applyAgent(int userId, String reason) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/agent/apply", "CREATE", MapBuilder.of2("userId", userId, "reason", reason));
    }

    /**
     * 获取我的奖金记录
     */
    public ApiCall<String> getBonus(String startTime, String endTime, int page, int limit) {
        // Uses the same four keys as getRevenue: a time window plus page and limit for paging. The
        // time bounds are plain strings, so their format is left to the caller.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/agent/bonus", "RETRIEVE", MapBuilder.of4("startTime", startTime, "endTime", endTime, "page", page, "limit", limit));
    }

    /**
     * 查询我的佣金记录
     */
    public ApiCall<String> getCommissions(String startTime, String endTime, String userType, String userName, int page, int limit) {
        // This six-key layout of page, limit, startTime, endTime, userType and userName is shared
        // by getMembers, getMemberBalances, getPromoRecords and getRebates. A change to the filter
        // keys has to be made in all five to keep them consistent.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "agent/commission", "RETRIEVE", MapBuilder.of6("page",page,"limit",limit,"startTime",startTime,"endTime",endTime,"userType",userType,"userName",userName));
    }

    /**
     * 代理配置
     */
    public ApiCall<String> getAgentConfig() {
        // No filters are needed, so the parameter map is null.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/agent/config", "RETRIEVE", null);
    }

    /**
     * 代理团队成员
     */
    public ApiCall<String> getMembers(String startTime, String endTime, String userType, String userName, int page, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/agent/members", "RETRIEVE", MapBuilder.of6("page", page, "limit", limit, "startTime", startTime, "endTime", endTime, "userType", userType, "userName", userName));
    }

    /**
     * 代理团队成员余额明细
     */
    public ApiCall<String> getMemberBalances(String startTime, String endTime, String userType, String userName, int page, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/agent/members/balance", "RETRIEVE", MapBuilder.of6("page", page, "limit", limit, "startTime", startTime, "endTime", endTime, "userType", userType, "userName", userName));
    }

    /**
     * 我的活动赠送记录
     */
    public ApiCall<String> getPromoRecords(String startTime, String endTime, String userType, String userName, int page, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/agent/promo", "RETRIEVE", MapBuilder.of6("page", page, "limit", limit, "startTime", startTime, "endTime", endTime, "userType", userType, "userName", userName));
    }

    /**
     * 查询我的洗码记录
     */
    public ApiCall<String> getRebates(String startTime, String endTime, String userType, String userName, int page, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/agent/rebate", "RETRIEVE", MapBuilder.of6("page",page,"limit",limit,"startTime",startTime,"endTime",endTime,"userType",userType,"userName",userName));
    }

    /**
     * 注册下级账号
     */
    public ApiCall<String> registerAgent(String userName, String password, String userType) {
        // The new account gets the given userType.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/agent/register", "CREATE", MapBuilder.of3("userName", userName, "password", password, "userType",userType));
    }

    /**
     * 注册推荐链接
     */
    public ApiCall<String> getRegisterUrl() {
        // Like getAgentConfig, this sends a null map.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/agent/register/url", "RETRIEVE", null);
    }

    /**
     * 查询代理收益记录
     */
    public ApiCall<String> getRevenue(String startTime, String endTime, int page, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/agent/revenue", "RETRIEVE", MapBuilder.of4("startTime", startTime, "endTime", endTime, "page", page, "limit", limit));
    }
}
