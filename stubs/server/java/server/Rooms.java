/*
 * Game rooms of the stand-in server (see State): the room list, joining and leaving, a current
 * term per room and its draw, and the bets on it. A term stays open until its close time; a test
 * draws it with drawTerm(roomId), which computes the result from a random source seeded for that
 * term, pays each winning pick its stake times its rate, pushes the draw to the room (signal group
 * "2", signal 51) and opens the next term. No game engine: every game draws numbers and every pick
 * is one of the rates the room offers; a room's Game (e.g. DrawGames) reads the numbers its own way.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Rooms {

    public static class Room {
        public final int roomId;
        public final String gameType;
        public String roomName;
        public String level = "1";
        public String levelName = "初级房";
        /** The game's name on the hall's tile and in the game records (the rooms of one game type share the first's): the room's name less its level. */
        public String gameName;
        public String gameDesc = "";
        /** A draw is `balls` numbers from low to high (with repeats). */
        public int balls = 5;
        public int low = 0;
        public int high = 9;
        public double minimalBetAmount = 1;
        public double maximumBetAmount = 50000;
        /** Seconds a term takes bets. */
        public int period = 300;
        /** A game with its own draw text and picks (see Game); null plays the plain number draw. */
        public Game game;
        /** A BTC28 room: each term's numbers come from a 192-character source the app can check (Trends). */
        public boolean btc28;
        /** Pick (betPhrase) to rate. */
        public final Map<String, Double> rates = new LinkedHashMap<>();
        final Set<Integer> members = new LinkedHashSet<>();
        /** Drawn terms, newest first. */
        final List<Map<String, Object>> history = new ArrayList<>();
        int termSeq;
        String termId;
        long closeTime;
        long seed;

        Room(int roomId, String gameType, String roomName) {
            this.roomId = roomId;
            this.gameType = gameType;
            this.roomName = roomName;
            this.gameName = roomName.endsWith(levelName) && !roomName.equals(levelName) ? roomName.substring(0, roomName.length() - levelName.length()) : roomName;
            for (String pick : new String[]{"big", "small", "odd", "even"}) rates.put(pick, 1.98);
            for (int n = low; n <= high; n++) rates.put(String.valueOf(n), 9.8);
        }
    }

    /** A game's own reading of the drawn numbers (e.g. DrawGames): its draw text, winning picks and bet panel groups. */
    public interface Game {
        String result(int[] numbers);

        /** Whether a pick on a lane (1-based, "" for none) wins. */
        boolean wins(String phrase, String lane, int[] numbers);

        /** The pick's group on the bet panel (Rates.Rate betType) and its shown name (alias). */
        String betType(String phrase);

        String alias(String phrase);
    }

    /** One bet request: its picks share a term and an order id. */
    static class Bet {
        String orderId;
        int recordId;
        int userId;
        Room room;
        String termId;
        String betMessage;
        String betTime = StandInServer.now();
        final List<String[]> picks = new ArrayList<>(); // {phrase, lane, amount}
        double amount;
        double bonus;
        String status = "0"; // 0 open, 1 won, 2 lost, 3 canceled
    }

    private static final String[] STATUS_TEXT = {"未开奖", "已中奖", "未中奖", "已撤单"};

    private final State state;
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final List<Bet> bets = new ArrayList<>();

    Rooms(State state) {
        this.state = state;
        Map<String, State.Handler> g = state.guarded;
        g.put("RETRIEVE /room/list", (c, b, h) -> roomList(c, State.text(b, "gameType")));
        g.put("RETRIEVE /room", (c, b, h) -> roomInfo(room(State.number(b, "roomId")), c));
        g.put("UPDATE /room/join", (c, b, h) -> join(c, room(State.number(b, "roomId"))));
        g.put("UPDATE /room/leave", (c, b, h) -> {
            room(State.number(b, "roomId")).members.remove(c.userId);
            if (c.roomId == State.number(b, "roomId")) c.roomId = 0;
            return null;
        });
        g.put("RETRIEVE /room/members", (c, b, h) -> members(room(State.number(b, "roomId"))));
        g.put("RETRIEVE /room/getRoomId", (c, b, h) -> Map.of("roomId", room(State.number(b, "roomNum")).roomId));
        g.put("RETRIEVE /game/notice", (c, b, h) -> notices());
        g.put("RETRIEVE /room/description", (c, b, h) -> description(State.text(b, "gameType")));
        g.put("RETRIEVE /game/recentlyTerms", (c, b, h) -> recentTerms());
        g.put("RETRIEVE /join/message", (c, b, h) -> joinMessage(c, b.has("roomId") ? room(State.number(b, "roomId")) : callerRoom(c)));
        for (String kind : new String[]{"pk10", "ssc", "brnn", "bagua"}) {
            g.put("CREATE /lottery/bet/" + kind, (c, b, h) -> bet(c, State.text(b, "termId"), State.text(b, "betMessage"), picks(b.get("betData"), "betPhrase", "betAmount")));
        }
        g.put("CREATE /lottery/batchBet", (c, b, h) -> bet(c, State.text(b, "termId"), "", picks(b.get("betData"), "betPhrase", "betAmount")));
        g.put("CREATE /lottery/bet/saoleicai", (c, b, h) -> bet(c, State.text(b, "termId"), "",
                pick(State.text(b, "betData"), "", State.text(b, "betAmount"))));
        g.put("CREATE /hongbaocai/bet", (c, b, h) -> bet(c, null, "", picks(b.get("betInfo"), "betNo", "amount")));
        g.put("CREATE /baobaoniu/bet", (c, b, h) -> bet(c, null, "", pick(State.text(b, "betNo"), "", State.text(b, "amount"))));
        g.put("CREATE /niuniu/bet", (c, b, h) -> bet(c, null, "", pick(State.text(b, "betType"), "", State.text(b, "amount"))));
        g.put("CREATE /lottery/cancelBet", (c, b, h) -> cancel(c, x -> x.orderId.equals(State.text(b, "orderId"))));
        g.put("CREATE /lottery/cancelBet/record", (c, b, h) -> cancel(c, x -> String.valueOf(x.recordId).equals(State.text(b, "recordId"))));
        g.put("CREATE /lottery/cancelBet/termId", (c, b, h) -> cancel(c, x -> x.termId.equals(State.text(b, "termId"))
                && x.room.gameType.equals(State.text(b, "gameType"))));
        g.put("RETRIEVE /lottery/bet/list", (c, b, h) -> betList(c, x -> x.termId.equals(State.text(b, "termId"))
                && x.room.gameType.equals(State.text(b, "gameType"))));
        g.put("RETRIEVE /lottery/history/list", (c, b, h) -> history(State.text(b, "lotteryType"), State.number(b, "page"), State.number(b, "limit")));
        // The caller's bets on one game within the time range (游戏记录).
        g.put("RETRIEVE /game/history", (c, b, h) -> betList(c, x -> x.room.gameType.equals(State.text(b, "gameType"))
                && x.betTime.compareTo(State.text(b, "startTime")) >= 0 && (State.text(b, "endTime").isEmpty() || x.betTime.compareTo(State.text(b, "endTime")) <= 0)));
    }

    /** Adds a room (tests and the start command); its first term opens at once. */
    public Room addRoom(String gameType, String roomName) {
        Room room = new Room(state.ids.incrementAndGet(), gameType, roomName);
        rooms.put(room.roomId, room);
        openTerm(room);
        return room;
    }

    public Room get(int roomId) {
        return rooms.get(roomId);
    }

    /** The numbers the room's current term will draw, as the draw will push them. */
    public String nextResult(int roomId) {
        return result(rooms.get(roomId));
    }

    Room room(int roomId) throws State.Refusal {
        Room room = rooms.get(roomId);
        if (room == null) throw new State.Refusal(404, "房间不存在");
        return room;
    }

    Room callerRoom(State.Account c) throws State.Refusal {
        Room room = rooms.get(c.roomId);
        if (room == null || !room.members.contains(c.userId)) throw new State.Refusal(-1010, "您不在房间内");
        return room;
    }

    private void openTerm(Room room) {
        room.termSeq++;
        room.termId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", room.termSeq);
        room.closeTime = System.currentTimeMillis() + room.period * 1000L;
        room.seed = state.random.nextLong();
    }

    private static boolean closed(Room room) {
        return System.currentTimeMillis() >= room.closeTime;
    }

    static int[] numbers(Room room) {
        if (room.btc28) return Trends.btc28Numbers(Trends.btc28Source(room.seed));
        Random random = new Random(room.seed);
        int[] numbers = new int[room.balls];
        for (int i = 0; i < room.balls; i++) numbers[i] = room.low + random.nextInt(room.high - room.low + 1);
        return numbers;
    }

    private static String result(Room room) {
        int[] numbers = numbers(room);
        if (room.game != null) return room.game.result(numbers);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < numbers.length; i++) out.append(i == 0 ? "" : ",").append(numbers[i]);
        return out.toString();
    }

    Map<String, Object> current(Room room) {
        Map<String, Object> term = new LinkedHashMap<>();
        term.put("termId", room.termId);
        term.put("timestamp", StandInServer.now());
        term.put("closeTime", StandInServer.format(room.closeTime));
        term.put("finish", false);
        term.put("closed", closed(room) ? "1" : "0");
        term.put("result", null);
        return term;
    }

    /** Draws the current term, settles its bets, opens the next term and pushes the draw. */
    Map<String, Object> drawTerm(int roomId) {
        Room room = rooms.get(roomId);
        Map<String, Object> drawn = current(room);
        String result = result(room);
        drawn.put("result", result);
        drawn.put("finish", true);
        drawn.put("closed", "1");
        drawn.put("termTime", StandInServer.now());
        drawn.put("source", room.btc28 ? Trends.btc28Source(room.seed) : room.gameType);
        room.history.add(0, drawn);
        settle(room, room.termId, numbers(room));
        openTerm(room);
        Map<String, Object> data = historyData(room);
        data.put("sender", 0); // the house
        for (int member : room.members) state.server.pushSignal(member, "2", "51", roomHeader(room), data);
        return drawn;
    }

    private void settle(Room room, String termId, int[] numbers) {
        for (Bet bet : bets) {
            if (bet.room != room || !bet.termId.equals(termId) || !bet.status.equals("0")) continue;
            for (String[] pick : bet.picks) {
                if (room.game != null ? room.game.wins(pick[0], pick[1], numbers) : wins(room, pick[0], pick[1], numbers)) bet.bonus += Double.parseDouble(pick[2]) * room.rates.getOrDefault(pick[0], 0.0);
            }
            bet.status = bet.bonus > 0 ? "1" : "2";
            if (bet.bonus > 0) {
                state.changeBalance(state.account(bet.userId), bet.bonus, "bonus", termId);
                pushBalance(room, state.account(bet.userId));
            }
        }
    }

    /** Shows a player his balance in the room (signal 11 with the room id), as Niuniu.credit does. */
    private void pushBalance(Room room, State.Account player) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", player.balance);
        data.put("roomId", room.roomId);
        data.put("sender", 0);
        state.server.pushSignal(player.userId, "2", "11", roomHeader(room), data);
    }

    /** A pick on a lane (1-based) reads that number, without a lane the sum of all. */
    private static boolean wins(Room room, String phrase, String lane, int[] numbers) {
        int at = lane.isEmpty() ? 0 : Integer.parseInt(lane);
        int value = 0;
        for (int n : numbers) value += n;
        double middle = numbers.length * (room.low + room.high) / 2.0;
        if (at >= 1 && at <= numbers.length) {
            value = numbers[at - 1];
            middle = (room.low + room.high) / 2.0;
        }
        switch (phrase) {
            case "big": return value > middle;
            case "small": return value <= middle;
            case "odd": return value % 2 == 1;
            case "even": return value % 2 == 0;
            default: return phrase.equals(String.valueOf(value));
        }
    }

    static JsonObject roomHeader(Room room) {
        JsonObject head = new JsonObject();
        head.addProperty("roomId", room.roomId);
        head.addProperty("gameType", room.gameType);
        return head;
    }

    private Map<String, Object> historyData(Room room) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current", current(room));
        data.put("history", room.history.subList(0, Math.min(20, room.history.size())));
        data.put("maximumBetAmount", room.maximumBetAmount);
        data.put("minimalBetAmount", room.minimalBetAmount);
        data.put("returnRate", 0);
        data.put("source", room.gameType);
        return data;
    }

    private List<Map<String, Object>> rates(Room room) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Double> rate : room.rates.entrySet()) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("betPhrase", rate.getKey());
            r.put("alias", room.game != null ? room.game.alias(rate.getKey()) : rate.getKey());
            r.put("betType", room.game != null ? room.game.betType(rate.getKey()) : "01");
            r.put("info", rate.getKey());
            r.put("rate", rate.getValue());
            list.add(r);
        }
        return list;
    }

    private Map<String, Object> roomInfo(Room room, State.Account caller) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("roomId", room.roomId);
        info.put("imId", String.valueOf(room.roomId));
        info.put("imRoomId", String.valueOf(room.roomId));
        info.put("roomImId", String.valueOf(room.roomId));
        info.put("roomName", room.roomName);
        info.put("gameType", room.gameType);
        info.put("gameDesc", room.gameDesc);
        info.put("detail", room.gameDesc);
        info.put("img", "");
        info.put("roomIcon", "");
        info.put("allowTalk", "1");
        info.put("capacity", 500);
        info.put("online", room.members.size());
        info.put("manager", 0);
        info.put("balance", caller.balance);
        info.put("minBetMoney", room.minimalBetAmount);
        info.put("maxBetMoney", room.maximumBetAmount);
        info.put("minimalBetAmount", room.minimalBetAmount);
        info.put("maximumBetAmount", room.maximumBetAmount);
        info.put("quickIcon", "[\"10\",\"50\",\"100\",\"500\"]");
        info.putAll(state.redPackets.settings());
        info.put("members", members(room));
        return info;
    }

    private Object roomList(State.Account caller, String gameType) {
        Map<String, Map<String, Object>> levels = new LinkedHashMap<>();
        int online = 0;
        for (Room room : rooms.values()) {
            if (!room.gameType.equals(gameType)) continue;
            Map<String, Object> level = levels.computeIfAbsent(room.level, k -> new LinkedHashMap<>());
            level.put("level", room.level);
            level.put("levelName", room.levelName);
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) level.computeIfAbsent("rooms", k -> new ArrayList<>());
            list.add(roomInfo(room, caller));
            online += room.members.size();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("gameType", gameType);
        out.put("banner", "");
        out.put("totalOnline", online);
        out.put("roomLevels", new ArrayList<>(levels.values()));
        return out;
    }

    private Object join(State.Account c, Room room) {
        Room before = rooms.get(c.roomId);
        if (before != null && before != room) before.members.remove(c.userId);
        room.members.add(c.userId);
        c.roomId = room.roomId;
        return roomInfo(room, c);
    }

    private List<Map<String, Object>> members(Room room) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : room.members) list.add(state.profile(state.account(id)));
        return list;
    }

    private Object description(String gameType) throws State.Refusal {
        for (Room room : rooms.values()) {
            if (!room.gameType.equals(gameType)) continue;
            return room.gameDesc; // the rules as rich text: IntroPresenter reads the body as a string
        }
        throw new State.Refusal(404, "没有该游戏");
    }

    private Object recentTerms() {
        Map<String, Map<String, Object>> byType = new LinkedHashMap<>();
        for (Room room : rooms.values()) {
            if (byType.containsKey(room.gameType)) continue;
            Map<String, Object> trend = new LinkedHashMap<>();
            trend.put("gameName", room.roomName);
            trend.put("gameType", room.gameType);
            trend.put("lotteryType", lotteryType(room));
            trend.put("quickIcon", "");
            trend.put("history", room.history.subList(0, Math.min(10, room.history.size())));
            byType.put(room.gameType, trend);
        }
        return new ArrayList<>(byType.values());
    }

    /** The draw's layout a trend row switches on: "01" a race of ten cars, "02" a 28 draw, "04" other balls. */
    private static String lotteryType(Room room) {
        if (room.balls == 10) return "01";
        if (room.gameType.equals("PCDD") || room.gameType.equals("41")) return "02";
        return "04";
    }

    /** The games the rooms play, one per game type: the hall's catalog (GameCatalogBean). */
    List<Map<String, Object>> catalogs() {
        Map<String, Map<String, Object>> games = new LinkedHashMap<>();
        for (Room room : rooms.values()) {
            Map<String, Object> game = games.computeIfAbsent(room.gameType, k -> new LinkedHashMap<>());
            game.put("gameType", room.gameType);
            game.putIfAbsent("gameName", room.gameName);
            game.put("lotteryType", room.gameType);
            game.put("quickIcon", "");
            game.put("isThird", "0");
        }
        Map<String, Object> catalog = new LinkedHashMap<>();
        catalog.put("code", "lottery");
        catalog.put("name", "彩票");
        catalog.put("games", new ArrayList<>(games.values()));
        return List.of(catalog);
    }

    /** The hall's tiles (HomeBean.GameGroupsBean): one tile per game type, opening its room list. */
    List<Map<String, Object>> gameGroups() {
        List<Map<String, Object>> tiles = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> games = (List<Map<String, Object>>) catalogs().get(0).get("games");
        for (Map<String, Object> game : games) {
            Map<String, Object> tile = new LinkedHashMap<>(game);
            tile.put("displayType", "1");
            tile.put("enable", "1");
            tile.put("groupCode", "lottery");
            tile.put("sort", tiles.size());
            tiles.add(tile);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupCode", "lottery");
        group.put("groupName", "彩票");
        group.put("showName", "1");
        group.put("columns", "3");
        group.put("games", tiles);
        return List.of(group);
    }

    /** The wins of settled bets, newest first (GameNotice). */
    private List<Map<String, Object>> notices() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bet bet : bets) {
            if (bet.bonus <= 0) continue;
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("nickName", state.account(bet.userId).nickName);
            notice.put("roomName", bet.room.roomName);
            notice.put("amount", String.valueOf(bet.bonus));
            list.add(0, notice);
        }
        return list;
    }

    private Object joinMessage(State.Account c, Room room) {
        Map<String, Object> join = historyData(room);
        join.put("roomId", room.roomId);
        join.put("roomName", room.roomName);
        join.put("gameType", room.gameType);
        join.put("allowTalk", "1");
        join.put("rates", rates(room));
        join.put("termId", room.termId);
        join.put("endTime", StandInServer.format(room.closeTime));
        join.put("stage", closed(room) ? "02" : "01");
        join.put("minBetAmount", String.valueOf(room.minimalBetAmount));
        join.put("maxBetAmount", String.valueOf(room.maximumBetAmount));
        join.put("hongbao", state.redPackets.open(c, room.roomId));
        join.put("message", "");
        return join;
    }

    private static List<String[]> picks(JsonElement list, String phraseKey, String amountKey) throws State.Refusal {
        List<String[]> picks = new ArrayList<>();
        if (list != null && list.isJsonPrimitive()) list = com.google.gson.JsonParser.parseString(list.getAsString());
        if (list == null || !list.isJsonArray()) throw State.refuse("请选择投注内容");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String lane = State.text(item, "betLane");
            picks.addAll(pick(State.text(item, phraseKey), lane.matches("\\d+") ? lane : "", State.text(item, amountKey)));
        }
        return picks;
    }

    private static List<String[]> pick(String phrase, String lane, String amount) {
        List<String[]> picks = new ArrayList<>();
        picks.add(new String[]{phrase, lane, amount.isEmpty() ? "0" : amount});
        return picks;
    }

    /** Checks the picks against the room's current term and rates, debits the stake, records the bet. */
    private Object bet(State.Account c, String termId, String betMessage, List<String[]> picks) throws State.Refusal {
        Room room = callerRoom(c);
        if (termId != null && !termId.equals(room.termId) || closed(room)) throw State.refuse("本期已封盘");
        Bet bet = new Bet();
        for (String[] pick : picks) {
            double amount = Double.parseDouble(pick[2]);
            if (!room.rates.containsKey(pick[0])) throw State.refuse("无效的投注: " + pick[0]);
            if (amount < room.minimalBetAmount || amount > room.maximumBetAmount) throw State.refuse("投注金额超出限额");
            bet.amount += amount;
        }
        if (picks.isEmpty() || bet.amount > c.balance) throw new State.Refusal(409, "余额不足");
        bet.orderId = Long.toHexString(state.random.nextLong());
        bet.recordId = state.ids.incrementAndGet();
        bet.userId = c.userId;
        bet.room = room;
        bet.termId = room.termId;
        bet.betMessage = betMessage;
        bet.picks.addAll(picks);
        bets.add(bet);
        state.changeBalance(c, -bet.amount, "bet", room.termId);
        // Every member sees the bet in the room's chat, the bettor too (the rooms cancel and follow from it).
        for (int member : room.members) state.server.pushSignal(member, "2", "53", roomHeader(room), userBet(bet));
        return historyBean(c, List.of(bet));
    }

    private Map<String, Object> userBet(Bet bet) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("orderId", bet.orderId);
        info.put("userId", bet.userId);
        info.put("sender", bet.userId);
        info.put("roomId", bet.room.roomId);
        info.put("termId", bet.termId);
        info.put("betMessage", bet.betMessage);
        List<Map<String, Object>> data = new ArrayList<>();
        for (String[] pick : bet.picks) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("betPhrase", pick[0]);
            item.put("betInfo", bet.room.game != null ? bet.room.game.alias(pick[0]) : pick[0]);
            item.put("betLane", pick[1].isEmpty() ? null : Integer.valueOf(pick[1]));
            item.put("betAmount", Double.parseDouble(pick[2]));
            // The hundred-niu room (UserBetInfoBRNBean) reads the lane as extend and the pick's name as betPhraseText.
            item.put("extend", pick[1]);
            item.put("betPhraseText", item.get("betInfo"));
            data.add(item);
        }
        info.put("betData", data);
        return info;
    }

    /** A bet as GameHistoryBean.Data reads it. */
    private Map<String, Object> record(Bet bet) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderId", bet.orderId);
        r.put("recordId", bet.recordId);
        r.put("userId", bet.userId);
        r.put("roomId", bet.room.roomId);
        r.put("gameType", bet.room.gameType);
        r.put("termId", bet.termId);
        r.put("betTime", bet.betTime);
        r.put("betAmount", bet.amount);
        r.put("bet", picksText(bet));
        r.put("bonus", bet.bonus);
        r.put("status", bet.status);
        r.put("statusText", STATUS_TEXT[Integer.parseInt(bet.status)]);
        for (Map<String, Object> term : bet.room.history) {
            if (term.get("termId").equals(bet.termId)) r.put("openNum", term.get("result"));
        }
        return r;
    }

    private static String picksText(Bet bet) {
        StringBuilder out = new StringBuilder();
        for (String[] pick : bet.picks) out.append(out.length() == 0 ? "" : " ").append(pick[1].isEmpty() ? "" : pick[1] + ":").append(pick[0]).append("*").append(pick[2]);
        return out.toString();
    }

    private Map<String, Object> historyBean(State.Account c, List<Bet> list) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Bet bet : list) data.add(record(bet));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("balance", c.balance);
        out.put("total", data.size());
        out.put("data", data);
        return out;
    }

    private Object betList(State.Account c, java.util.function.Predicate<Bet> which) {
        List<Bet> mine = new ArrayList<>();
        for (Bet bet : bets) if (bet.userId == c.userId && which.test(bet)) mine.add(bet);
        return historyBean(c, mine);
    }

    /** Refunds the caller's open bets that match while their term still takes bets. */
    private Object cancel(State.Account c, java.util.function.Predicate<Bet> which) throws State.Refusal {
        List<Bet> canceled = new ArrayList<>();
        for (Bet bet : bets) {
            if (bet.userId != c.userId || !which.test(bet) || !bet.status.equals("0")) continue;
            if (!bet.termId.equals(bet.room.termId) || closed(bet.room)) throw State.refuse("本期已封盘，不能撤单");
            bet.status = "3";
            state.changeBalance(c, bet.amount, "cancelBet", bet.termId);
            pushBalance(bet.room, c);
            canceled.add(bet);
        }
        if (canceled.isEmpty()) throw State.refuse("没有可撤销的注单");
        return historyBean(c, canceled);
    }

    private Object history(String lotteryType, int page, int limit) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Room room : rooms.values()) if (room.gameType.equals(lotteryType)) all.addAll(room.history);
        all.sort((a, b) -> String.valueOf(b.get("termTime")).compareTo(String.valueOf(a.get("termTime"))));
        int size = limit > 0 ? limit : 20, from = Math.min(all.size(), Math.max(page - 1, 0) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
