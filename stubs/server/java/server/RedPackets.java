/*
 * Red packets of the stand-in server (see State): a player sends one into the room they are in
 * (the amount is debited and split at random into the given count of shares, and the packet is
 * pushed to the room's members, signal 02 in group "2"); members contend for it and open it (one
 * share credited each); a saolei packet names a mine digit: a share whose last cent digit is the
 * mine costs its opener the packet's amount, paid to the sender.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RedPackets {

    static class Packet {
        int hongbaoId;
        Rooms.Room room;
        int sender;
        double total;
        int count;
        String message;
        int mine = -1;
        double[] shares;
        long startTime = System.currentTimeMillis();
        long completeTime;
        final List<Map<String, Object>> taken = new ArrayList<>(); // PacketsBean rows

        boolean tookBy(int userId) {
            for (Map<String, Object> row : taken) if (row.get("userId").equals(userId)) return true;
            return false;
        }
    }

    public double minimalHongbaoMoney = 1;
    public double maximumHongbaoMoney = 10000;
    public int minimalPacketCount = 1;
    public int maximumPacketCount = 100;
    /** Milliseconds a packet can be opened. */
    public long hongbaoExpiresIn = 1800000;

    private final State state;
    private final Map<Integer, Packet> packets = new LinkedHashMap<>();

    RedPackets(State state) {
        this.state = state;
        Map<String, State.Handler> g = state.guarded;
        g.put("CREATE /fuli/hongbao/send", (c, b, h) -> send(c, State.amount(b, "amount"), State.number(b, "packetCount"), State.text(b, "message"), -1));
        g.put("CREATE /saolei/hongbao/send", (c, b, h) -> send(c, State.amount(b, "amount"), State.number(b, "packetCount"), State.text(b, "message"), State.number(b, "mine")));
        g.put("CREATE /hongbao/contend", (c, b, h) -> {
            check(c, State.number(b, "hongbaoId"));
            return null;
        });
        g.put("CREATE /hongbao/open", (c, b, h) -> open(c, check(c, State.number(b, "hongbaoId"))));
        g.put("RETRIEVE /hongbao/result", (c, b, h) -> result(c, packet(State.number(b, "hongbaoId"))));
        g.put("RETRIEVE /redPacket/load", (c, b, h) -> open(c, 0));
    }

    /** The red-packet limits as RoomInfo reads them. */
    Map<String, Object> settings() {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("minimalHongbaoMoney", minimalHongbaoMoney);
        s.put("maximumHongbaoMoney", maximumHongbaoMoney);
        s.put("minimalPacketCount", minimalPacketCount);
        s.put("maximumPacketCount", maximumPacketCount);
        s.put("hongbaoExpiresIn", hongbaoExpiresIn);
        return s;
    }

    private Packet packet(int hongbaoId) throws State.Refusal {
        Packet p = packets.get(hongbaoId);
        if (p == null) throw new State.Refusal(404, "红包不存在");
        return p;
    }

    private boolean expired(Packet p) {
        return System.currentTimeMillis() - p.startTime > hongbaoExpiresIn;
    }

    /** A packet as HongBaoBean reads it. */
    private static Map<String, Object> bean(Packet p) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("hongbaoId", p.hongbaoId);
        bean.put("roomId", p.room.roomId);
        bean.put("sender", String.valueOf(p.sender));
        bean.put("totalMoney", p.total);
        bean.put("packetCount", p.count);
        bean.put("message", p.message);
        bean.put("fake", "0");
        return bean;
    }

    /** Packets still to open for the caller, in one room or (roomId 0) in every room they are in. */
    List<Map<String, Object>> open(State.Account c, int roomId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Packet p : packets.values()) {
            if ((roomId == 0 ? p.room.members.contains(c.userId) : p.room.roomId == roomId)
                    && p.taken.size() < p.count && !expired(p) && !p.tookBy(c.userId)) list.add(bean(p));
        }
        return list;
    }

    private Object send(State.Account c, double amount, int count, String message, int mine) throws State.Refusal {
        Rooms.Room room = state.rooms.callerRoom(c);
        if (amount < minimalHongbaoMoney || amount > maximumHongbaoMoney) throw State.refuse("红包金额超出限额");
        if (count < minimalPacketCount || count > maximumPacketCount || amount * 100 < count) throw State.refuse("红包个数不正确");
        if (mine > 9) throw State.refuse("雷号不正确");
        if (amount > c.balance) throw new State.Refusal(409, "余额不足");
        Packet p = push(room, c.userId, amount, count, message, mine);
        state.changeBalance(c, -amount, "sendHongbao", String.valueOf(p.hongbaoId));
        Map<String, Object> out = bean(p);
        out.put("balance", c.balance);
        return out;
    }

    /** Test hook: the house (sender 0) puts a packet into a room, as jielong rooms get them; returns its id. */
    public int sendFromHouse(Rooms.Room room, double amount, int count, String message) {
        return push(room, 0, amount, count, message, -1).hongbaoId;
    }

    /** Test hook: a player in a room (e.g. a Niuniu robot) opens each packet there still open to him, as /hongbao/open does. */
    public void openAll(State.Account player) throws State.Refusal {
        synchronized (state) {
            for (Map<String, Object> p : open(player, player.roomId)) open(player, check(player, (Integer) p.get("hongbaoId")));
        }
    }

    /** Keeps a new packet, split into its shares, and pushes it to the room's members. */
    private Packet push(Rooms.Room room, int sender, double amount, int count, String message, int mine) {
        Packet p = new Packet();
        p.hongbaoId = state.ids.incrementAndGet();
        p.room = room;
        p.sender = sender;
        p.total = amount;
        p.count = count;
        p.message = message;
        p.mine = mine;
        p.shares = split(Math.round(amount * 100), count);
        packets.put(p.hongbaoId, p);
        for (int member : room.members) state.server.pushSignal(member, "2", "02", Rooms.roomHeader(room), bean(p));
        return p;
    }

    /** Splits cents into count shares of at least one cent each, at random cut points. */
    private double[] split(long cents, int count) {
        long[] cuts = new long[count + 1];
        for (int i = 1; i < count; i++) cuts[i] = (long) (state.random.nextDouble() * (cents - count + 1));
        cuts[count] = cents - count;
        Arrays.sort(cuts);
        double[] shares = new double[count];
        for (int i = 0; i < count; i++) shares[i] = (cuts[i + 1] - cuts[i] + 1) / 100.0;
        return shares;
    }

    /** The statuses DragonGameFragment reads: -1010 not in the room, -1003 taken, -1004 gone, -1001 expired. */
    private Packet check(State.Account c, int hongbaoId) throws State.Refusal {
        Packet p = packet(hongbaoId);
        if (!p.room.members.contains(c.userId)) throw new State.Refusal(-1010, "您不在房间内");
        if (p.tookBy(c.userId)) throw new State.Refusal(-1003, "您已抢过该红包");
        if (p.taken.size() >= p.count) throw new State.Refusal(-1004, "红包已被抢完");
        if (expired(p)) throw new State.Refusal(-1001, "红包已过期");
        if (p.mine >= 0 && c.balance < p.total) throw new State.Refusal(409, "余额不足");
        return p;
    }

    private Object open(State.Account c, Packet p) {
        double share = p.shares[p.taken.size()];
        boolean bomb = p.mine >= 0 && c.userId != p.sender && Math.round(share * 100) % 10 == p.mine;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", c.userId);
        row.put("packet", share);
        row.put("contendTime", StandInServer.now());
        row.put("bomb", bomb);
        row.put("best", "0");
        row.put("worst", "0");
        p.taken.add(row);
        state.changeBalance(c, share, "openHongbao", String.valueOf(p.hongbaoId));
        if (bomb) {
            state.changeBalance(c, -p.total, "mine", String.valueOf(p.hongbaoId));
            state.changeBalance(state.account(p.sender), p.total, "mine", String.valueOf(p.hongbaoId));
            mineHit(p, c, share);
        }
        if (p.taken.size() == p.count) complete(p);
        Map<String, Object> out = result(c, p);
        out.put("balance", c.balance);
        return out;
    }

    /** Tells the room that an opener hit the packet's mine (signal 28; its sender is the opener, as BombGameFragment reads it). */
    private void mineHit(Packet p, State.Account opener, double share) {
        Map<String, Object> hit = new LinkedHashMap<>();
        hit.put("userId", opener.userId);
        hit.put("nickName", opener.nickName);
        hit.put("amount", String.valueOf(share));
        hit.put("packet", String.valueOf(share));
        hit.put("bomb", String.valueOf(p.mine));
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("roomId", p.room.roomId);
        event.put("hongbaoId", p.hongbaoId);
        event.put("mine", String.valueOf(p.mine));
        event.put("amount", p.total);
        event.put("sender", hit);
        event.put("message", opener.nickName + " 踩雷，赔付 " + p.total);
        for (int member : p.room.members) state.server.pushSignal(member, "2", "28", Rooms.roomHeader(p.room), event);
    }

    /** Marks the best and worst shares and pushes the round's result to the room (signal 06). */
    private void complete(Packet p) {
        p.completeTime = System.currentTimeMillis();
        Map<String, Object> best = p.taken.get(0), worst = p.taken.get(0);
        for (Map<String, Object> row : p.taken) {
            if ((Double) row.get("packet") > (Double) best.get("packet")) best = row;
            if ((Double) row.get("packet") < (Double) worst.get("packet")) worst = row;
        }
        best.put("best", "1");
        worst.put("worst", "1");
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : p.taken) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("userId", row.get("userId"));
            r.put("nickName", state.account((Integer) row.get("userId")).nickName);
            r.put("amount", String.valueOf(row.get("packet")));
            result.add(r);
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("hongbaoId", p.hongbaoId);
        event.put("roomId", p.room.roomId);
        event.put("winner", best.get("userId"));
        event.put("message", p.message);
        event.put("result", result);
        for (int member : p.room.members) state.server.pushSignal(member, "2", "06", Rooms.roomHeader(p.room), event);
    }

    /** The packet as GetHongbaoResultBean and RedPacketResult read it. */
    private Map<String, Object> result(State.Account c, Packet p) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("packets", p.taken);
        detail.put("totalPackets", p.count);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hongbaoId", p.hongbaoId);
        out.put("sender", p.sender);
        out.put("totalMoney", p.total);
        out.put("packetCount", p.count);
        out.put("message", p.message);
        out.put("startTime", StandInServer.format(p.startTime));
        out.put("expireTime", StandInServer.format(p.startTime + hongbaoExpiresIn));
        out.put("completeTime", p.completeTime == 0 ? 0 : (int) ((p.completeTime - p.startTime) / 1000));
        out.put("detail", detail);
        String mine = null;
        for (Map<String, Object> row : p.taken) if (row.get("userId").equals(c.userId)) mine = String.valueOf(row.get("packet"));
        out.put("myPacket", mine);
        return out;
    }
}
