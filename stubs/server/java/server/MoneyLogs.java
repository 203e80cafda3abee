/*
 * The money log of the stand-in server (see State.changeBalance): its trade catalogs
 * (/fund/moneyLog/catalog, grouped by money type 1 income and 2 expense) and the caller's entries
 * as GameHistoryBean reads them (/fund/moneyLog/list), filtered by time, money type and catalog.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MoneyLogs {

    /** changeBalance's catalog, its code and the name the log shows. */
    private static final String[][] CATALOGS = {{"recharge", "1", "充值"}, {"bonus", "2", "派奖"}, {"cancelBet", "3", "撤单返还"},
            {"openHongbao", "4", "抢红包"}, {"invite", "5", "邀请奖励"}, {"bankerQuit", "6", "下庄返还"}, {"transfer", "7", "钱包转账"},
            {"mine", "8", "中雷"}, {"bet", "11", "投注"}, {"withdraw", "12", "提现"}, {"sendHongbao", "13", "发红包"}, {"contend", "14", "抢庄"}};

    MoneyLogs(State state) {
        state.guarded.put("RETRIEVE /fund/moneyLog/catalog", (c, b, h) -> List.of(group("1", "收入"), group("2", "支出")));
        state.guarded.put("RETRIEVE /fund/moneyLog/list", (c, b, h) -> list(c, b));
    }

    private static String[] catalog(Object name) {
        for (String[] one : CATALOGS) if (one[0].equals(name)) return one;
        return new String[]{String.valueOf(name), "99", String.valueOf(name)};
    }

    /** The catalogs of one money type: the first eight are income, the rest expense. */
    private static Map<String, Object> group(String moneyType, String text) {
        List<Map<String, Object>> catalogs = new ArrayList<>();
        for (int i = 0; i < CATALOGS.length; i++) {
            if (i < 8 != moneyType.equals("1")) continue;
            catalogs.add(Map.of("text", CATALOGS[i][2], "tradeCatalog", CATALOGS[i][1]));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("moneyType", moneyType);
        out.put("text", text);
        out.put("catalogs", catalogs);
        return out;
    }

    private static Object list(State.Account c, JsonObject b) {
        String from = State.text(b, "startTime"), to = State.text(b, "endTime"), moneyType = State.text(b, "moneyType");
        String code = State.text(b, "changeType");
        List<Map<String, Object>> data = new ArrayList<>();
        double income = 0, expend = 0;
        for (Map<String, Object> log : c.moneyLog) {
            String time = (String) log.get("createTime");
            double money = (Double) log.get("amount");
            String[] catalog = catalog(log.get("tradeCatalog"));
            if (!from.isEmpty() && time.compareTo(from) < 0 || !to.isEmpty() && time.compareTo(to) > 0) continue;
            if (moneyType.equals("1") && money < 0 || moneyType.equals("2") && money > 0 || !code.isEmpty() && !code.equals(catalog[1])) continue;
            if (money > 0) income += money;
            else expend -= money;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("info", catalog[2]);
            row.put("tradeCatalog", catalog[1]);
            row.put("money", money);
            row.put("afterChange", log.get("afterChange"));
            row.put("changeDate", time);
            data.add(row);
        }
        int limit = Math.max(State.number(b, "limit"), 1), first = Math.max(State.number(b, "page") - 1, 0) * limit;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("income", income);
        out.put("expend", expend);
        out.put("total", data.size());
        out.put("data", data.subList(Math.min(first, data.size()), Math.min(first + limit, data.size())));
        return out;
    }
}
