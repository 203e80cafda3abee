/*
 * Customer-service chat (chat type "03") for the stand-in: a user writes to a service group (the
 * receiver is the group's recordId, see State.waiterGroups) and the message goes to a staff account
 * (userType 06); a staff account's reply goes back to the user as from that group, which is how the
 * app files it under the group's conversation.
 */
package server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Waiters {
    private final State state;
    /** The service group each user last wrote to. */
    private final Map<Integer, Integer> groupOf = new ConcurrentHashMap<>();
    /** The staff account that serves each user, once one was chosen. */
    private final Map<Integer, Integer> staffOf = new ConcurrentHashMap<>();

    Waiters(State state) {
        this.state = state;
    }

    Object send(State.Account c, JsonObject b, JsonObject h) throws State.Refusal {
        int receiver = h.has("receiver") ? h.get("receiver").getAsInt() : 0;
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("recordId", state.ids.incrementAndGet());
        if ("06".equals(c.userType)) {
            Integer group = groupOf.get(receiver);
            if (group == null || state.account(receiver) == null) throw State.refuse("用户不存在");
            message.put("sender", group);
            message.put("receiver", receiver);
        } else {
            if (!isGroup(receiver)) throw State.refuse("客服不存在");
            State.Account staff = staffFor(c.userId);
            if (staff == null) throw State.refuse("暂无客服在线");
            groupOf.put(c.userId, receiver);
            message.put("sender", c.userId);
            message.put("receiver", staff.userId);
            message.put("groupId", receiver);
        }
        message.put("message", State.text(b, "message"));
        for (String k : new String[]{"msgType", "chatType", "sendTime"}) message.put(k, h.has(k) ? h.get(k).getAsString() : "");
        synchronized (state.messages) {
            state.messages.add(message);
        }
        state.relay(1001, message, (Integer) message.get("receiver"));
        return message;
    }

    private boolean isGroup(int recordId) {
        for (Map<String, Object> group : state.waiterGroups) {
            if (String.valueOf(group.get("recordId")).equals(String.valueOf(recordId))) return true;
        }
        return false;
    }

    /** The user's staff account while it is still staff, else the staff account serving fewest users. */
    private State.Account staffFor(int userId) {
        State.Account staff = staffOf.containsKey(userId) ? state.account(staffOf.get(userId)) : null;
        if (staff != null && "06".equals(staff.userType)) return staff;
        staff = null;
        long least = Long.MAX_VALUE;
        for (State.Account a : state.accounts.values()) {
            if (!"06".equals(a.userType)) continue;
            long serving = staffOf.values().stream().filter(id -> id == a.userId).count();
            if (serving < least) {
                least = serving;
                staff = a;
            }
        }
        if (staff != null) staffOf.put(userId, staff.userId);
        return staff;
    }
}
