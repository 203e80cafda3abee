/*
 * Game (TCG) sub-wallets of the stand-in server (see State). Each account holds one balance per
 * product besides its main balance; /tcg/fund/transfer moves money between the main balance and a
 * product's wallet, and /tcg/balance/sync/all reports them all as BalanceQueryBean reads them.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Wallets {

    /** The game products with a wallet (productType, productName); tests may change them. */
    public final List<Map<String, Object>> products = new ArrayList<>();
    /** What /tcg/config reports: the transfer notes and suggested amounts. */
    public final Map<String, Object> config = new LinkedHashMap<>();

    private final State state;
    /** Per account, the balance of each product's wallet. */
    private final Map<Integer, Map<Integer, Double>> wallets = new LinkedHashMap<>();

    Wallets(State state) {
        this.state = state;
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("productType", 1);
        product.put("productName", "TCG彩票");
        products.add(product);
        config.put("transferInfo", "转入子钱包后即可在对应游戏中使用");
        config.put("transferMoney", "100,500,1000");
        Map<String, State.Handler> g = state.guarded;
        g.put("RETRIEVE /tcg/config", (c, b, h) -> config);
        g.put("RETRIEVE /tcg/balance/sync/all", (c, b, h) -> balances(c));
        g.put("UPDATE /tcg/fund/transfer", (c, b, h) -> transfer(c, b));
    }

    /** The balance of an account's wallet for a product. */
    public double balance(String userName, int productType) {
        return wallet(state.account(userName)).getOrDefault(productType, 0.0);
    }

    private Map<Integer, Double> wallet(State.Account a) {
        return wallets.computeIfAbsent(a.userId, k -> new LinkedHashMap<>());
    }

    private Object balances(State.Account c) {
        double total = c.balance;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> product : products) {
            double balance = wallet(c).getOrDefault((Integer) product.get("productType"), 0.0);
            total += balance;
            Map<String, Object> one = new LinkedHashMap<>(product);
            one.put("productBalance", String.format("%.2f", balance));
            list.add(one);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("balance", c.balance);
        out.put("mainBalance", String.format("%.2f", c.balance));
        out.put("totalBalance", String.format("%.2f", total));
        out.put("balanceList", list);
        return out;
    }

    /** fundType "1" moves the amount from the main balance into the product's wallet, "2" back out. */
    private Object transfer(State.Account c, JsonObject b) throws State.Refusal {
        int productType = State.number(b, "productType");
        Map<String, Object> product = null;
        for (Map<String, Object> p : products) if (p.get("productType").equals(productType)) product = p;
        if (product == null) throw State.refuse("请选择钱包");
        double amount = State.amount(b, "amount");
        if (amount <= 0) throw State.refuse("请输入转账金额");
        double sub = wallet(c).getOrDefault(productType, 0.0);
        boolean in = "1".equals(State.text(b, "fundType"));
        if (amount > (in ? c.balance : sub)) throw State.refuse("余额不足");
        wallet(c).put(productType, Math.round((sub + (in ? amount : -amount)) * 100) / 100.0);
        state.changeBalance(c, in ? -amount : amount, "transfer", String.valueOf(product.get("productName")));
        return null;
    }
}
