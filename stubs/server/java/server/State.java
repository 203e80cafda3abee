/*
 * The stand-in server's memory (see StandInServer): accounts and tokens, balances and fund
 * records, bank cards, friends and chat messages; rooms, bets and draws (Rooms), red packets
 * (RedPackets), groups (Groups), the circle (Circles), invites and recharge (Agents). Each answer
 * is computed from what was sent before; a path it does not serve answers 404 and a request that needs a login and has no valid
 * token answers 401.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class State {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static class Account {
        public int userId;
        public String userName;
        public String nickName;
        public String password;
        public String phoneNo = "";
        public String stateCode = "";
        public String deviceId;
        public String avatar = "";
        public String realName = "";
        public String fundPassword = "";
        public String userType = "01";
        public String createTime = StandInServer.now();
        public String accessToken;
        double balance;
        /** The room the account last joined, or 0. */
        int roomId;
        /** The account whose invite code (its user id) this account registered with, or 0. */
        int inviter;
        double recharged;
        final List<Map<String, Object>> bankCards = new ArrayList<>();
        final List<Map<String, Object>> moneyLog = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final Set<Integer> friends = ConcurrentHashMap.newKeySet();
        final Set<Integer> blocked = ConcurrentHashMap.newKeySet();
        final Map<Integer, Map<String, Object>> applies = new ConcurrentHashMap<>();
        /** The guides (/user/guide/set code) this account has seen. */
        final Set<String> guides = ConcurrentHashMap.newKeySet();
    }

    interface Handler {
        Object handle(Account caller, JsonObject body, JsonObject header) throws Refusal;
    }

    static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final StandInServer server;
    final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Set<String> uploadTokens = ConcurrentHashMap.newKeySet();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final AtomicInteger ids = new AtomicInteger(10000);
    final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> open = new HashMap<>();
    final Map<String, Handler> guarded = new HashMap<>();
    /** What /home/registerSetting reports; tests may change it. */
    public final Map<String, String> registerSetting = new LinkedHashMap<>();
    /** /home's validation_close: "n" makes phone registration ask for the SMS code; tests may change it. */
    public String validationClose = "y";
    /** The hall's head banners (BannerBean: name, code, type, url, val); tests may add some. */
    public final List<Map<String, Object>> headBanners = new ArrayList<>();
    /** /home's spring activity (HomeBean.SpringActivity: ruleImage, url); none when null; tests may set it. */
    public Map<String, Object> springActivity;
    /** The hall's two promo images under the tabs (BannerBean); tests may add some. */
    public final List<Map<String, Object>> promoBanners = new ArrayList<>();
    /** Customer-service groups (WaiterGroupsDataBean: groupId, groupName, avatar, detail, welcomes, outMsg); tests may add some. */
    public final List<Map<String, Object>> waiterGroups = new ArrayList<>();
    /** Preferential activities (title, url) published; each counts as unread in the activity badge. */
    public final List<Map<String, Object>> activities = new ArrayList<>();
    /** The balance a new account starts with. */
    public double openingBalance = 0;
    /** /home's money_name, the unit amounts are shown in; tests may change it. */
    public String moneyName = "元";
    /** What /pay/usdtRate reports; tests may change it. */
    public String usdtRate = "7.20";
    /** The banks a card can be bound to: name, pinyin code and the card-number prefix that names it. */
    static final String[][] BANKS = {{"中国工商银行", "ICBC", "622202"}, {"中国建设银行", "CCB", "621700"}, {"招商银行", "CMB", "622588"}};
    /** Provinces with their cities for /dictionary city; a direct region is its own city. */
    static final String[][][] CITIES = {{{"110000", "北京", "1"}}, {{"440000", "广东", "0"}, {"440100", "广州"}, {"440300", "深圳"}}};
    public final Rooms rooms;
    public final RedPackets redPackets;
    public final Groups groups;
    public final Circles circles;
    public final Agents agents;
    public final Wallets wallets;
    public final TcgGames tcgGames;
    final Waiters waiters = new Waiters(this);
    public final Niuniu niuniu;
    public final Baobao baobao;

    State(StandInServer server) {
        this.server = server;
        registerSetting.put("allow_phoneNo_register", "y");
        registerSetting.put("allow_userName_register", "y");
        registerSetting.put("allow_default_register", "1");
        registerSetting.put("allow_quick_register", "y");
        users();
        funds();
        social();
        start();
        rooms = new Rooms(this);
        redPackets = new RedPackets(this);
        new PacketRooms(this);
        groups = new Groups(this);
        circles = new Circles(this);
        agents = new Agents(this);
        wallets = new Wallets(this);
        tcgGames = new TcgGames(this);
        new Profiles(this);
        niuniu = new Niuniu(this);
        baobao = new Baobao(this);
        new MoneyLogs(this);
    }

    /** Draws a room's current term, settles its bets and opens the next one (see Rooms.drawTerm). */
    public Map<String, Object> drawTerm(int roomId) {
        synchronized (this) {
            int[] numbers = Rooms.numbers(rooms.get(roomId)); // read before the next term reseeds the room
            Map<String, Object> drawn = rooms.drawTerm(roomId);
            baobao.drawn(rooms.get(roomId), drawn, numbers);
            return drawn;
        }
    }

    Account account(int userId) {
        return accounts.get(userId);
    }

    Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The SMS code last sent to a phone number (the stand-in's SMS goes nowhere else). */
    public String smsCode(String phoneNo) {
        return smsCodes.get(phoneNo);
    }

    public Account account(String userName) {
        for (Account a : accounts.values()) if (userName.equals(a.userName)) return a;
        return null;
    }

    /** Makes a and b friends, as an accepted friend request does (tests). */
    public void befriend(Account a, Account b) {
        a.friends.add(b.userId);
        b.friends.add(a.userId);
    }

    public boolean areFriends(Account a, Account b) {
        return a.friends.contains(b.userId);
    }

    /** Credits or debits a balance, logs it and pushes the new balance (signal 11). */
    public synchronized void changeBalance(Account account, double amount, String tradeCatalog, String remark) {
        account.balance = Math.round((account.balance + amount) * 100) / 100.0;
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("id", ids.incrementAndGet());
        log.put("amount", amount);
        log.put("afterChange", account.balance);
        log.put("tradeCatalog", tradeCatalog);
        log.put("remark", remark);
        log.put("createTime", StandInServer.now());
        account.moneyLog.add(0, log);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", account.balance);
        server.pushSignal(account.userId, 11, null, data);
    }

    String uploadToken() {
        String token = Long.toHexString(random.nextLong());
        uploadTokens.add(token);
        return token;
    }

    boolean isUploadToken(String token) {
        return token != null && uploadTokens.contains(token);
    }

    /** One request at a time: the handlers share plain collections. */
    synchronized JsonObject handle(Account caller, String url, String action, JsonObject body, JsonObject header) {
        // "/{roomGroup}/join/message" is one request whatever the room group.
        String key = action + " " + (url.endsWith("/join/message") ? "/join/message" : url);
        Handler handler = open.get(key);
        JsonObject response = new JsonObject();
        try {
            Object result;
            if (handler != null) {
                result = handler.handle(caller, body, header);
            } else if ((handler = guarded.get(key)) != null) {
                if (caller == null) throw new Refusal(401, "请重新登录");
                result = handler.handle(caller, body, header);
            } else {
                throw new Refusal(404, "unknown request " + key);
            }
            response.addProperty("status", 200);
            response.addProperty("message", "success");
            response.add("body", GSON.toJsonTree(result));
        } catch (Refusal refusal) {
            response.addProperty("status", refusal.status);
            response.addProperty("message", refusal.getMessage());
        } catch (RuntimeException malformed) {
            response.addProperty("status", 500);
            response.addProperty("message", "参数错误");
        }
        return response;
    }

    static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A whole number sent as a number or as text; 0 when absent. */
    static int number(JsonObject body, String key) {
        String t = text(body, key);
        return t.isEmpty() ? 0 : (int) Double.parseDouble(t);
    }

    /** An amount sent as a number or as text; 0 when absent. */
    static double amount(JsonObject body, String key) {
        String t = text(body, key);
        return t.isEmpty() ? 0 : Double.parseDouble(t);
    }

    static Refusal refuse(String message) {
        return new Refusal(500, message);
    }

    private Account create(String userName, String password) {
        Account a = new Account();
        a.userId = ids.incrementAndGet();
        a.userName = userName;
        a.nickName = userName;
        a.password = password;
        a.balance = openingBalance;
        accounts.put(a.userId, a);
        return a;
    }

    /** A login: a fresh token, and the user as the app's User bean reads it. */
    private Map<String, Object> login(Account a) {
        a.accessToken = UUIDs.next(random);
        tokens.values().removeIf(x -> x == a);
        tokens.put(a.accessToken, a);
        Map<String, Object> user = profile(a);
        user.put("accessToken", a.accessToken);
        user.put("imToken", a.accessToken);
        return user;
    }

    Map<String, Object> profile(Account a) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", a.userId);
        user.put("userName", a.userName);
        user.put("nickName", a.nickName);
        user.put("phoneNo", a.phoneNo);
        user.put("stateCode", a.stateCode);
        user.put("avatar", a.avatar);
        user.put("realName", a.realName);
        user.put("userType", a.userType);
        user.put("createTime", a.createTime);
        user.put("fundPassword", a.fundPassword.isEmpty() ? "0" : "1");
        user.put("bindBank", a.bankCards.isEmpty() ? "0" : "1");
        user.put("inviteCode", a.userId);
        user.put("level", agents.vipLevel(a));
        return user;
    }

    /** The hall's winners (中奖榜): the five accounts that won most, or none before five have won. */
    private List<Map<String, Object>> topUsers() {
        Map<Account, Double> won = new HashMap<>();
        for (Account a : accounts.values()) {
            for (Map<String, Object> log : a.moneyLog) {
                if ("bonus".equals(log.get("tradeCatalog"))) won.merge(a, (Double) log.get("amount"), Double::sum);
            }
        }
        List<Map<String, Object>> top = new ArrayList<>();
        if (won.size() < 5) return top;
        won.entrySet().stream().sorted((x, y) -> Double.compare(y.getValue(), x.getValue())).limit(5).forEach(e -> top.add(profile(e.getKey())));
        return top;
    }

    /** The inviter named by a registration's inviteCode (a user id), or 0. */
    private int invitedBy(JsonObject b) {
        int code = number(b, "inviteCode");
        return accounts.containsKey(code) ? code : 0;
    }

    private void users() {
        open.put("RETRIEVE /home/registerSetting", (c, b, h) -> registerSetting);
        open.put("CREATE /user/register/quick", (c, b, h) -> {
            String device = text(b, "deviceId");
            if (device.isEmpty()) throw refuse("设备号为空");
            for (Account a : accounts.values()) if (device.equals(a.deviceId)) return login(a);
            Account a = create("u" + ids.incrementAndGet(), Long.toHexString(random.nextLong()));
            a.deviceId = device;
            return login(a);
        });
        open.put("CREATE /user/register/account", (c, b, h) -> {
            String name = text(b, "userName"), password = text(b, "password");
            if (name.isEmpty() || password.isEmpty()) throw refuse("账号或密码为空");
            if (account(name) != null) throw refuse("账号已存在");
            Account a = create(name, password);
            a.inviter = invitedBy(b);
            return login(a);
        });
        open.put("CREATE /user/register/phoneNo", (c, b, h) -> {
            String phone = text(b, "phoneNo"), code = text(b, "validationCode");
            if (phone.isEmpty()) throw refuse("手机号为空");
            if (!code.isEmpty() && !code.equals(smsCodes.get(phone))) throw refuse("验证码错误");
            for (Account a : accounts.values()) if (phone.equals(a.phoneNo)) throw refuse("手机号已注册");
            Account a = create(phone, text(b, "password"));
            a.phoneNo = phone;
            a.stateCode = text(b, "stateCode");
            a.inviter = invitedBy(b);
            return login(a);
        });
        open.put("UPDATE /user/login", (c, b, h) -> {
            String account = text(b, "account");
            for (Account a : accounts.values()) {
                if (account.equals(a.userName) || account.equals(a.phoneNo)) {
                    if (!a.password.equals(text(b, "password"))) throw refuse("密码错误");
                    return login(a);
                }
            }
            throw refuse("账号不存在");
        });
        open.put("UPDATE /user/login/accessToken", (c, b, h) -> {
            Account a = byToken(text(b, "accessToken"));
            if (a == null) throw new Refusal(401, "请重新登录");
            Map<String, Object> user = profile(a);
            user.put("accessToken", a.accessToken);
            user.put("imToken", a.accessToken);
            return user;
        });
        open.put("RETRIEVE /user/checkPhoneNo", (c, b, h) -> {
            String phone = text(b, "phoneNo");
            int existence = 0;
            for (Account a : accounts.values()) if (phone.equals(a.phoneNo)) existence = 1;
            return java.util.Collections.singletonMap("existence", existence);
        });
        open.put("RETRIEVE /user/validationCode", (c, b, h) -> {
            String phone = text(b, "phoneNo");
            if (phone.isEmpty()) throw refuse("手机号为空");
            smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return new LinkedHashMap<>();
        });
        open.put("UPDATE /user/password/reset", (c, b, h) -> {
            String phone = text(b, "phoneNo");
            if (!text(b, "validationCode").equals(smsCodes.get(phone))) throw refuse("验证码错误");
            for (Account a : accounts.values()) {
                if (phone.equals(a.phoneNo)) {
                    a.password = text(b, "password");
                    return new LinkedHashMap<>();
                }
            }
            throw refuse("手机号未注册");
        });
        guarded.put("RETRIEVE /user/baseInfo", (c, b, h) -> profile(c));
        guarded.put("UPDATE /user/baseInfo", (c, b, h) -> {
            if (b.has("nickName")) c.nickName = text(b, "nickName");
            if (b.has("avatar")) c.avatar = text(b, "avatar");
            return profile(c);
        });
        guarded.put("RETRIEVE /user/commonInfo", (c, b, h) -> {
            Account a = accounts.get(Integer.parseInt(text(b, "userId")));
            if (a == null) throw refuse("用户不存在");
            return profile(a);
        });
        guarded.put("RETRIEVE /user/commonInfos", (c, b, h) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (com.google.gson.JsonElement id : b.getAsJsonArray("userIds")) {
                Account a = accounts.get(id.getAsInt());
                if (a != null) found.add(profile(a));
            }
            return found;
        });
        guarded.put("RETRIEVE /user/search", (c, b, h) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            String keyword = text(b, "keyword");
            for (Account a : accounts.values()) {
                if (!keyword.isEmpty() && (a.userName.contains(keyword) || a.nickName.contains(keyword)
                        || String.valueOf(a.userId).equals(keyword))) found.add(profile(a));
            }
            return found;
        });
        guarded.put("UPDATE /user/password/change", (c, b, h) -> {
            if (!c.password.equals(text(b, "password"))) throw refuse("原密码错误");
            c.password = text(b, "newPassword");
            return null;
        });
        guarded.put("UPDATE /user/realName", (c, b, h) -> {
            c.realName = text(b, "realName");
            return profile(c);
        });
        guarded.put("UPDATE /user/avatar/change", (c, b, h) -> {
            c.avatar = text(b, "url");
            return profile(c);
        });
        guarded.put("UPDATE /user/phoneNo/bind", (c, b, h) -> {
            String phone = text(b, "phoneNo");
            // 702: the status PhonePresenter shows a wrong code's message for; no code is asked while validation is closed.
            if (!"y".equals(validationClose) && !text(b, "validationCode").equals(smsCodes.get(phone))) throw new Refusal(702, "验证码错误");
            c.phoneNo = phone;
            c.stateCode = text(b, "stateCode");
            return profile(c);
        });
        // Open: the login screen loads it before any login, for its banners and register options.
        open.put("RETRIEVE /home", (c, b, h) -> {
            Map<String, Object> home = new LinkedHashMap<>(registerSetting);
            home.put("balance", c == null ? 0 : c.balance);
            home.put("server_base_url", server.httpUrl());
            home.put("file_server_base_url", server.fileUrl());
            home.put("site_name", "Obvenia");
            home.put("money_name", moneyName);
            home.put("validation_close", validationClose);
            home.put("open_csm", waiterGroups.isEmpty() ? "n" : "y");
            home.put("gameCatalogs", rooms.catalogs());
            home.put("gameGroups", tcgGames.withTiles(rooms.gameGroups()));
            home.put("headBanners", headBanners);
            home.put("promoBanners", promoBanners);
            if (springActivity != null) home.put("springActivity", springActivity);
            home.put("topUsers", topUsers());
            if (server.updateUrl != null) home.put("url_download_android", server.updateUrl);
            return home;
        });
    }

    private void funds() {
        guarded.put("RETRIEVE /balance", (c, b, h) -> {
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("balance", c.balance);
            return balance;
        });
        // FundPwd: whether a fund password is set, as "1" or "0".
        guarded.put("RETRIEVE /fund/password/check", (c, b, h) -> java.util.Collections.singletonMap("hasSetPassword", c.fundPassword.isEmpty() ? "0" : "1"));
        guarded.put("UPDATE /fund/password/change", (c, b, h) -> {
            if (!c.fundPassword.isEmpty() && !c.fundPassword.equals(text(b, "password"))) throw refuse("原资金密码错误");
            c.fundPassword = text(b, "newPassword");
            return null;
        });
        guarded.put("CREATE /fund/bankInfo/create", (c, b, h) -> {
            if (text(b, "account").isEmpty() || text(b, "name").isEmpty()) throw refuse("请填写完整");
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("recordId", ids.incrementAndGet());
            card.put("bankInfoId", card.get("recordId"));
            for (String k : new String[]{"name", "bankName", "branch", "account", "city"}) card.put(k, text(b, k));
            c.bankCards.add(card);
            return card;
        });
        // The cards of the bankName sent (an e-wallet such as USDT), or without one the bank cards.
        guarded.put("RETRIEVE /fund/bankInfo/list", (c, b, h) -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> card : c.bankCards) {
                boolean bank = false;
                for (String[] one : BANKS) bank |= one[0].equals(card.get("bankName"));
                if (text(b, "bankName").isEmpty() ? bank : text(b, "bankName").equals(card.get("bankName"))) cards.add(card);
            }
            return java.util.Collections.singletonMap("data", cards);
        });
        guarded.put("RETRIEVE /fund/getBankByAccount", (c, b, h) -> {
            for (String[] bank : BANKS) if (text(b, "account").startsWith(bank[2])) return java.util.Collections.singletonMap("bankName", bank[0]);
            throw refuse("无法识别的银行卡号");
        });
        guarded.put("RETRIEVE /fund/getBankList", (c, b, h) -> {
            List<Map<String, Object>> banks = new ArrayList<>();
            for (String[] bank : BANKS) {
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("bankName", bank[0]);
                one.put("pyCode", bank[1]);
                banks.add(one);
            }
            return java.util.Collections.singletonMap("data", banks);
        });
        guarded.put("RETRIEVE /dictionary", (c, b, h) -> {
            if (!"city".equals(text(b, "dicId"))) throw refuse("字典不存在");
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (String[][] p : CITIES) {
                Map<String, Object> province = new LinkedHashMap<>();
                province.put("code", p[0][0]);
                province.put("text", p[0][1]);
                province.put("direct", p[0][2]);
                List<Map<String, Object>> children = new ArrayList<>();
                for (int i = 1; i < p.length; i++) {
                    Map<String, Object> city = new LinkedHashMap<>();
                    city.put("code", p[i][0]);
                    city.put("text", p[i][1]);
                    children.add(city);
                }
                province.put("children", children);
                provinces.add(province);
            }
            return provinces;
        });
        guarded.put("RETRIEVE /pay/usdtRate", (c, b, h) -> usdtRate);
        guarded.put("RETRIEVE /fund/bankInfo/default", (c, b, h) -> {
            if (c.bankCards.isEmpty()) throw refuse("请先绑定银行卡");
            return c.bankCards.get(0);
        });
        guarded.put("DELETE /fund/bankInfo/delete", (c, b, h) -> {
            String id = text(b, "recordId");
            if (!c.bankCards.removeIf(card -> String.valueOf(card.get("recordId")).equals(id))) throw refuse("银行卡不存在");
            return null;
        });
        guarded.put("CREATE /fund/withdraw/apply", (c, b, h) -> {
            double money = Double.parseDouble(text(b, "money"));
            if (c.fundPassword.isEmpty() || !c.fundPassword.equals(text(b, "password"))) throw refuse("资金密码错误");
            if (money <= 0 || money > c.balance) throw refuse("余额不足");
            Map<String, Object> card = null;
            for (Map<String, Object> one : c.bankCards) if (String.valueOf(one.get("bankInfoId")).equals(text(b, "bankInfoId"))) card = one;
            if (card == null) throw refuse("银行卡不存在");
            changeBalance(c, -money, "withdraw", text(b, "bankInfoId"));
            Map<String, Object> withdrawal = new LinkedHashMap<>();
            withdrawal.put("recordId", ids.incrementAndGet());
            withdrawal.put("account", card.get("bankName") + " " + card.get("account"));
            withdrawal.put("bankName", card.get("bankName"));
            withdrawal.put("money", money);
            withdrawal.put("status", "1");
            withdrawal.put("statusText", "申请中");
            withdrawal.put("applyTime", StandInServer.now());
            c.withdrawals.add(0, withdrawal);
            return null;
        });
        guarded.put("RETRIEVE /fund/withdraw/list", (c, b, h) -> {
            Map<String, Object> page = new LinkedHashMap<>();
            double checking = 0, accepted = 0, rejected = 0; // status 1 checking, 2 paid, 5 refused
            for (Map<String, Object> w : c.withdrawals) {
                if ("2".equals(w.get("status"))) accepted += (Double) w.get("money");
                else if ("5".equals(w.get("status"))) rejected += (Double) w.get("money");
                else checking += (Double) w.get("money");
            }
            page.put("data", c.withdrawals);
            page.put("total", c.withdrawals.size());
            page.put("checkMoney", checking);
            page.put("acceptedMoney", accepted);
            page.put("rejectedMoney", rejected);
            return page;
        });
    }

    /**
     * Approves a withdrawal application (refusal null) or refuses it with that reason, which pays
     * the money back; either way a balance-helper notice (03 paid, 04 refused) tells the user.
     */
    public synchronized void settleWithdrawal(int recordId, String refusal) {
        for (Account a : accounts.values()) {
            for (Map<String, Object> w : a.withdrawals) {
                if (!w.get("recordId").equals(recordId) || !"1".equals(w.get("status"))) continue;
                w.put("status", refusal == null ? "2" : "5");
                w.put("statusText", refusal == null ? "已到账" : "已拒绝");
                if (refusal != null) changeBalance(a, (Double) w.get("money"), "withdraw", refusal);
                balanceNotice(a, refusal == null ? "03" : "04", (Double) w.get("money"), (String) w.get("bankName"), (String) w.get("statusText"), refusal == null ? "" : refusal);
                return;
            }
        }
        throw new IllegalStateException("no open withdrawal " + recordId);
    }

    private void social() {
        guarded.put("UPDATE /friendship/contact/apply", (c, b, h) -> {
            Account to = accounts.get(Integer.parseInt(text(b, "userId")));
            if (to == null || to == c) throw refuse("用户不存在");
            if (to.friends.contains(c.userId)) throw refuse("已经是好友");
            Map<String, Object> apply = profile(c);
            apply.put("notificationId", ids.incrementAndGet());
            // NotificationBean: who asked whom, when (ISO 8601, as Gson reads a Date) and the text shown.
            apply.put("senderUserId", c.userId);
            apply.put("receiverUserId", to.userId);
            apply.put("pushTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new java.util.Date()));
            apply.put("content", c.nickName + " 请求添加您为好友");
            to.applies.put((Integer) apply.get("notificationId"), apply);
            return null;
        });
        guarded.put("RETRIEVE /notification/list/newContact", (c, b, h) -> new ArrayList<>(c.applies.values()));
        guarded.put("RETRIEVE /notification/unread/newContact", (c, b, h) -> c.applies.size());
        guarded.put("CREATE /friendship/contact/apply/accept", (c, b, h) -> {
            Map<String, Object> apply = c.applies.remove(Integer.parseInt(text(b, "notificationId")));
            if (apply == null) throw refuse("申请不存在");
            int from = (Integer) apply.get("userId");
            c.friends.add(from);
            accounts.get(from).friends.add(c.userId);
            return null;
        });
        guarded.put("UPDATE /friendship/contact/apply/reject", (c, b, h) -> {
            if (c.applies.remove(Integer.parseInt(text(b, "notificationId"))) == null) throw refuse("申请不存在");
            return null;
        });
        guarded.put("RETRIEVE /friendship/contact/list", (c, b, h) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : c.friends) if (!c.blocked.contains(id)) list.add(profile(accounts.get(id)));
            return list;
        });
        guarded.put("UPDATE /friendship/contact/block", (c, b, h) -> c.blocked.add(Integer.parseInt(text(b, "userId"))));
        guarded.put("DELETE /friendship/contact/remove", (c, b, h) -> {
            int id = Integer.parseInt(text(b, "userId"));
            if (!c.friends.remove(id)) throw refuse("不是好友");
            accounts.get(id).friends.remove(c.userId);
            return null;
        });
        guarded.put("CREATE /message/send", (c, b, h) -> {
            if ("05".equals(h.has("chatType") ? h.get("chatType").getAsString() : "")) return groups.send(c, b, h);
            if ("03".equals(h.has("chatType") ? h.get("chatType").getAsString() : "")) return waiters.send(c, b, h);
            Account to = accounts.get(h.has("receiver") ? h.get("receiver").getAsInt() : 0);
            if (to == null) throw refuse("用户不存在");
            if (to.blocked.contains(c.userId)) throw refuse("对方拒收消息");
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("recordId", ids.incrementAndGet());
            message.put("sender", c.userId);
            message.put("receiver", to.userId);
            message.put("message", text(b, "message"));
            for (String k : new String[]{"msgType", "chatType", "sendTime"}) message.put(k, h.has(k) ? h.get(k).getAsString() : "");
            synchronized (messages) {
                messages.add(message);
            }
            relay(1001, message, to.userId);
            return message;
        });
        guarded.put("RETRIEVE /message/newMessage", (c, b, h) -> {
            // MessagesBean: the unaccepted messages grouped by chat type and sender.
            Map<String, Map<String, Object>> bySender = new LinkedHashMap<>();
            synchronized (messages) {
                for (Map<String, Object> m : messages) {
                    if (!m.get("receiver").equals(c.userId) || m.containsKey("accepted")) continue;
                    Map<String, Object> from = bySender.computeIfAbsent(m.get("chatType") + " " + m.get("sender"), k -> new LinkedHashMap<>());
                    from.put("chatType", m.get("chatType"));
                    from.put("sender", m.get("sender"));
                    Map<String, Object> one = new LinkedHashMap<>(m);
                    one.put("messageId", String.valueOf(m.get("recordId")));
                    one.put("content", m.get("message"));
                    one.put("readFlag", "0");
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) from.computeIfAbsent("messages", k -> new ArrayList<>());
                    list.add(one);
                }
            }
            return java.util.Collections.singletonMap("messages", new ArrayList<>(bySender.values()));
        });
        guarded.put("UPDATE /message/accept", (c, b, h) -> {
            String recordId = text(b, "recordId");
            synchronized (messages) {
                for (Map<String, Object> m : messages) if (String.valueOf(m.get("recordId")).equals(recordId) && m.get("receiver").equals(c.userId)) m.put("accepted", true);
            }
            return null;
        });
        guarded.put("CREATE /message/typing", (c, b, h) -> typing(c, h, "1"));
        guarded.put("CREATE /message/typingFinish", (c, b, h) -> typing(c, h, "0"));
    }

    /** What the main screen asks for at start-up besides the user: service groups, guide state, activity badge. */
    private void start() {
        guarded.put("RETRIEVE /waiter/groups", (c, b, h) -> {
            // WaiterGroupsBean: the groups under "data", each with how many staff accounts (userType 06) serve it.
            int staff = 0;
            for (Account a : accounts.values()) if ("06".equals(a.userType)) staff++;
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> group : waiterGroups) {
                Map<String, Object> one = new LinkedHashMap<>(group);
                one.put("online", staff);
                data.add(one);
            }
            return java.util.Collections.singletonMap("data", data);
        });
        // The hall opens the VIP guide while the body has no "guide" key, then sets it.
        guarded.put("RETRIEVE /user/guide/get", (c, b, h) -> c.guides.isEmpty()
                ? new LinkedHashMap<>() : java.util.Collections.singletonMap("guide", String.join(",", c.guides)));
        guarded.put("UPDATE /user/guide/set", (c, b, h) -> {
            if (text(b, "code").isEmpty()) throw refuse("参数错误");
            c.guides.add(text(b, "code"));
            return null;
        });
        guarded.put("RETRIEVE /activity/preferential/unReadCount", (c, b, h) -> java.util.Collections.singletonMap("count", activities.size()));
    }

    private Object typing(Account c, JsonObject h, String state) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sender", c.userId);
        data.put("receiver", h.has("receiver") ? h.get("receiver").getAsInt() : 0);
        data.put("chatType", h.has("chatType") ? h.get("chatType").getAsString() : "01");
        data.put("message", state);
        relay(1003, data, (Integer) data.get("receiver"));
        return null;
    }

    /** A chat push: routing fields in the header, the message in signalData. */
    void relay(int signalType, Map<String, Object> message, int receiver) {
        JsonObject head = new JsonObject();
        for (String k : new String[]{"sender", "receiver", "msgType", "chatType", "recordId", "groupId"}) {
            if (message.get(k) != null) head.add(k, GSON.toJsonTree(message.get(k)));
        }
        server.pushSignal(receiver, signalType, head, message);
    }

    /**
     * A balance-helper notice (chat type 07, read as BalanceHelperBean): pushed as signal 1002 with
     * its fields in signalData, and kept, its fields as JSON text, for /message/newMessage until accepted.
     */
    void balanceNotice(Account to, String type, double amount, String payType, String status, String info) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("dateTime", StandInServer.now());
        notice.put("amount", String.format("%.2f", amount));
        notice.put("payType", payType);
        notice.put("type", type);
        notice.put("status", status);
        notice.put("info", info);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("recordId", ids.incrementAndGet());
        message.put("sender", 0);
        message.put("receiver", to.userId);
        message.put("message", GSON.toJson(notice));
        message.put("msgType", "01");
        message.put("chatType", "07");
        message.put("sendTime", notice.get("dateTime"));
        synchronized (messages) {
            messages.add(message);
        }
        JsonObject head = new JsonObject();
        for (String k : new String[]{"sender", "receiver", "msgType", "chatType", "recordId"}) head.add(k, GSON.toJsonTree(message.get(k)));
        server.pushSignal(to.userId, 1002, head, notice);
    }

    /** Access tokens: random and unguessable. */
    static final class UUIDs {
        static String next(SecureRandom random) {
            return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        }
    }
}
