/*
 * Chat groups of the stand-in server (see State). An invitation without a group (groupId 0, as
 * 创建群组 sends it) creates one, owned by the inviter and named after the inviter and the invitees;
 * a test may make one with createGroup. Members invite (the invitee gets a group-invite helper
 * push, 1002 with chatType 06 and msgType 05) and the invitee joins; the owner removes, mutes and
 * unmutes members, edits and dissolves the group. A group chat message (chatType 05, receiver =
 * the group id) is relayed to every other member as a chat push (1001) carrying the groupId.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Groups {

    static class Group {
        int groupId;
        String groupName;
        String img = "";
        String info = "";
        int owner;
        final Set<Integer> members = new LinkedHashSet<>();
        final Set<Integer> invited = new LinkedHashSet<>();
        final Set<Integer> shutup = new LinkedHashSet<>();
    }

    private final State state;
    private final Map<Integer, Group> groups = new LinkedHashMap<>();

    Groups(State state) {
        this.state = state;
        Map<String, State.Handler> g = state.guarded;
        g.put("RETRIEVE /group/list", (c, b, h) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Group group : groups.values()) if (group.members.contains(c.userId)) list.add(bean(group));
            return list;
        });
        g.put("RETRIEVE /group/info", (c, b, h) -> {
            Group group = group(b);
            if (!group.members.contains(c.userId) && !group.invited.contains(c.userId)) throw State.refuse("您不在该群");
            return info(group);
        });
        g.put("CREATE /group/member/invitation", (c, b, h) ->
                invite(c, State.number(b, "groupId") == 0 ? created(c, b.get("memberIds")) : member(c, b), b.get("memberIds")));
        g.put("UPDATE /group/member/join", (c, b, h) -> {
            Group group = group(b);
            if (!group.invited.remove(c.userId)) throw State.refuse("没有收到该群的邀请");
            group.members.add(c.userId);
            return bean(group);
        });
        g.put("UPDATE /group/member/leave", (c, b, h) -> {
            Group group = member(c, b);
            if (group.owner == c.userId) throw State.refuse("群主不能退群");
            group.members.remove(c.userId);
            group.shutup.remove(c.userId);
            return null;
        });
        g.put("UPDATE /group/member/remove", (c, b, h) -> {
            Group group = owned(c, b);
            int id = target(group, b);
            group.members.remove(id);
            group.shutup.remove(id);
            return null;
        });
        g.put("UPDATE /group/member/shutup", (c, b, h) -> owned(c, b).shutup.add(target(owned(c, b), b)));
        g.put("UPDATE /group/member/unshutup", (c, b, h) -> owned(c, b).shutup.remove(target(owned(c, b), b)));
        g.put("UPDATE /group/update", (c, b, h) -> {
            Group group = owned(c, b);
            if (!State.text(b, "groupName").isEmpty()) group.groupName = State.text(b, "groupName");
            if (!State.text(b, "img").isEmpty()) group.img = State.text(b, "img");
            if (b.has("info") && !b.get("info").isJsonNull()) group.info = State.text(b, "info");
            return bean(group);
        });
        g.put("UPDATE /group/remove", (c, b, h) -> groups.remove(owned(c, b).groupId) != null);
    }

    /** Makes a group owned by owner with the given members. */
    public int createGroup(String groupName, State.Account owner, State.Account... members) {
        Group group = new Group();
        group.groupId = state.ids.incrementAndGet();
        group.groupName = groupName;
        group.owner = owner.userId;
        group.members.add(owner.userId);
        for (State.Account m : members) group.members.add(m.userId);
        groups.put(group.groupId, group);
        return group.groupId;
    }

    /** A new group of the inviter alone, named after the inviter and the accounts invited. */
    private Group created(State.Account c, JsonElement ids) throws State.Refusal {
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw State.refuse("请选择成员");
        StringBuilder name = new StringBuilder(c.nickName);
        for (JsonElement e : ids.getAsJsonArray()) {
            State.Account to = state.account(e.getAsInt());
            if (to != null) name.append("、").append(to.nickName);
        }
        return groups.get(createGroup(name.toString(), c));
    }

    /** Whether the account is a member of the group (tests). */
    public boolean isMember(int groupId, State.Account a) {
        Group group = groups.get(groupId);
        return group != null && group.members.contains(a.userId);
    }

    private Group group(JsonObject b) throws State.Refusal {
        Group group = groups.get(State.number(b, "groupId"));
        if (group == null) throw new State.Refusal(404, "群不存在");
        return group;
    }

    private Group member(State.Account c, JsonObject b) throws State.Refusal {
        Group group = group(b);
        if (!group.members.contains(c.userId)) throw State.refuse("您不在该群");
        return group;
    }

    private Group owned(State.Account c, JsonObject b) throws State.Refusal {
        Group group = group(b);
        if (group.owner != c.userId) throw State.refuse("只有群主可以操作");
        return group;
    }

    private static int target(Group group, JsonObject b) throws State.Refusal {
        int id = State.number(b, "memberId");
        if (!group.members.contains(id) || id == group.owner) throw State.refuse("成员不存在");
        return id;
    }

    /** A group as GroupBean reads it. */
    private static Map<String, Object> bean(Group group) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("groupId", group.groupId);
        bean.put("groupName", group.groupName);
        bean.put("img", group.img);
        bean.put("info", group.info);
        bean.put("owner", group.owner);
        return bean;
    }

    private Map<String, Object> info(Group group) {
        Map<String, Object> info = bean(group);
        List<Map<String, Object>> members = new ArrayList<>();
        for (int id : group.members) {
            Map<String, Object> m = state.profile(state.account(id));
            m.put("shutup", group.shutup.contains(id) ? "1" : "0");
            members.add(m);
        }
        info.put("members", members);
        return info;
    }

    private Object invite(State.Account c, Group group, JsonElement ids) throws State.Refusal {
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw State.refuse("请选择成员");
        for (JsonElement e : ids.getAsJsonArray()) {
            State.Account to = state.account(e.getAsInt());
            if (to == null || group.members.contains(to.userId)) continue;
            group.invited.add(to.userId);
            JsonObject head = new JsonObject();
            head.addProperty("chatType", "06");
            head.addProperty("msgType", "05");
            head.addProperty("groupId", group.groupId);
            head.addProperty("sender", c.userId);
            head.addProperty("receiver", to.userId);
            head.addProperty("recordId", state.ids.incrementAndGet());
            head.addProperty("messageId", head.get("recordId").getAsString());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("message", c.nickName + "邀请你加入群聊" + group.groupName);
            state.server.pushSignal(to.userId, 1002, head, data);
        }
        return null;
    }

    /** A group chat message: stored for each other member and pushed to them. */
    Object send(State.Account c, JsonObject b, JsonObject h) throws State.Refusal {
        Group group = groups.get(h.has("groupId") ? h.get("groupId").getAsInt() : h.has("receiver") ? h.get("receiver").getAsInt() : 0);
        if (group == null || !group.members.contains(c.userId)) throw State.refuse("您不在该群");
        if (group.shutup.contains(c.userId)) throw State.refuse("您已被禁言");
        Map<String, Object> sent = null;
        for (int member : group.members) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("recordId", state.ids.incrementAndGet());
            message.put("sender", c.userId);
            message.put("receiver", member);
            message.put("groupId", group.groupId);
            message.put("message", State.text(b, "message"));
            message.put("msgType", h.has("msgType") ? h.get("msgType").getAsString() : "");
            message.put("chatType", "05");
            message.put("sendTime", h.has("sendTime") ? h.get("sendTime").getAsString() : "");
            if (member == c.userId) {
                message.put("receiver", group.groupId);
                sent = message;
                continue;
            }
            synchronized (state.messages) {
                state.messages.add(message);
            }
            state.relay(1001, message, member);
        }
        return sent;
    }
}
