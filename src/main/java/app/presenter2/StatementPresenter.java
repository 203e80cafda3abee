/*
 * Loads paged statement lists from a MessageRepository and shows each one on a PinView as a list
 * plus a one-line summary. Every load method follows the same path: it sends the request through
 * RxSchedulers.io(), registers it with addSubscription and dismisses LoadingDialog. It then parses
 * the JSON string with org.json and routes any status other than 200 to showError. Otherwise it
 * decodes the list with Gson, passes it to onDataReceived, builds a labelled summary from body
 * fields and sends that to showPinError. loadByType picks one load method from a category and a
 * type code, and the constructor registers a String callback that clears the view's input on one
 * specific message.
 */
package app.presenter2;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.BonusBean;
import com.obvenia.im.model.bean.CommissionBean;
import com.obvenia.im.model.bean.MemberBalanceBean;
import com.obvenia.im.model.bean.PromoBean;
import com.obvenia.im.model.bean.RebateBean;
import com.obvenia.im.model.bean.RevenueBean;
import com.obvenia.im.model.bean.StatementMembersBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.PinView;
import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class StatementPresenter extends BasePresenter2<PinView> {

    private String tag = "StatementPresenter";

    private MessageRepository model;

    /**
     * Hands registerCallback a String listener. Only a value equal to "startTimeSelect" acts, by
     * calling view.clearInput, and every other string is ignored. Because equals is called on s, a
     * null value would throw.
     */
    public StatementPresenter(MessageRepository model) {
        this.model = model;
        registerCallback(String.class, new ResultCallback<String>() {
            @Override
            public void accept(String s) {
                if (s.equals("startTimeSelect")) {
                    view.clearInput();
                }
            }
        });
    }

    /**
     * Bonus statement for a time range and a page; unlike the team loads it takes no team or
     * player filter. The dialog is dismissed before parsing, so it closes even when the response
     * is an error or cannot be parsed.
     */
    public void loadBonus(String startTime, String endTime, int page, int rows) {
        addSubscription(
                model.getBonus(startTime, endTime, page, rows)
                        .compose(RxSchedulers.io())
                        .subscribe(
                                new ResultCallback<String>() {
                                    @Override
                                    public void accept(String s) {
                                        LoadingDialog.dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            // getInt and getString throw JSONException when status
                                            // or message is absent. The catch below then ends the
                                            // whole callback without telling the view.
                                            if (jsonObject.getInt("status") != 200) {
                                                view.showError(jsonObject.getString("message"));
                                                return;
                                            }
                                            // The list is read from body.data, turned back into a
                                            // string and decoded by Gson into BonusBean objects. A
                                            // missing body or data key throws before the view sees
                                            // anything.
                                            List<BonusBean> b = JsonUtils.getGson().fromJson(jsonObject.getJSONObject("body").getJSONArray("data").toString(), new TypeToken<List<BonusBean>>() {
                                            }.getType());
                                            // An empty data array gives an empty list, which is
                                            // still delivered.
                                            view.onDataReceived(b);
                                            // The summary is sent only after the list, so a
                                            // missing totalBonus still delivers the list but shows
                                            // no summary. A double is concatenated in Java form,
                                            // so totalBonus 1250 gives "总分红:1250.0".
                                            view.showPinError("总分红:" + jsonObject.getJSONObject("body").getDouble("totalBonus"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * Team commission statement, filtered by team and player as well as by time and page. It
     * follows the same flow as loadBonus, with CommissionBean rows.
     */
    public void loadCommission(String startTime, String endTime, String team, String player, int page, int rows) {
        addSubscription(
                model.getCommissions(startTime, endTime, team, player, page, rows)
                        .compose(RxSchedulers.io())
                        .subscribe(
                                new ResultCallback<String>() {
                                    @Override
                                    public void accept(String s) {
                                        LoadingDialog.dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            if (jsonObject.getInt("status") != 200) {
                                                view.showError(jsonObject.getString("message"));
                                                return;
                                            }
                                            List<CommissionBean> b = JsonUtils.getGson().fromJson(jsonObject.getJSONObject("body").getJSONArray("data").toString(), new TypeToken<List<CommissionBean>>() {
                                            }.getType());
                                            view.onDataReceived(b);
                                            // Two body values are joined by "|", so hongbaoWin 30
                                            // and hongbaoLoss 12.5 give "输分:30.0|赢分:12.5". If
                                            // either key is missing, the call throws after
                                            // onDataReceived has already run.
                                            view.showPinError("输分:" + jsonObject.getJSONObject("body").getDouble("hongbaoWin") + "|赢分:" + jsonObject.getJSONObject("body").getDouble("hongbaoLoss"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * Member count statement, with StatementMembersBean rows decoded from body.data.
     */
    public void loadStatementMembers(String startTime, String endTime, String team, String player, int page, int rows) {
        addSubscription(
                model.getMembers(startTime, endTime, team, player, page, rows)
                        .compose(RxSchedulers.io())
                        .subscribe(
                                new ResultCallback<String>() {
                                    @Override
                                    public void accept(String s) {
                                        LoadingDialog.dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            if (jsonObject.getInt("status") != 200) {
                                                view.showError(jsonObject.getString("message"));
                                                return;
                                            }
                                            List<StatementMembersBean> b = JsonUtils.getGson().fromJson(jsonObject.getJSONObject("body").getJSONArray("data").toString(), new TypeToken<List<StatementMembersBean>>() {
                                            }.getType());
                                            view.onDataReceived(b);
                                            // The counts are read with getInt, so they print
                                            // without a decimal: countTeam 10, countAgent 2 and
                                            // countPlayer 8 give "会员:10/代理:2/玩家:8".
                                            view.showPinError("会员:" + jsonObject.getJSONObject("body").getInt("countTeam") + "/代理:" + jsonObject.getJSONObject("body").getInt("countAgent") + "/玩家:" + jsonObject.getJSONObject("body").getInt("countPlayer"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * Member balance statement with MemberBalanceBean rows; the dialog is dismissed first, as in
     * the other loads.
     */
    public void loadMemberBalance(String startTime, String endTime, String team, String player, int page, int rows) {
        addSubscription(
                model.getMemberBalance(startTime, endTime, team, player, page, rows)
                        .compose(RxSchedulers.io())
                        .subscribe(
                                new ResultCallback<String>() {
                                    @Override
                                    public void accept(String s) {
                                        LoadingDialog.dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            if (jsonObject.getInt("status") != 200) {
                                                view.showError(jsonObject.getString("message"));
                                                return;
                                            }
                                            // Here the list is read from body itself as a JSON
                                            // array, not from body.data. If body is not an array,
                                            // getJSONArray throws and the view receives nothing.
                                            List<MemberBalanceBean> b = JsonUtils.getGson().fromJson(jsonObject.getJSONArray("body").toString(), new TypeToken<List<MemberBalanceBean>>() {
                                            }.getType());
                                            view.onDataReceived(b);
                                            view.showPinError("会员:" + jsonObject.getJSONObject("body").getInt("countTeam") + "/代理:" + jsonObject.getJSONObject("body").getInt("countAgent") + "/玩家:" + jsonObject.getJSONObject("body").getInt("countPlayer"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * Promotion statement with PromoBean rows from body.data and a single promoAmount summary.
     */
    public void loadPromo(String startTime, String endTime, String team, String player, int page, int rows) {
        addSubscription(
                model.getPromo(startTime, endTime, team, player, page, rows)
                        .compose(RxSchedulers.io())
                        .subscribe(
                                new ResultCallback<String>() {
                                    @Override
                                    public void accept(String s) {
                                        LoadingDialog.dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            if (jsonObject.getInt("status") != 200) {
                                                view.showError(jsonObject.getString("message"));
                                                return;
                                            }
                                            List<PromoBean> b = JsonUtils.getGson().fromJson(jsonObject.getJSONObject("body").getJSONArray("data").toString(), new TypeToken<List<PromoBean>>() {
                                            }.getType());
                                            view.onDataReceived(b);
                                            // For promoAmount 88.8 the text is "活动:88.8".
                                            view.showPinError("活动:" + jsonObject.getJSONObject("body").getDouble("promoAmount"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * Rebate statement with RebateBean rows; the summary pairs two body values.
     */
    public void loadRebate(String startTime, String endTime, String team, String player, int page, int rows) {
        addSubscription(
                model.getRebate(startTime, endTime, team, player, page, rows)
                        .compose(RxSchedulers.io())
                        .subscribe(
                                new ResultCallback<String>() {
                                    @Override
                                    public void accept(String s) {
                                        LoadingDialog.dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            if (jsonObject.getInt("status") != 200) {
                                                view.showError(jsonObject.getString("message"));
                                                return;
                                            }
                                            List<RebateBean> b = JsonUtils.getGson().fromJson(jsonObject.getJSONObject("body").getJSONArray("data").toString(), new TypeToken<List<RebateBean>>() {
                                            }.getType());
                                            view.onDataReceived(b);
                                            // lotteryBet 500 and lotteryBonus 320.5 give
                                            // "投注:500.0|中奖:320.5".
                                            view.showPinError("投注:" + jsonObject.getJSONObject("body").getDouble("lotteryBet") + "|中奖:" + jsonObject.getJSONObject("body").getDouble("lotteryBonus"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * Revenue statement; like loadBonus it takes only a time range and a page, with no team or
     * player filter.
     */
    public void loadRevenue(String startTime, String endTime, int page, int rows) {
        addSubscription(
                model.getRevenue(startTime, endTime, page, rows)
                        .compose(RxSchedulers.io())
                        .subscribe(
                                new ResultCallback<String>() {
                                    @Override
                                    public void accept(String s) {
                                        LoadingDialog.dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            if (jsonObject.getInt("status") != 200) {
                                                view.showError(jsonObject.getString("message"));
                                                return;
                                            }
                                            List<RevenueBean> b = JsonUtils.getGson().fromJson(jsonObject.getJSONObject("body").getJSONArray("data").toString(), new TypeToken<List<RevenueBean>>() {
                                            }.getType());
                                            view.onDataReceived(b);
                                            // totalRevenue 42 is shown as "总收益:42.0" because it is
                                            // read as a double.
                                            view.showPinError("总收益:" + jsonObject.getJSONObject("body").getDouble("totalRevenue"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        )
        );
    }

    /**
     * Dispatches to one load method. Category 0 uses the type code to choose among the five team
     * statements, category 1 loads revenue and category 2 loads bonus; the last two ignore team,
     * player and type. Any other category, or a type code outside "0" to "4" under category 0,
     * starts no request. For example, category 0 with type "2" calls loadRebate.
     */
    public void loadByType(String startTime, String endTime, String team, String player, int category, String type, int page, int rows) {
        switch (category) {
            case 0: //team
                // A switch on a String calls its hashCode, so a null type throws
                // NullPointerException under category 0. Under categories 1 and 2, type is never
                // read.
                switch (type) {
                    case "0":
                        // Type "0" loads member counts, and types "1" to "3" load commission,
                        // rebate and promo in that order.
                        loadStatementMembers(startTime, endTime, team, player, page, rows);
                        break;
                    case "1":
                        loadCommission(startTime, endTime, team, player, page, rows);
                        break;
                    case "2":
                        loadRebate(startTime, endTime, team, player, page, rows);
                        break;
                    case "3":
                        loadPromo(startTime, endTime, team, player, page, rows);
                        break;
                    case "4":
                        // Type "4" routes to loadMemberBalance, whose list comes from body
                        // directly rather than from body.data.
                        loadMemberBalance(startTime, endTime, team, player, page, rows);
                        break;
                }
                break;
            case 1:
                loadRevenue(startTime, endTime, page, rows);
                break;
            case 2: //bonus
                loadBonus(startTime, endTime, page, rows);
                break;
        }
    }
}
