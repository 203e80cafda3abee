/*
 * The circle (shared posts) of the stand-in server (see State). The app only reads, comments and
 * likes; a test posts with post(). Each post raises every other account's unread count, which is
 * pushed (signal 20) and read back by /circle/unreadCount until the account lists the circle.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Circles {

    static class Post {
        int recordId;
        int senderId;
        String content;
        String circleUrl;
        String circleType = "1";
        String createTime = StandInServer.now();
        final Set<Integer> thumbs = new LinkedHashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
    }

    private final State state;
    /** Newest first. */
    private final List<Post> posts = new ArrayList<>();
    /** The newest post id each account has listed. */
    private final Map<Integer, Integer> seen = new LinkedHashMap<>();

    Circles(State state) {
        this.state = state;
        Map<String, State.Handler> g = state.guarded;
        g.put("RETRIEVE /circle/list", (c, b, h) -> list(c, State.number(b, "lastId"), State.number(b, "limit"), State.number(b, "commentNum")));
        g.put("RETRIEVE /circle/unreadCount", (c, b, h) -> count(c));
        g.put("CREATE /circle/comment", (c, b, h) -> comment(c, post(b), b));
        g.put("CREATE /circle/thumb", (c, b, h) -> {
            Post post = post(b);
            if (State.number(b, "type") == 2) post.thumbs.remove(c.userId);
            else post.thumbs.add(c.userId);
            return bean(c, post, 0);
        });
        g.put("RETRIEVE /circle/commentList", (c, b, h) -> {
            Post post = post(b);
            int limit = State.number(b, "limit") > 0 ? State.number(b, "limit") : 20;
            int from = Math.min(post.comments.size(), Math.max(State.number(b, "page") - 1, 0) * limit);
            Map<String, Object> bean = bean(c, post, 0);
            bean.put("comment", post.comments.subList(from, Math.min(post.comments.size(), from + limit)));
            return bean;
        });
    }

    /** Posts to the circle as author (tests; the app has no such request) and pushes the unread counts. */
    public int post(State.Account author, String content, String circleUrl) {
        return post(author, content, circleUrl, "1");
    }

    /** A post of circleType "1" (a link), "2" (images, their addresses joined by ';') or "3" (a video). */
    public int post(State.Account author, String content, String circleUrl, String circleType) {
        Post post = new Post();
        post.circleType = circleType;
        post.recordId = state.ids.incrementAndGet();
        post.senderId = author.userId;
        post.content = content;
        post.circleUrl = circleUrl == null ? "" : circleUrl;
        posts.add(0, post);
        for (State.Account a : state.accounts.values()) {
            if (a != author) state.server.pushSignal(a.userId, 20, null, count(a));
        }
        return post.recordId;
    }

    private Post post(JsonObject b) throws State.Refusal {
        for (Post post : posts) if (post.recordId == State.number(b, "circleId")) return post;
        throw new State.Refusal(404, "动态不存在");
    }

    private Map<String, Object> count(State.Account c) {
        int unread = 0;
        for (Post post : posts) if (post.recordId > seen.getOrDefault(c.userId, 0) && post.senderId != c.userId) unread++;
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("circleType", "1");
        count.put("content", posts.isEmpty() ? "" : posts.get(0).content);
        count.put("unreadCount", unread);
        return count;
    }

    private Object list(State.Account c, int lastId, int limit, int commentNum) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Post post : posts) {
            if (lastId > 0 && post.recordId >= lastId) continue;
            if (data.size() == (limit > 0 ? limit : 20)) break;
            data.add(bean(c, post, commentNum));
        }
        if (!posts.isEmpty()) seen.put(c.userId, posts.get(0).recordId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return out;
    }

    /** A post as CirclesBean.CircleBean reads it, with its first commentNum comments. */
    private Map<String, Object> bean(State.Account c, Post post, int commentNum) {
        State.Account sender = state.account(post.senderId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("recordId", post.recordId);
        bean.put("circleType", post.circleType);
        bean.put("circleUrl", post.circleUrl);
        bean.put("content", post.content);
        bean.put("createTime", post.createTime);
        bean.put("senderId", sender.userId);
        bean.put("senderUserName", sender.userName);
        bean.put("nickName", sender.nickName);
        bean.put("avatar", sender.avatar);
        bean.put("thumbUp", post.thumbs.size());
        bean.put("thumbDown", 0);
        bean.put("thumbStatus", post.thumbs.contains(c.userId) ? 1 : 0);
        List<Map<String, Object>> thumbs = new ArrayList<>();
        for (int id : post.thumbs) {
            State.Account a = state.account(id);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("userId", id);
            t.put("nickName", a.nickName);
            t.put("avatar", a.avatar);
            thumbs.add(t);
        }
        bean.put("thumbUpList", thumbs);
        bean.put("commentNum", post.comments.size());
        bean.put("comment", post.comments.subList(0, Math.min(commentNum, post.comments.size())));
        return bean;
    }

    private Object comment(State.Account c, Post post, JsonObject b) throws State.Refusal {
        if (State.text(b, "content").trim().isEmpty()) throw State.refuse("评论内容为空");
        State.Account reply = state.account(State.number(b, "replyUserId"));
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("circleId", post.recordId);
        comment.put("content", State.text(b, "content"));
        comment.put("createTime", StandInServer.now());
        comment.put("userId", c.userId);
        comment.put("nickName", c.nickName);
        comment.put("avatar", c.avatar);
        comment.put("replyUserId", reply == null ? 0 : reply.userId);
        // a plain comment has no replied-to name: the app shows "x 回复 y" whenever one is present
        if (reply != null) comment.put("replyUserNickName", reply.nickName);
        post.comments.add(comment);
        return comment;
    }
}
