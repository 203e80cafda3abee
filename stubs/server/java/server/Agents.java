/*
 * Invites, agent figures and recharge of the stand-in server (see State). An account's invite code
 * is its user id; accounts registered with it are its first level, theirs the second and third.
 * Recharge: /pay/list answers the configured channels, /promo/list the promotions, /pay/apply
 * records an application (/fund/recharge/list lists them, /pay/detail answers one, /pay/submit
 * marks it paid by the user; an online way's application is paid on its page, payPage), and a
 * test confirms it with confirmRecharge, which credits the balance, pushes the application (56)
 * and a balance-helper notice (1002, chat type 07), and pays each inviter up the chain its level's
 * share of the amount as invite revenue.
 * Agent centre: an agent's team is its invitees (three levels); /agent/register opens a team
 * member by hand. The team reports add up the members' money log per day: "bet" as loss, "bonus"
 * as win, "promo" as promotion; the agent's commission is commissionRate of a day's net loss, its
 * rebate rebateRate of the bets, and /agent/revenue adds both up per day; /agent/bonus is the
 * shareholder bonus, bonusRate of the team's net result per day.
 * VIP: an account's level follows its recharge total (VIP_LEVELS); profiles carry it, and
 * /user/level/power lists the level's privileges and the next level's.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Agents {

    /** Share of an invitee's recharge paid to the inviter at level 1, 2 and 3. */
    public final double[] inviteRates = {0.01, 0.005, 0.002};
    /** The recharge channels as PayListBean reads them; tests may change them. */
    public final List<Map<String, Object>> payChannels = new ArrayList<>();
    /** The promotions a recharge can join, as PayActivityBean reads them; tests may add some. */
    public final List<Map<String, Object>> promos = new ArrayList<>();
    /** The agent's commission on its team's net loss, and its rebate on the team's bets. */
    public double commissionRate = 0.1, rebateRate = 0.005;
    /** A shareholder's bonus on its team's net result (loss less wins, promotions and rebate) per day. */
    public double bonusRate = 0.2;

    private final State state;
    private final Map<String, Map<String, Object>> applies = new LinkedHashMap<>();
    /** Invite revenue records per account, newest first (IncomeListItemBean). */
    private final Map<Integer, List<Map<String, Object>>> revenue = new LinkedHashMap<>();

    Agents(State state) {
        this.state = state;
        Map<String, Object> way = new LinkedHashMap<>();
        way.put("payWayId", "1");
        way.put("payWayName", "银行转账");
        way.put("payCatalog", "01");
        way.put("payType", "bank");
        way.put("payTypeText", "银行卡");
        way.put("name", "Obvenia");
        way.put("account", "6222000000000000");
        way.put("minAmount", 10.0);
        way.put("maxAmount", 50000.0);
        way.put("online", "0");
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("payName", "银行转账");
        channel.put("payCatalog", "01");
        channel.put("info", "");
        channel.put("payWays", new ArrayList<>(List.of(way)));
        payChannels.add(channel);
        Map<String, State.Handler> g = state.guarded;
        g.put("RETRIEVE /pay/list", (c, b, h) -> payChannels);
        g.put("CREATE /pay/apply", (c, b, h) -> apply(c, b));
        g.put("RETRIEVE /fund/recharge/list", (c, b, h) -> rechargeList(c));
        g.put("RETRIEVE /pay/detail", (c, b, h) -> payDetail(c, State.text(b, "tradeNo")));
        g.put("RETRIEVE /promo/list", (c, b, h) -> java.util.Collections.singletonMap("data", promos));
        g.put("UPDATE /pay/submit", (c, b, h) -> {
            Map<String, Object> bean = applies.get(State.text(b, "tradeNo"));
            if (bean == null || !bean.get("userId").equals(c.userId) || !bean.get("status").equals(0)) throw State.refuse("订单不存在");
            bean.put("message", "已提交");
            return null;
        });
        g.put("RETRIEVE /invite/url", (c, b, h) -> {
            Map<String, Object> url = new LinkedHashMap<>();
            url.put("inviteUrl", inviteUrl(c));
            url.put("inviteCode", String.valueOf(c.userId));
            url.put("enable", "1");
            return url;
        });
        g.put("RETRIEVE /invite/rule", (c, b, h) -> {
            StringBuilder rule = new StringBuilder("好友充值，您得返利：");
            for (int level = 1; level <= 3; level++) rule.append(level == 1 ? "" : "，").append(level).append("级好友").append(String.format("%.1f%%", inviteRates[level - 1] * 100));
            return rule.toString();
        });
        g.put("RETRIEVE /invite/getUserData", (c, b, h) -> userData(c));
        g.put("RETRIEVE /invite/revenue/summary", (c, b, h) -> summary(c));
        g.put("RETRIEVE /invite/revenue/list", (c, b, h) -> revenueList(c, State.number(b, "lastId"), State.number(b, "limit")));
        g.put("RETRIEVE /invite/topRevenue", (c, b, h) -> topRevenue());
        g.put("RETRIEVE /user/level/power", (c, b, h) -> {
            int level = vipLevel(c);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("currentLevel", vipBean(level));
            out.put("nextLevel", level + 1 < VIP_LEVELS.length ? vipBean(level + 1) : null);
            return out;
        });
        g.put("RETRIEVE /agent/members", (c, b, h) -> members(c, b));
        g.put("RETRIEVE /agent/members/balance", (c, b, h) -> balances(c, b));
        g.put("RETRIEVE /agent/config", (c, b, h) -> config(c));
        g.put("RETRIEVE /agent/commission", (c, b, h) -> report(c, b, "commission"));
        g.put("RETRIEVE /agent/rebate", (c, b, h) -> report(c, b, "rebate"));
        g.put("RETRIEVE /agent/promo", (c, b, h) -> report(c, b, "promo"));
        g.put("RETRIEVE /agent/revenue", (c, b, h) -> revenue(c, b));
        g.put("RETRIEVE /agent/bonus", (c, b, h) -> bonus(c, b));
        g.put("RETRIEVE /agent/register/url", (c, b, h) -> {
            Map<String, Object> qr = new LinkedHashMap<>();
            qr.put("agentId", c.userId);
            qr.put("agentUrl", inviteUrl(c));
            qr.put("imgUrl1", "");
            qr.put("imgUrl2", "");
            return qr;
        });
        g.put("CREATE /agent/register", (c, b, h) -> {
            String name = State.text(b, "userName"), password = State.text(b, "password"), type = State.text(b, "userType");
            if ("01".equals(c.userType)) throw State.refuse("您不是代理");
            if (name.isEmpty() || password.isEmpty()) throw State.refuse("账号或密码为空");
            if (state.account(name) != null) throw State.refuse("账号已存在");
            if (!type.equals("01") && !(type.equals("02") && c.userType.equals("04"))) throw State.refuse("开户类型错误");
            return state.profile(subordinate(c, name, password, type));
        });
        // A super agent (04) upgrades a direct player of its team to agent.
        g.put("CREATE /agent/apply", (c, b, h) -> {
            State.Account a = state.account(State.number(b, "userId"));
            if (!"04".equals(c.userType) || a == null || a.inviter != c.userId || !"01".equals(a.userType)) throw State.refuse("不能升级该用户");
            a.userType = "02";
            return null;
        });
    }

    /** VIP levels: the recharge total that reaches each; the last is the top. */
    static final double[] VIP_LEVELS = {0, 100, 1000, 10000};

    /** The VIP level an account's recharges reach. */
    public int vipLevel(State.Account a) {
        int level = 0;
        while (level + 1 < VIP_LEVELS.length && a.recharged >= VIP_LEVELS[level + 1]) level++;
        return level;
    }

    /** A level as VipLevelInfoBean reads it: more withdrawals a day, and from LV2 a personal waiter. */
    private static Map<String, Object> vipBean(int level) {
        List<Map<String, Object>> powers = new ArrayList<>();
        powers.add(Map.of("title", "每日提现", "info", (3 + 2 * level) + "次", "icon", ""));
        if (level >= 2) powers.add(Map.of("title", "专属客服", "info", "一对一服务", "icon", ""));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("levelName", "LV" + level);
        bean.put("level", String.valueOf(level));
        bean.put("powers", powers);
        return bean;
    }

    private String inviteUrl(State.Account c) {
        return state.server.httpUrl() + "/register?inviteCode=" + c.userId;
    }

    /** How many levels below inviter the account is (1 to 3), or 0. */
    private int level(State.Account a, State.Account inviter) {
        State.Account at = a;
        for (int level = 1; level <= 3; level++) {
            at = state.account(at.inviter);
            if (at == null) return 0;
            if (at == inviter) return level;
        }
        return 0;
    }

    private List<State.Account> invitees(State.Account c, int level) {
        List<State.Account> list = new ArrayList<>();
        for (State.Account a : state.accounts.values()) if (level(a, c) == level) list.add(a);
        return list;
    }

    private double earned(State.Account c, int fromUserId) {
        double sum = 0;
        for (Map<String, Object> r : revenue.getOrDefault(c.userId, List.of())) {
            if (fromUserId == 0 || r.get("fromUserId").equals(fromUserId)) sum += (Double) r.get("amount");
        }
        return sum;
    }

    /** The caller's invite revenue records of one type (01 bets, 02 recharges, 03 red packets): their sum, and their count. */
    private double[] earnedAs(State.Account c, String revenueType) {
        double[] out = new double[2];
        for (Map<String, Object> r : revenue.getOrDefault(c.userId, List.of())) {
            if (!r.get("revenueType").equals(revenueType)) continue;
            out[0] += (Double) r.get("amount");
            out[1]++;
        }
        return out;
    }

    private Object userData(State.Account c) {
        List<Map<String, Object>> config = new ArrayList<>();
        // InviteActivity: bet income, recharge income, and how many red packets were earned.
        Map<String, Object> income = new LinkedHashMap<>();
        income.put("01", String.format("%.2f", earnedAs(c, "01")[0]));
        income.put("02", String.format("%.2f", earnedAs(c, "02")[0]));
        income.put("03", String.valueOf((int) earnedAs(c, "03")[1]));
        for (int level = 1; level <= 3; level++) {
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("name", "0" + level);
            rule.put("info", String.format("%.1f%%", inviteRates[level - 1] * 100));
            rule.put("sort", String.valueOf(level));
            config.add(rule);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Account a : invitees(c, 1)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userName", a.userName);
            row.put("nickName", a.nickName);
            row.put("avatar", a.avatar);
            row.put("level", 1);
            row.put("revenue", String.format("%.2f", earned(c, a.userId)));
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("configList", config);
        out.put("revenueData", income);
        out.put("revenueList", rows);
        return out;
    }

    private Object summary(State.Account c) {
        Map<String, Object> out = new LinkedHashMap<>();
        double recharged = 0;
        for (int level = 1; level <= 3; level++) {
            List<State.Account> list = invitees(c, level);
            out.put("0" + level, String.valueOf(list.size()));
            for (State.Account a : list) recharged += a.recharged;
        }
        out.put("total", String.format("%.2f", earned(c, 0)));
        out.put("countRecharge", String.format("%.2f", recharged));
        return out;
    }

    private Object revenueList(State.Account c, int lastId, int limit) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : revenue.getOrDefault(c.userId, List.of())) {
            if (lastId > 0 && (Integer) r.get("recordId") >= lastId) continue;
            if (out.size() == (limit > 0 ? limit : 20)) break;
            out.add(r);
        }
        return out;
    }

    private Object topRevenue() {
        List<State.Account> all = new ArrayList<>(state.accounts.values());
        all.removeIf(a -> earned(a, 0) == 0);
        all.sort((a, b) -> Double.compare(earned(b, 0), earned(a, 0)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Account a : all.subList(0, Math.min(10, all.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userName", a.userName);
            row.put("nickName", a.nickName);
            row.put("avatar", a.avatar);
            row.put("level", rows.size() + 1);
            row.put("revenue", String.format("%.2f", earned(a, 0)));
            rows.add(row);
        }
        return rows;
    }

    /** The caller's invitees (all three levels) as StatementMembersBean rows under data. */
    private Object members(State.Account c, JsonObject b) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Account a : state.accounts.values()) {
            int level = level(a, c);
            if (level == 0 || !a.userName.contains(State.text(b, "userName"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", a.userId);
            row.put("userName", a.userName);
            row.put("nickName", a.nickName);
            row.put("userType", a.userType);
            row.put("userTypeText", "01".equals(a.userType) ? "玩家" : "代理");
            row.put("direct", level == 1 ? "1" : "0");
            row.put("registerTime", a.createTime);
            rows.add(row);
        }
        int limit = State.number(b, "limit") > 0 ? State.number(b, "limit") : 20;
        int from = Math.min(rows.size(), Math.max(State.number(b, "page") - 1, 0) * limit);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", rows.size());
        out.put("data", rows.subList(from, Math.min(rows.size(), from + limit)));
        int agents = (int) rows.stream().filter(r -> !"01".equals(r.get("userType"))).count();
        out.put("countTeam", rows.size());
        out.put("countAgent", agents);
        out.put("countPlayer", rows.size() - agents);
        return out;
    }

    /** Opens an account in the inviter's team (its first level). */
    public State.Account subordinate(State.Account inviter, String userName, String password, String userType) {
        State.Account a = new State.Account();
        a.userId = state.ids.incrementAndGet();
        a.userName = a.nickName = userName;
        a.password = password;
        a.userType = userType;
        a.inviter = inviter.userId;
        a.balance = state.openingBalance;
        state.accounts.put(a.userId, a);
        return a;
    }

    /** The caller's team filtered by the report's userName and userType. */
    private List<State.Account> team(State.Account c, JsonObject b) {
        List<State.Account> list = new ArrayList<>();
        for (State.Account a : state.accounts.values()) {
            if (level(a, c) > 0 && a.userName.contains(State.text(b, "userName"))
                    && (State.text(b, "userType").isEmpty() || State.text(b, "userType").equals(a.userType))) list.add(a);
        }
        return list;
    }

    /** Sums an account's money log per day (yyyy-MM-dd) and trade catalog, within the report's dates. */
    private Map<String, Map<String, Double>> days(State.Account a, JsonObject b) {
        String from = State.text(b, "startTime"), to = State.text(b, "endTime");
        Map<String, Map<String, Double>> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        for (Map<String, Object> log : a.moneyLog) {
            String time = (String) log.get("createTime"), day = time.substring(0, 10);
            if (!from.isEmpty() && time.compareTo(from) < 0 || !to.isEmpty() && time.compareTo(to) > 0) continue;
            days.computeIfAbsent(day, k -> new LinkedHashMap<>()).merge((String) log.get("tradeCatalog"), Math.abs((Double) log.get("amount")), Double::sum);
        }
        return days;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A team report's rows (commission, rebate or promo): one per member and day with figures. */
    private List<Map<String, Object>> rows(State.Account c, JsonObject b, String kind) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Account a : team(c, b)) {
            for (Map.Entry<String, Map<String, Double>> day : days(a, b).entrySet()) {
                double loss = day.getValue().getOrDefault("bet", 0.0), win = day.getValue().getOrDefault("bonus", 0.0);
                double promo = day.getValue().getOrDefault("promo", 0.0);
                if (kind.equals("promo") ? promo == 0 : loss + win == 0) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userName", a.userName);
                row.put("nickName", a.nickName);
                row.put("userType", a.userType);
                row.put("sumDate", day.getKey());
                row.put(kind.equals("commission") ? "loss" : "bet", loss);
                row.put(kind.equals("commission") ? "win" : "bonus", win);
                row.put("amount", round(kind.equals("commission") ? (loss - win) * commissionRate : kind.equals("rebate") ? loss * rebateRate : promo));
                rows.add(row);
            }
        }
        return rows;
    }

    private static double sum(List<Map<String, Object>> rows, String key) {
        double sum = 0;
        for (Map<String, Object> row : rows) sum += (Double) row.getOrDefault(key, 0.0);
        return round(sum);
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, JsonObject b) {
        int limit = State.number(b, "limit") > 0 ? State.number(b, "limit") : 20;
        int from = Math.min(rows.size(), Math.max(State.number(b, "page") - 1, 0) * limit);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private Object report(State.Account c, JsonObject b, String kind) {
        List<Map<String, Object>> rows = rows(c, b, kind);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", page(rows, b));
        // The house's win is the team's loss.
        out.put("hongbaoWin", sum(rows, "loss"));
        out.put("hongbaoLoss", sum(rows, "win"));
        out.put("lotteryBet", sum(rows, "bet"));
        out.put("lotteryBonus", sum(rows, "bonus"));
        out.put("promoAmount", sum(rows, "amount"));
        return out;
    }

    /** The caller's revenue per day: its commission and rebate on the team. */
    private Object revenue(State.Account c, JsonObject b) {
        Map<String, double[]> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        for (int i = 0; i < 2; i++) {
            for (Map<String, Object> r : rows(c, b, i == 0 ? "commission" : "rebate")) {
                days.computeIfAbsent((String) r.get("sumDate"), k -> new double[2])[i] += (Double) r.get("amount");
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> day : days.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", c.userId);
            row.put("revenueDate", day.getKey());
            row.put("commission", round(day.getValue()[0]));
            row.put("rebate", round(day.getValue()[1]));
            row.put("bonus", 0.0);
            row.put("revenue", round(day.getValue()[0] + day.getValue()[1]));
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", page(rows, b));
        out.put("totalRevenue", sum(rows, "revenue"));
        return out;
    }

    /** The caller's shareholder bonus per day (BonusBean rows): bonusRate of its whole team's net result. */
    private Object bonus(State.Account c, JsonObject b) {
        Map<String, double[]> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        for (State.Account a : team(c, b)) {
            for (Map.Entry<String, Map<String, Double>> day : days(a, b).entrySet()) {
                double[] sums = days.computeIfAbsent(day.getKey(), k -> new double[3]);
                sums[0] += day.getValue().getOrDefault("bet", 0.0);
                sums[1] += day.getValue().getOrDefault("bonus", 0.0);
                sums[2] += day.getValue().getOrDefault("promo", 0.0);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> day : days.entrySet()) {
            double[] sums = day.getValue();
            if (sums[0] + sums[1] + sums[2] == 0) continue;
            double net = round(sums[0] - sums[1] - sums[2] - sums[0] * rebateRate);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("bonusDate", day.getKey() + " 00:00:00");
            row.put("lotteryBet", round(sums[0]));
            row.put("lotteryBonus", round(sums[1]));
            row.put("promoAmount", round(sums[2]));
            row.put("rebateAmount", round(sums[0] * rebateRate));
            row.put("revenue", net);
            row.put("bonus", round(net * bonusRate));
            row.put("status", "待派发");
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", page(rows, b));
        out.put("totalBonus", sum(rows, "bonus"));
        return out;
    }

    /** Each team member's balance (MemberBalanceBean rows), largest first. */
    private Object balances(State.Account c, JsonObject b) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Account a : team(c, b)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userName", a.userName);
            row.put("nickName", a.nickName);
            row.put("userType", a.userType);
            row.put("balance", a.balance);
            rows.add(row);
        }
        rows.sort((x, y) -> Double.compare((Double) y.get("balance"), (Double) x.get("balance")));
        return page(rows, b);
    }

    /** The caller's agent settings (CommissionDataBean): its team size and rates. */
    private Object config(State.Account c) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("planName", "团队返佣");
        plan.put("percent", commissionRate * 100);
        Map<String, Object> rebate = new LinkedHashMap<>();
        rebate.put("planName", "投注返点");
        rebate.put("percent", rebateRate * 100);
        Map<String, Object> bonus = new LinkedHashMap<>();
        bonus.put("planName", "股东分红");
        bonus.put("percent", bonusRate * 100);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userId", c.userId);
        out.put("userType", c.userType);
        out.put("teamCount", invitees(c, 1).size() + invitees(c, 2).size() + invitees(c, 3).size());
        out.put("commissionConfig", List.of(plan, rebate));
        out.put("bonusConfig", bonus);
        return out;
    }

    private Map<String, Object> payWay(String payWayId) throws State.Refusal {
        for (Map<String, Object> channel : payChannels) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> ways = (List<Map<String, Object>>) channel.get("payWays");
            for (Map<String, Object> way : ways) if (String.valueOf(way.get("payWayId")).equals(payWayId)) return way;
        }
        throw State.refuse("支付方式不存在");
    }

    /** Records a recharge application as PayApplyBean reads it; the money comes with confirmRecharge. */
    private Object apply(State.Account c, JsonObject b) throws State.Refusal {
        Map<String, Object> way = payWay(State.text(b, "payWayId"));
        double amount = State.amount(b, "amount");
        if (amount < (Double) way.get("minAmount") || amount > (Double) way.get("maxAmount")) throw State.refuse("充值金额超出限额");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("amount", amount);
        data.put("account", way.get("account"));
        data.put("name", way.get("name"));
        data.put("bank", way.get("payWayName"));
        data.put("remark", State.text(b, "extend"));
        data.put("timeout", 1800);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("status", 0);
        bean.put("message", "待确认");
        bean.put("tradeNo", Long.toHexString(state.random.nextLong()));
        bean.put("amount", String.format("%.2f", amount));
        // An online way (data type 0) is paid on its page here; a USDT (catalog 04) application to the way's address.
        String dataType = "1".equals(way.get("online")) ? "0" : String.valueOf(way.get("payType"));
        bean.put("payUrl", "0".equals(dataType) ? state.server.httpUrl() + "/pay/page/" + bean.get("tradeNo")
                : "04".equals(way.get("payCatalog")) ? way.get("account") : "");
        bean.put("qrImage", "");
        bean.put("dataType", dataType);
        bean.put("isShowQrCode", "0");
        bean.put("data", data);
        bean.put("userId", c.userId);
        bean.put("payWayId", State.text(b, "payWayId"));
        bean.put("tradeTime", StandInServer.now());
        applies.put((String) bean.get("tradeNo"), bean);
        return bean;
    }

    /** The pay page of an application (GET /pay/page/TRADENO): its way and amount; null when there is none. */
    String payPage(String tradeNo) {
        synchronized (state) {
            Map<String, Object> bean = applies.get(tradeNo);
            if (bean == null) return null;
            return "<html><head><title>" + ((Map<?, ?>) bean.get("data")).get("bank") + "</title></head><body><p>"
                    + bean.get("amount") + "</p><p>" + bean.get("message") + "</p></body></html>";
        }
    }

    /** The caller's applications, newest first, as GameHistoryBean rows (status 1 open, 2 credited). */
    private Object rechargeList(State.Account c) throws State.Refusal {
        List<Map<String, Object>> rows = new ArrayList<>();
        double open = 0, paid = 0;
        for (Map<String, Object> bean : applies.values()) {
            if (!bean.get("userId").equals(c.userId)) continue;
            double amount = Double.parseDouble((String) bean.get("amount"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tradeNo", bean.get("tradeNo"));
            row.put("tradeTime", bean.get("tradeTime"));
            row.put("payType", payWay((String) bean.get("payWayId")).get("payWayName"));
            row.put("fee", amount);
            row.put("status", bean.get("status").equals(0) ? "1" : "2");
            row.put("statusText", bean.get("message"));
            rows.add(0, row);
            if (bean.get("status").equals(0)) open += amount; else paid += amount;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", rows);
        out.put("total", rows.size());
        out.put("toBePayedFee", open);
        out.put("payedFee", paid);
        out.put("canceledFee", 0.0);
        return out;
    }

    /** One of the caller's applications as PayContinueData: its pay way, state and time left. */
    private Object payDetail(State.Account c, String tradeNo) throws State.Refusal {
        Map<String, Object> bean = applies.get(tradeNo);
        if (bean == null || !bean.get("userId").equals(c.userId)) throw State.refuse("订单不存在");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("payWay", payWay((String) bean.get("payWayId")));
        out.put("statusText", bean.get("message"));
        out.put("status", bean.get("status").equals(0) ? "1" : "2");
        out.put("tradeTime", bean.get("tradeTime"));
        try {
            long created = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) bean.get("tradeTime")).getTime();
            out.put("expirationDate", StandInServer.format(created + 1000L * (Integer) ((Map<?, ?>) bean.get("data")).get("timeout")));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        out.put("data", bean);
        return out;
    }

    /** Confirms a recharge application: credits it once and pays the inviters' revenue. */
    public void confirmRecharge(String tradeNo) {
        synchronized (state) {
            Map<String, Object> bean = applies.get(tradeNo);
            if (bean == null || !bean.get("status").equals(0)) throw new IllegalStateException("no open application " + tradeNo);
            State.Account a = state.account((Integer) bean.get("userId"));
            double amount = Double.parseDouble((String) bean.get("amount"));
            bean.put("status", 1);
            bean.put("message", "充值成功");
            a.recharged += amount;
            state.changeBalance(a, amount, "recharge", tradeNo);
            state.server.pushSignal(a.userId, 56, null, bean);
            state.balanceNotice(a, "02", amount, String.valueOf(((Map<?, ?>) bean.get("data")).get("bank")), "充值成功", "");
            State.Account inviter = a;
            for (int level = 1; level <= 3 && (inviter = state.account(inviter.inviter)) != null; level++) {
                double share = Math.round(amount * inviteRates[level - 1] * 100) / 100.0;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("recordId", state.ids.incrementAndGet());
                r.put("revenue", String.format("%.2f", share));
                r.put("amount", share);
                r.put("revenueType", "02");
                r.put("fromUserId", a.userId);
                r.put("createTime", StandInServer.now());
                revenue.computeIfAbsent(inviter.userId, k -> new ArrayList<>()).add(0, r);
                state.changeBalance(inviter, share, "invite", tradeNo);
            }
        }
    }
}
