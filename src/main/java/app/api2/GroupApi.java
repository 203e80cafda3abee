/*
 * Wraps group administration and membership calls. Each method sends groupId, plus a member id or
 * list where needed, through the WebSocketManager singleton's requestWithAccessToken. Only
 * getGroupInfo and getGroupList are RETRIEVEs, inviteMembers is the one CREATE, and every other
 * call, removal included, is an UPDATE.
 */
package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import java.util.List;

public class GroupApi {

    /**
     * 清理成员
     */
    public ApiCall<String> clearGroupMembers(int groupId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/group/member/clear", "UPDATE", MapBuilder.of("groupId", groupId));
    }

    /**
     * 获取群组信息
     */
    public ApiCall<String> getGroupInfo(int groupId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/group/info", "RETRIEVE", MapBuilder.of("groupId", groupId));
    }

    /**
     * 获取群组列表
     */
    public ApiCall<String> getGroupList() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/group/list", "RETRIEVE", null);
    }

    /**
     * 邀请用户
     */
    public ApiCall<String> inviteMembers(int groupId, List<Integer> memberIds) {
        // memberIds goes into the map as the List itself, so a whole batch of users is invited in
        // one request. An empty list still sends a request.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/group/member/invitation", "CREATE", MapBuilder.of2("groupId", groupId, "memberIds", memberIds));
    }

    /**
     * 用户加入
     */
    public ApiCall<String> joinGroup(int groupId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/group/member/join", "UPDATE", MapBuilder.of("groupId", groupId));
    }

    /**
     * 用户离开
     */
    public ApiCall<String> leaveGroup(int groupId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/group/member/leave", "UPDATE", MapBuilder.of("groupId", groupId));
    }

    /**
     * 删除群组
     */
    public ApiCall<String> removeGroup(int groupId) {
        // Deleting the whole group goes out as an UPDATE, not a DELETE.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/group/remove", "UPDATE", MapBuilder.of("groupId", groupId));
    }

    /**
     * 移除成员
     */
    public ApiCall<String> removeMember(int groupId, int memberId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/group/member/remove", "UPDATE", MapBuilder.of2("groupId", groupId, "memberId", memberId));
    }

    /**
     * 禁言用户
     */
    public ApiCall<String> shutUpMember(int groupId, int memberId) {
        // shutUpMember and unShutUpMember send the same two keys and differ only in path.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/group/member/shutup", "UPDATE", MapBuilder.of2("groupId", groupId, "memberId", memberId));
    }

    /**
     * 解禁用户
     */
    public ApiCall<String> unShutUpMember(int groupId, int memberId) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/group/member/unshutup", "UPDATE", MapBuilder.of2("groupId", groupId, "memberId", memberId));
    }

    /**
     * 更新群信息
     */
    public ApiCall<String> updateGroup(int groupId, String groupName, String avatar, String noticeContent) {
        // The map keys differ from the parameter names: avatar goes out as img and noticeContent
        // as info. Callers and server must agree on those keys.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/group/update", "UPDATE", MapBuilder.of4("groupId", groupId, "groupName", groupName, "img", avatar, "info", noticeContent));
    }
}
