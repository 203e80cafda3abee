/*
 * Niuniu games of the stand-in (see Rooms): the banker rounds of the niuniu rooms (game types "21",
 * "27" in the shape NiuniuGameFragment reads; the no-water room "29" in NoWaterNiuniuGameFragment's:
 * ids for bidder and banker, a bid count as times, a message in 13, 14 and 21, the hands as
 * bankerResult and playerResults in 22) and the deal of the hundred-niu room ("15"). A test drives a banker round: it opens
 * the contest for the banker seat (openContend, signal 12), bids arrive (/niuniu/banker/contend,
 * signal 13; a higher bid refunds the one it beats), the top bidder takes the seat with the bid as
 * his pool (chooseBanker, signal 14), players bet against him (/niuniu/bet, signal 21), and deal
 * closes the bets (16), deals five cards to the banker and to each player and settles each bet by
 * the hands (22). Hands follow the app's own names: three cards summing to a multiple of ten leave
 * the other two's sum, mod ten, as 牛一 to 牛九, or 牛牛 at zero; with no such three the hand is
 * 无牛. A tie goes to the hand with the highest card (rank, then suit). A card is 0-51, four suits
 * per rank from A (as HundredCowRoomActivity reads it); A counts 1 and J, Q, K count 10.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Niuniu {
    static final List<String> BANKER_GAMES = List.of("21", "27", "29");
    static final String[] NIU = {"无牛", "牛一", "牛二", "牛三", "牛四", "牛五", "牛六", "牛七", "牛八", "牛九", "牛牛"};
    static final String[] FACES = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    /** The lowest bid for the banker seat. */
    public double minContendAmount = 10;

    /** One banker round of a room. Stage as the join message reports it: 00 idle, 01 contest, 02 bets, 06 quit confirmation, 07 no bidder. */
    static final class Round {
        String stage = "00";
        long begin;
        int banker;
        double pool;
        int bidder;
        double bid;
        /** Bidder to his bids in this contest. */
        final Map<Integer, Integer> bidTimes = new LinkedHashMap<>();
        /** Player to {amount, 1 for a single (单倍) bet}. */
        final Map<Integer, double[]> bets = new LinkedHashMap<>();
    }

    private final State state;
    private final Map<Integer, Round> rounds = new LinkedHashMap<>();
    /** The hundred-niu picks: phrase to its bet type (01 side, 02 two faces of a card, 03 the winner's hand, 04 a card's face). */
    private final Map<String, String> hundredTypes = new LinkedHashMap<>();

    Niuniu(State state) {
        this.state = state;
        hundredTypes.put("红", "01");
        hundredTypes.put("蓝", "01");
        for (String p : new String[]{"大", "小", "单", "双"}) hundredTypes.put(p, "02");
        for (String n : NIU) hundredTypes.put(n, "03");
        for (String f : FACES) hundredTypes.put(f, "04");
        Map<String, State.Handler> g = state.guarded;
        g.put("CREATE /niuniu/banker/contend", (c, b, h) -> contend(c, State.amount(b, "amount")));
        g.put("UPDATE /niuniu/banker/abandon", (c, b, h) -> abandon(c));
        g.put("CREATE /niuniu/bet", (c, b, h) -> bet(c, State.amount(b, "amount"), "02".equals(State.text(b, "betType"))));
        g.put("CREATE /niuniu/bet/traditional", (c, b, h) -> bet(c, state.rooms.callerRoom(c).minimalBetAmount, false));
        State.Handler join = g.get("RETRIEVE /join/message");
        g.put("RETRIEVE /join/message", (c, b, h) -> joinMessage(join.handle(c, b, h)));
    }

    /** Adds a hundred-niu room: its draw deals a red and a blue hand, its picks are the hundred-niu ones. */
    public Rooms.Room hundredRoom(String roomName) {
        Rooms.Room room = state.rooms.addRoom("15", roomName);
        room.rates.clear();
        for (Map.Entry<String, String> pick : hundredTypes.entrySet()) {
            room.rates.put(pick.getKey(), pick.getValue().equals("01") || pick.getValue().equals("02") ? 1.95 : 9.5);
        }
        // The term's drawn numbers shuffle the deck, so the draw and the settling deal the same cards.
        room.game = new Rooms.Game() {
            @Override
            public String result(int[] numbers) {
                return hundredResult(shuffled(new Random(Arrays.hashCode(numbers))));
            }

            @Override
            public boolean wins(String phrase, String lane, int[] numbers) {
                return hundredWins(phrase, lane, result(numbers).split(","));
            }

            @Override
            public String betType(String phrase) {
                return hundredTypes.get(phrase);
            }

            @Override
            public String alias(String phrase) {
                return phrase;
            }
        };
        return room;
    }

    // ---- cards ----

    static List<Integer> shuffled(Random random) {
        List<Integer> deck = new ArrayList<>();
        for (int i = 0; i < 52; i++) deck.add(i);
        Collections.shuffle(deck, random);
        return deck;
    }

    static int value(int card) {
        return Math.min(card / 4 + 1, 10);
    }

    /** 0 for no niu, 1-9, 10 for niuniu. */
    static int niu(List<Integer> hand) {
        int total = 0;
        for (int card : hand) total += value(card);
        for (int i = 0; i < 5; i++) {
            for (int j = i + 1; j < 5; j++) {
                for (int k = j + 1; k < 5; k++) {
                    if ((value(hand.get(i)) + value(hand.get(j)) + value(hand.get(k))) % 10 == 0) return total % 10 == 0 ? 10 : total % 10;
                }
            }
        }
        return 0;
    }

    /** Positive when hand a beats hand b. */
    static int compare(List<Integer> a, List<Integer> b) {
        int byNiu = Integer.compare(niu(a), niu(b));
        return byNiu != 0 ? byNiu : Integer.compare(Collections.max(a), Collections.max(b));
    }

    /**
     * The hundred-niu draw as the room reads it: 0-4 the red hand, 5-9 the blue hand, 10 and 11 their
     * hands' names, 12 the winning side, 13 the winner's hand name, 14-18 each winning card big (7
     * and up) or small, 19-23 each winning card odd or even (A is 1, J 11, Q 12, K 13).
     */
    static String hundredResult(List<Integer> deck) {
        List<Integer> red = deck.subList(0, 5), blue = deck.subList(5, 10);
        boolean redWins = compare(red, blue) > 0;
        List<Integer> winner = redWins ? red : blue;
        List<String> fields = new ArrayList<>();
        for (int card : deck.subList(0, 10)) fields.add(String.valueOf(card));
        fields.add(NIU[niu(red)]);
        fields.add(NIU[niu(blue)]);
        fields.add(redWins ? "红" : "蓝");
        fields.add(NIU[niu(winner)]);
        for (int card : winner) fields.add(card / 4 + 1 >= 7 ? "大" : "小");
        for (int card : winner) fields.add((card / 4 + 1) % 2 == 1 ? "单" : "双");
        return String.join(",", fields);
    }

    /** A lane is the winning card (1-5) that a two-faces or face pick names. */
    boolean hundredWins(String phrase, String lane, String[] result) {
        int at = lane.isEmpty() ? 1 : Integer.parseInt(lane);
        switch (hundredTypes.getOrDefault(phrase, "")) {
            case "01": return phrase.equals(result[12]);
            case "02": return phrase.equals(result[13 + at]) || phrase.equals(result[18 + at]);
            case "03": return phrase.equals(result[13]);
            case "04": return phrase.equals(FACES[Integer.parseInt(result[(result[12].equals("红") ? 0 : 5) + at - 1]) / 4]);
            default: return false;
        }
    }

    // ---- banker rounds ----

    private Round round(Rooms.Room room) {
        return rounds.computeIfAbsent(room.roomId, k -> new Round());
    }

    private static boolean noWater(Rooms.Room room) {
        return room.gameType.equals("29");
    }

    private void push(Rooms.Room room, String signal, Object data) {
        for (int member : room.members) state.server.pushSignal(member, "2", signal, Rooms.roomHeader(room), data);
    }

    private static Map<String, Object> balance(State.Account c) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("balance", c.balance);
        return out;
    }

    /** Credits (or debits) a player for a room event and shows him his balance in the room (signal 11). */
    private void credit(Rooms.Room room, State.Account player, double amount, String catalog) {
        state.changeBalance(player, amount, catalog, String.valueOf(room.roomId));
        state.server.pushSignal(player.userId, "2", "11", Rooms.roomHeader(room), balance(player));
    }

    /** A house player sitting in the room with a balance; a test bids and bets for it. */
    public State.Account robot(int roomId, String name, double balance) {
        synchronized (state) {
            State.Account robot = new State.Account();
            robot.userId = state.ids.incrementAndGet();
            robot.userName = name;
            robot.nickName = name;
            robot.password = "";
            robot.roomId = roomId;
            robot.balance = balance;
            state.accounts.put(robot.userId, robot);
            state.rooms.get(roomId).members.add(robot.userId);
            return robot;
        }
    }

    /** A bid for the banker seat, as /niuniu/banker/contend takes it. */
    public void bid(State.Account player, double amount) throws Exception {
        synchronized (state) {
            contend(player, amount);
        }
    }

    /** Opens the contest for the banker seat (signal 12). */
    public void openContend(int roomId) {
        synchronized (state) {
            Rooms.Room room = state.rooms.get(roomId);
            Round round = round(room);
            round.stage = "01";
            round.begin = System.currentTimeMillis();
            round.bidder = 0;
            round.bid = 0;
            round.bidTimes.clear();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("minContendAmount", minContendAmount);
            data.put("message", "竞庄开始，最低竞庄金额" + minContendAmount);
            push(room, "12", data);
        }
    }

    private Object contend(State.Account c, double amount) throws State.Refusal {
        Rooms.Room room = state.rooms.callerRoom(c);
        Round round = round(room);
        if (!round.stage.equals("01")) throw State.refuse("竞庄未开始");
        if (amount < minContendAmount || amount <= round.bid) throw State.refuse("竞庄金额须高于" + Math.max(round.bid, minContendAmount - 1));
        if (amount > c.balance) throw State.refuse("余额不足");
        if (round.bidder != 0) credit(room, state.account(round.bidder), round.bid, "contendRefund");
        state.changeBalance(c, -amount, "contend", String.valueOf(room.roomId));
        round.bidder = c.userId;
        round.bid = amount;
        int times = round.bidTimes.merge(c.userId, 1, Integer::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", state.profile(c));
        data.put("amount", amount);
        data.put("times", "一");
        if (noWater(room)) {
            data.put("userId", c.userId);
            data.put("times", times);
            data.put("message", c.nickName + "竞庄，金额" + amount);
        }
        push(room, "13", data);
        return balance(c);
    }

    /** Ends the contest: the top bidder takes the seat with his bid as pool and bets open (14), or nobody bid (15). */
    public void chooseBanker(int roomId) {
        synchronized (state) {
            Rooms.Room room = state.rooms.get(roomId);
            Round round = round(room);
            Map<String, Object> data = new LinkedHashMap<>();
            if (round.bidder == 0) {
                round.stage = "07";
                data.put("message", "无人竞庄,重新竞庄");
                push(room, "15", data);
                return;
            }
            round.banker = round.bidder;
            round.pool = round.bid;
            round.bets.clear();
            round.stage = "02";
            round.begin = System.currentTimeMillis();
            data.put("banker", state.profile(state.account(round.banker)));
            data.put("amount", round.pool);
            data.put("minBetAmount", room.minimalBetAmount);
            data.put("maxBetAmount", room.maximumBetAmount);
            data.put("minSohaAmount", room.minimalBetAmount);
            data.put("maxSohaAmount", room.maximumBetAmount);
            data.put("betAmount", room.minimalBetAmount);
            data.put("betCount", 10);
            if (noWater(room)) {
                data.put("banker", round.banker);
                data.put("direct", "0");
                data.put("message", state.account(round.banker).nickName + "坐庄，庄金" + round.pool + "，开始下注");
            }
            push(room, "14", data);
        }
    }

    private Object bet(State.Account c, double amount, boolean single) throws State.Refusal {
        Rooms.Room room = state.rooms.callerRoom(c);
        Round round = round(room);
        if (!round.stage.equals("02")) throw State.refuse("本局未开始投注");
        if (round.banker == c.userId) throw State.refuse("庄家不能投注");
        if (round.bets.containsKey(c.userId)) throw State.refuse("本局已投注");
        if (amount < room.minimalBetAmount || amount > room.maximumBetAmount) throw State.refuse("投注金额超出限额");
        if (amount > c.balance) throw State.refuse("余额不足");
        state.changeBalance(c, -amount, "bet", String.valueOf(room.roomId));
        round.bets.put(c.userId, new double[]{amount, single ? 1 : 0});
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", c.userId);
        data.put("amount", amount);
        data.put("betType", single ? "02" : "01");
        data.put("message", c.nickName + (single ? "单倍" : "下注") + amount);
        push(room, "21", data);
        return balance(c);
    }

    /**
     * Closes the bets (16), deals and settles (22). A bet pays or loses its stake times the winning
     * hand's multiple (牛牛 3, 牛七 to 牛九 2, else 1), a single bet once; the banker's pool pays
     * out (as far as it reaches) and takes in. Returns the signal-22 data.
     */
    public Map<String, Object> deal(int roomId) {
        synchronized (state) {
            Rooms.Room room = state.rooms.get(roomId);
            Round round = round(room);
            Map<String, Object> closed = new LinkedHashMap<>();
            closed.put("message", "本局共" + round.bets.size() + "注");
            push(room, "16", closed);
            List<Integer> deck = shuffled(state.random);
            List<Integer> bankerHand = deck.subList(0, 5);
            List<Map<String, Object>> result = new ArrayList<>();
            result.add(hand(round.banker, bankerHand, 0));
            int next = 5;
            for (Map.Entry<Integer, double[]> bet : round.bets.entrySet()) {
                List<Integer> hand = deck.subList(next, next + 5);
                next += 5;
                State.Account player = state.account(bet.getKey());
                double stake = bet.getValue()[0];
                boolean wins = compare(hand, bankerHand) > 0;
                int n = niu(wins ? hand : bankerHand);
                double times = bet.getValue()[1] == 1 ? 1 : n == 10 ? 3 : n >= 7 ? 2 : 1;
                double won;
                if (wins) {
                    won = Math.min(stake * times, round.pool);
                    round.pool -= won;
                    credit(room, player, stake + won, "bonus");
                } else {
                    double more = Math.min(stake * (times - 1), player.balance);
                    if (more > 0) credit(room, player, -more, "bet");
                    won = -(stake + more);
                    round.pool -= won;
                }
                result.add(hand(player.userId, hand, won));
            }
            round.bets.clear();
            round.stage = "00";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banker", state.profile(state.account(round.banker)));
            data.put("bankAmount", round.pool);
            data.put("result", result);
            if (noWater(room)) {
                data.put("bankerResult", result.get(0));
                data.put("playerResults", result.subList(1, result.size()));
            }
            push(room, "22", data);
            return data;
        }
    }

    private Map<String, Object> hand(int userId, List<Integer> cards, double won) {
        Map<String, Object> one = new LinkedHashMap<>();
        one.put("userId", userId);
        one.put("nickName", state.account(userId).nickName);
        one.put("cards", new ArrayList<>(cards));
        one.put("niu", NIU[niu(cards)]);
        one.put("amount", Math.round(won * 100) / 100.0);
        return one;
    }

    /** Asks the banker to confirm stepping down (19): he may quit until the next contest. */
    public void askQuit(int roomId) {
        synchronized (state) {
            Rooms.Room room = state.rooms.get(roomId);
            Round round = round(room);
            round.stage = "06";
            round.begin = System.currentTimeMillis();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banker", state.profile(state.account(round.banker)));
            data.put("bankAmount", round.pool);
            push(room, "19", data);
        }
    }

    /** The banker steps down between rounds: his pool comes back and the seat is contested again (18). */
    private Object abandon(State.Account c) throws State.Refusal {
        Rooms.Room room = state.rooms.callerRoom(c);
        Round round = round(room);
        if (round.banker != c.userId) throw State.refuse("您不是庄家");
        if (round.stage.equals("02")) throw State.refuse("投注中不能下庄");
        state.changeBalance(c, round.pool, "bankerQuit", String.valueOf(room.roomId));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banker", state.profile(c));
        round.banker = 0;
        round.pool = 0;
        round.bidder = 0;
        round.bid = 0;
        round.stage = "01";
        round.begin = System.currentTimeMillis();
        push(room, "18", data);
        return balance(c);
    }

    /** A niuniu room's join message carries its round: stage, begin, banker and the top bid. */
    @SuppressWarnings("unchecked")
    private Object joinMessage(Object joined) {
        Map<String, Object> join = (Map<String, Object>) joined;
        Rooms.Room room = state.rooms.get((Integer) join.get("roomId"));
        if (!BANKER_GAMES.contains(room.gameType)) return join;
        Round round = round(room);
        join.put("stage", round.stage);
        join.put("beginTime", round.begin == 0 ? null : StandInServer.format(round.begin));
        join.put("banker", round.banker);
        join.put("bankAmount", round.pool);
        join.put("minContendAmount", minContendAmount);
        join.put("directBankerAmount", 0);
        join.put("contendAmount", round.stage.equals("01") ? round.bid : null);
        join.put("nickName", round.bidder == 0 ? null : state.account(round.bidder).nickName);
        join.put("message", null);
        return join;
    }
}
