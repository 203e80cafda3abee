/*
 * Hongbaocai and baobaoniu rooms of the stand-in (Rooms.Game): a term's draw is six red packets,
 * read from the term's six numbers (0-9). Hongbaocai: each packet's last digit is a drawn digit
 * (luckyNo, e.g. "314159"); its picks are tails (every chosen digit drawn: 一尾 to 五尾 "01", "02",
 * "06", "07", "08"; 双尾对子 "03", 三尾豹子 "04", 三尾对子 "05" with the digit drawn as often),
 * each packet big/small/odd/even, the front or back three's sum (size with parity, or the value)
 * and 豹子 (front or back three alike). Baobaoniu: the banker's packet is the first three digits,
 * the player's the last three; a packet's points are their sum mod ten (0 is 牛牛, 10); the higher
 * wins (庄, 闲), equal points are 和. The app sends hongbaocai bets as bet numbers (e.g. "12",
 * "da_1", "hezhi_10_q3"): they are read as the pick and its digits or place before Rooms takes
 * them. After Rooms draws a term, the room gets the result (signal 27, or 33 with the 庄 and 闲
 * packets) and the next term (25, or 31), and the recent results are served
 * (/hongbaocai|baobaoniu/results/recent); the hongbaocai trend pages them (hongbaocai/results/list)
 * and counts each digit's run and miss (hongbaocai/history/specialCount).
 * Saoleicai ("06"): five numbers are the mine digits of 万 千 百 十 个 ("31415"); a bet picks
 * at least three digits over the five places ("12,3,,,5") and wins when no mine falls on a pick,
 * paying the room's return rate times 100000 over the draws that miss every pick. Its room is
 * entered by reading it (/room) and its join data (06/join/message) names no room.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Baobao {
    /** The app's game types of the baobaoniu and saoleicai rooms (GameTypes.BAOBAONIU, SAOLEICAI). */
    static final String BAOBAONIU = "26";
    static final String SAOLEICAI = "06";
    /** The saoleicai rooms' return rate (the odds of a bet that covers nothing). */
    public double returnRate = 0.97;
    private static final String[] TAILS = {"01", "02", "06", "07", "08"};
    private static final Pattern SIDE = Pattern.compile("(da|xiao|dan|shuang)_([1-6])");
    private static final Pattern SUM = Pattern.compile("(dadan|dashuang|xiaodan|xiaoshuang|hezhi_\\d+)_(q3|h3)");

    private final State state;
    /** The rooms these games play. */
    private final Set<Integer> games = new HashSet<>();

    Baobao(State state) {
        this.state = state;
        Map<String, State.Handler> g = state.guarded;
        State.Handler bet = g.get("CREATE /hongbaocai/bet"), niuBet = g.get("CREATE /baobaoniu/bet");
        g.put("CREATE /hongbaocai/bet", (c, b, h) -> betNotice(c, "29", b.get("betInfo"), bet.handle(c, picks(b), h)));
        g.put("CREATE /baobaoniu/bet", (c, b, h) -> {
            JsonObject info = b.deepCopy();
            int side = java.util.Arrays.asList("庄", "闲").indexOf(State.text(b, "betNo"));
            info.addProperty("betType", String.valueOf(side < 0 ? 2 : side));
            return betNotice(c, "34", info, niuBet.handle(c, b, h));
        });
        g.put("RETRIEVE /hongbaocai/results/recent", (c, b, h) -> recent(state.rooms.callerRoom(c)));
        g.put("RETRIEVE /baobaoniu/results/recent", (c, b, h) -> recent(state.rooms.callerRoom(c)));
        g.put("RETRIEVE /hongbaocai/results/list", (c, b, h) -> results(state.rooms.callerRoom(c), State.number(b, "page"), State.number(b, "limit")));
        g.put("RETRIEVE /hongbaocai/history/specialCount", (c, b, h) -> specialCount(state.rooms.room(State.number(b, "roomId"))));
        State.Handler read = g.get("RETRIEVE /room"), join = g.get("UPDATE /room/join"), joinMessage = g.get("RETRIEVE /join/message");
        g.put("RETRIEVE /room", (c, b, h) -> isSaoleicai(state.rooms.room(State.number(b, "roomId"))) ? join.handle(c, b, h) : read.handle(c, b, h));
        g.put("RETRIEVE /join/message", (c, b, h) -> saoleicaiJoin(joinMessage.handle(c, b, h)));
        State.Handler slcBet = g.get("CREATE /lottery/bet/saoleicai");
        g.put("CREATE /lottery/bet/saoleicai", (c, b, h) -> {
            rate(state.rooms.callerRoom(c), State.text(b, "betData"));
            return slcBet.handle(c, b, h);
        });
    }

    /** Adds a saoleicai room (game type "06"). */
    public Rooms.Room saoleicaiRoom(String roomName) {
        Rooms.Room room = state.rooms.addRoom(SAOLEICAI, roomName);
        room.rates.clear();
        return play(room, 5, new Rooms.Game() {
            @Override
            public String result(int[] numbers) {
                StringBuilder mines = new StringBuilder();
                for (int n : numbers) mines.append(n);
                return mines.toString();
            }

            @Override
            public boolean wins(String phrase, String lane, int[] numbers) {
                String[] places = phrase.split(",", -1);
                for (int i = 0; i < numbers.length; i++) {
                    if (places[i].indexOf((char) ('0' + numbers[i])) >= 0) return false;
                }
                return true;
            }

            @Override
            public String betType(String phrase) {
                return "01";
            }

            @Override
            public String alias(String phrase) {
                return phrase;
            }
        });
    }

    private boolean isSaoleicai(Rooms.Room room) {
        return games.contains(room.roomId) && room.gameType.equals(SAOLEICAI);
    }

    /** Gives a saoleicai pick ("12,3,,,5") its rate in the room before Rooms takes the bet. */
    private void rate(Rooms.Room room, String betData) throws State.Refusal {
        if (!isSaoleicai(room)) return;
        String[] places = betData.split(",", -1);
        if (places.length != 5 || !betData.matches("[0-9,]*")) throw State.refuse("无效的投注: " + betData);
        int picked = 0;
        double free = 1;
        for (String place : places) {
            long digits = place.chars().distinct().count();
            if (digits != place.length() || digits > 9) throw State.refuse("无效的投注: " + betData);
            picked += digits;
            free *= 10 - digits;
        }
        if (picked < 3) throw State.refuse("最少选3格");
        room.rates.put(betData, Math.floor(returnRate * 100000 / free * 100) / 100);
    }

    @SuppressWarnings("unchecked")
    private Object saoleicaiJoin(Object join) {
        Map<String, Object> data = (Map<String, Object>) join;
        if (SAOLEICAI.equals(data.get("gameType")) && games.contains((Integer) data.get("roomId"))) data.put("returnRate", returnRate);
        return data;
    }

    /** Adds a hongbaocai room (the app knows no game type for it: the caller names one). */
    public Rooms.Room hongbaocaiRoom(String gameType, String roomName) {
        Rooms.Room room = state.rooms.addRoom(gameType, roomName);
        room.rates.clear();
        double[] tails = {1.98, 4.5, 12, 40, 150};
        for (int i = 0; i < TAILS.length; i++) room.rates.put(TAILS[i], tails[i]);
        room.rates.put("03", 3.5);
        room.rates.put("04", 30.0);
        room.rates.put("05", 10.0);
        for (String side : new String[]{"da", "xiao", "dan", "shuang"}) room.rates.put(side, 1.98);
        for (String side : new String[]{"dadan", "dashuang", "xiaodan", "xiaoshuang"}) room.rates.put(side, 3.8);
        for (int n = 0; n <= 27; n++) room.rates.put("hezhi_" + n, 20.0);
        room.rates.put("baozi", 50.0);
        return play(room, 6, new Rooms.Game() {
            @Override
            public String result(int[] numbers) {
                StringBuilder luckyNo = new StringBuilder();
                for (int n : numbers) luckyNo.append(n);
                return luckyNo.toString();
            }

            @Override
            public boolean wins(String phrase, String lane, int[] n) {
                int front = n[0] + n[1] + n[2], back = n[3] + n[4] + n[5], sum = "1".equals(lane) ? front : back;
                switch (phrase) {
                    case "da": return n[Integer.parseInt(lane) - 1] >= 5;
                    case "xiao": return n[Integer.parseInt(lane) - 1] < 5;
                    case "dan": return n[Integer.parseInt(lane) - 1] % 2 == 1;
                    case "shuang": return n[Integer.parseInt(lane) - 1] % 2 == 0;
                    case "dadan": return sum >= 14 && sum % 2 == 1;
                    case "dashuang": return sum >= 14 && sum % 2 == 0;
                    case "xiaodan": return sum < 14 && sum % 2 == 1;
                    case "xiaoshuang": return sum < 14 && sum % 2 == 0;
                    case "baozi": return n[0] == n[1] && n[1] == n[2] || n[3] == n[4] && n[4] == n[5];
                    default:
                        if (phrase.startsWith("hezhi_")) return sum == Integer.parseInt(phrase.substring(6));
                        // A tail, pair or triple: each digit of the lane drawn at least as often as it is named.
                        String drawn = result(n);
                        for (char d : lane.toCharArray()) {
                            if (count(drawn, d) < count(lane, d)) return false;
                        }
                        return !lane.isEmpty();
                }
            }

            @Override
            public String betType(String phrase) {
                if (phrase.startsWith("hezhi_")) return "04";
                if (phrase.equals("baozi")) return "05";
                if (phrase.matches("(da|xiao)(dan|shuang)")) return "03";
                return phrase.matches("da|xiao|dan|shuang") ? "02" : "01";
            }

            @Override
            public String alias(String phrase) {
                switch (phrase) {
                    case "da": return "大";
                    case "xiao": return "小";
                    case "dan": return "单";
                    case "shuang": return "双";
                    case "dadan": return "大单";
                    case "dashuang": return "大双";
                    case "xiaodan": return "小单";
                    case "xiaoshuang": return "小双";
                    case "baozi": return "豹子";
                    default: return phrase.replace("hezhi_", "");
                }
            }
        });
    }

    /** Adds a baobaoniu room (game type "26"). */
    public Rooms.Room baobaoniuRoom(String roomName) {
        Rooms.Room room = state.rooms.addRoom(BAOBAONIU, roomName);
        room.rates.clear();
        room.rates.put("庄", 1.95);
        room.rates.put("闲", 1.95);
        room.rates.put("和", 8.0);
        return play(room, 6, new Rooms.Game() {
            @Override
            public String result(int[] n) {
                return niu(n[0] + n[1] + n[2]) + "," + niu(n[3] + n[4] + n[5]);
            }

            @Override
            public boolean wins(String phrase, String lane, int[] n) {
                return phrase.equals(winner(points(n[0] + n[1] + n[2]), points(n[3] + n[4] + n[5])));
            }

            @Override
            public String betType(String phrase) {
                return "01";
            }

            @Override
            public String alias(String phrase) {
                return phrase;
            }
        });
    }

    private Rooms.Room play(Rooms.Room room, int balls, Rooms.Game game) {
        room.balls = balls;
        room.low = 0;
        room.high = 9;
        room.game = game;
        games.add(room.roomId);
        return room;
    }

    private static int count(String digits, char d) {
        int count = 0;
        for (char c : digits.toCharArray()) if (c == d) count++;
        return count;
    }

    private static int points(int sum) {
        return sum % 10 == 0 ? 10 : sum % 10;
    }

    private static String niu(int sum) {
        return points(sum) == 10 ? "牛牛" : "牛" + points(sum);
    }

    private static String winner(int banker, int player) {
        return banker > player ? "庄" : banker < player ? "闲" : "和";
    }

    /** A baobaoniu draw "牛3,牛牛" as the app colours it: 庄赢, 闲赢 or 和. */
    private static String niuDesc(String result) {
        String[] sides = result.split(",");
        int banker = sides[0].equals("牛牛") ? 10 : Integer.parseInt(sides[0].substring(1));
        int player = sides[1].equals("牛牛") ? 10 : Integer.parseInt(sides[1].substring(1));
        String won = winner(banker, player);
        return won.equals("和") ? "和局" : won + "赢";
    }

    /** A hongbaocai draw's front and back three sums. */
    private static String caiDesc(String luckyNo) {
        int front = 0, back = 0;
        for (int i = 0; i < 6; i++) {
            if (i < 3) front += luckyNo.charAt(i) - '0';
            else back += luckyNo.charAt(i) - '0';
        }
        return "前三和值" + front + " 后三和值" + back;
    }

    /** The hongbaocai bet numbers as Rooms' picks: the rate's phrase, and the digits or place as its lane. */
    private static JsonObject picks(JsonObject body) throws State.Refusal {
        JsonElement list = body.get("betInfo");
        if (list == null || !list.isJsonArray()) return body;
        JsonArray picks = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String betNo = State.text(item, "betNo"), phrase = betNo, lane = "";
            Matcher side = SIDE.matcher(betNo), sum = SUM.matcher(betNo);
            if (betNo.matches("\\d{1,5}")) {
                long distinct = betNo.chars().distinct().count();
                lane = betNo;
                if (distinct == betNo.length()) phrase = TAILS[betNo.length() - 1];
                else if (betNo.length() == 2 && distinct == 1) phrase = "03";
                else if (betNo.length() == 3 && distinct == 1) phrase = "04";
                else if (betNo.length() == 3 && distinct == 2) phrase = "05";
            } else if (side.matches()) {
                phrase = side.group(1);
                lane = side.group(2);
            } else if (sum.matches()) {
                phrase = sum.group(1);
                lane = sum.group(2).equals("q3") ? "1" : "2";
            } else if (!betNo.equals("baozi")) {
                throw State.refuse("无效的投注: " + betNo);
            }
            item.addProperty("betNo", phrase);
            item.addProperty("betLane", lane);
            picks.add(item);
        }
        JsonObject out = body.deepCopy();
        out.add("betInfo", picks);
        return out;
    }

    /**
     * After a bet was taken: the other members see it in the room's chat (hongbaocai signal 29 with
     * the bet numbers as sent, baobaoniu 34 with the side as betType "0" 庄, "1" 闲, "2" 和).
     */
    private Object betNotice(State.Account c, String signal, JsonElement betInfo, Object taken) throws State.Refusal {
        Rooms.Room room = state.rooms.callerRoom(c);
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("roomId", room.roomId);
        notice.put("userId", c.userId);
        // WebSocketManager reads the sender as a number; hongbaocai's SignalData reads it as a member.
        notice.put("sender", signal.equals("29") ? Map.of("userId", c.userId, "nickName", c.nickName) : c.userId);
        notice.put("termId", room.termId);
        notice.put("message", c.nickName + " 投注");
        notice.put("betInfo", betInfo);
        for (int member : room.members) {
            if (member != c.userId) state.server.pushSignal(member, "2", signal, Rooms.roomHeader(room), notice);
        }
        return taken;
    }

    /** After Rooms drew one of these rooms' terms (its numbers): the result and the next term to its members. */
    void drawn(Rooms.Room room, Map<String, Object> drawn, int[] numbers) {
        if (!games.contains(room.roomId) || isSaoleicai(room)) return;
        boolean niu = room.gameType.equals(BAOBAONIU);
        Map<String, Object> result = row(room, drawn);
        if (niu) result.put("packets", List.of(packet("庄家", numbers, 0), packet("闲家", numbers, 3)));
        Map<String, Object> next = new LinkedHashMap<>();
        next.put("roomId", room.roomId);
        next.put("termId", room.termId);
        next.put("endTime", StandInServer.format(room.closeTime));
        for (int member : room.members) {
            state.server.pushSignal(member, "2", niu ? "33" : "27", Rooms.roomHeader(room), result);
            state.server.pushSignal(member, "2", niu ? "31" : "25", Rooms.roomHeader(room), next);
        }
    }

    /** A baobaoniu side's packet, opened by that side, from its three drawn digits (3, 1, 4: 3.14). */
    private static Map<String, Object> packet(String nickName, int[] numbers, int from) {
        return Map.of("nickName", nickName, "packet", numbers[from] + "." + numbers[from + 1] + numbers[from + 2]);
    }

    /** A drawn term as HongbaocaiResultsBean and BaobaoniuResult read it. */
    private static Map<String, Object> row(Rooms.Room room, Map<String, Object> drawn) {
        String result = String.valueOf(drawn.get("result"));
        boolean niu = room.gameType.equals(BAOBAONIU);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("roomId", room.roomId);
        row.put("termId", drawn.get("termId"));
        row.put("endTime", drawn.get("closeTime"));
        row.put("luckyNo", result);
        if (niu) row.put("result", result);
        row.put("desc", niu ? niuDesc(result) : caiDesc(result));
        return row;
    }

    /** A page (from 1) of the room's drawn terms, newest first, as HongbaocaiHistoryBean reads them. */
    private Object results(Rooms.Room room, int page, int limit) throws State.Refusal {
        if (!games.contains(room.roomId) || isSaoleicai(room)) throw new State.Refusal(404, "没有该游戏");
        int size = limit > 0 ? limit : 20, from = Math.min(room.history.size(), Math.max(page - 1, 0) * size);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> drawn : room.history.subList(from, Math.min(room.history.size(), from + size))) {
            Map<String, Object> row = row(room, drawn);
            row.put("description", row.remove("desc"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * Per digit 0-9 over the room's draws, newest first: open is how many terms in a row it has come
     * (连开), noOpen how many terms since it last came (未开).
     */
    private Object specialCount(Rooms.Room room) throws State.Refusal {
        if (!games.contains(room.roomId) || isSaoleicai(room)) throw new State.Refusal(404, "没有该游戏");
        List<String> open = new ArrayList<>(), noOpen = new ArrayList<>();
        for (char d = '0'; d <= '9'; d++) {
            int run = 0, miss = 0;
            while (run < room.history.size() && count(String.valueOf(room.history.get(run).get("result")), d) > 0) run++;
            while (miss < room.history.size() && count(String.valueOf(room.history.get(miss).get("result")), d) == 0) miss++;
            open.add(String.valueOf(run));
            noOpen.add(String.valueOf(miss));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("open", open);
        out.put("noOpen", noOpen);
        return out;
    }

    private Object recent(Rooms.Room room) throws State.Refusal {
        if (!games.contains(room.roomId) || isSaoleicai(room)) throw new State.Refusal(404, "没有该游戏");
        Map<String, Object> current = new LinkedHashMap<>();
        current.put("roomId", room.roomId);
        current.put("termId", room.termId);
        current.put("endTime", StandInServer.format(room.closeTime));
        List<Map<String, Object>> history = new ArrayList<>();
        for (Map<String, Object> drawn : room.history.subList(0, Math.min(20, room.history.size()))) history.add(row(room, drawn));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("current", current);
        out.put("history", history);
        return out;
    }
}
