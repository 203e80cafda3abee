package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;

public class CircleApi {

    /**
     * 发表评论和回复评论
     */
    public ApiCall<String> commentCircle(int circleId, String content, int replyUserId) {
        // One call serves both a new comment and a reply; replyUserId names the user replied to.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/circle/comment", "CREATE", MapBuilder.of3("circleId", circleId, "content", content, "replyUserId", replyUserId));
    }

    /**
     * 获取朋友圈列表
     */
    public ApiCall<String> getCircleList(int lastId, int limit, int commentNum) {
        // Paging continues after lastId, the last item seen. commentNum caps the comments
        // returned with each post.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/circle/list", "RETRIEVE", MapBuilder.of3("lastId", lastId, "limit", limit, "commentNum", commentNum));
    }

    /**
     * 获取朋友圈未读数
     */
    public ApiCall<String> getUnreadCount() {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/circle/unreadCount", "RETRIEVE", null);
    }

    /**
     * 获取朋友圈评论列表
     */
    public ApiCall<String> getCircleComments(int circleId, int page, int limit) {
        // Paged by page and limit within one circle post.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/circle/commentList", "RETRIEVE", MapBuilder.of3("circleId", circleId, "page", page, "limit", limit));
    }

    /**
     * 朋友圈点赞
     */
    public ApiCall<String> thumbCircle(int circleId, int type) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "/circle/thumb", "CREATE", MapBuilder.of2("circleId", circleId, "type", type));
    }
}
