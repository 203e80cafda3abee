/*
 * Feeds a trend screen for several game types from pushed messages and paged HTTP requests. The
 * constructor registers handlers by payload class. Event signals update the history, the current
 * period, a new period or a no-water entry, and the string "NotInRoomToTrend" asks for a
 * reconnect. Result and join beans become history updates or period-close times. loadTrend routes
 * a request by game type to one of three endpoints, and each response's status decides between
 * showMessage and a load callback on the TrendView.
 */
package im.presenter.trend;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.BaobaoNiuTrendBean;
import com.obvenia.im.model.bean.BaobaoniuResult;
import com.obvenia.im.model.bean.Event;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.HongbaocaiResultsBean;
import com.obvenia.im.model.bean.JoinMessageBean;
import com.obvenia.im.model.bean.LotteryJoinMessageBean;
import com.obvenia.im.model.bean.NoWaterNiuTrendBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.helper.StringUtils;
import contract.TrendView;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrendPresenter extends BasePresenter<TrendView> {

    private MessageRepository model;

    public TrendPresenter(MessageRepository model) {
        this.model = model;

        // Signal types are compared as strings, and any type not listed in the switch is ignored.
        addHandler(Event.class, new Consumer<Event>() {
            @Override
            public void accept(Event event) throws Exception {
                switch (event.getSignalType()) {
                    case "50":
                    case "51":
                        HistoryData data = (HistoryData) event.getSignalData();
                        view.onHistoryUpdated(data);
                        break;
                    case "52":
                        // Signal "52" carries only the current period, so only the current-period
                        // callback runs.
                        HistoryData.CurrentBean data2 = (HistoryData.CurrentBean) event.getSignalData();
                        view.onCurrentChanged(data2);
                        break;
                    case "31":
                        BaobaoniuResult result = (BaobaoniuResult) event.getSignalData();
                        // The end time must match yyyy-MM-dd HH:mm:ss. Unlike in the join handlers
                        // below, a ParseException here is not caught and leaves accept without
                        // calling the view.
                        Date closeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(result.getEndTime());
                        // A term id longer than eight characters is cut to its last eight, e.g.
                        // "ABCDEFGHIJ" becomes "CDEFGHIJ"; shorter ids pass unchanged.
                        view.onNewPeriod(result.getTermId().length() > 8 ? result.getTermId().substring(result.getTermId().length() - 8, result.getTermId().length()) : result.getTermId(), closeTime);
                        break;
                    case "22":
                        JsonObject trendObj = (JsonObject) event.getSignalData();
                        // Builds the entry from the JSON payload: hongbaoId is read as a long and
                        // turned into a string, packet and rate are read as strings and parsed to
                        // doubles, and bankerPoint stays a string. A missing field or non-numeric
                        // text throws out of accept.
                        NoWaterNiuTrendBean noWaterNiuTrendBean = new NoWaterNiuTrendBean("" + trendObj.get("hongbaoId").getAsLong(),
                                Double.parseDouble(trendObj.getAsJsonObject("bankerResult").get("packet").getAsString()),
                                trendObj.getAsJsonObject("bankerResult").get("bankerPoint").getAsString(),
                                Double.parseDouble(trendObj.getAsJsonObject("bankerResult").get("rate").getAsString()));
                        view.onNoWaterNiuAdded(noWaterNiuTrendBean);
                        break;

                }
            }
        });
        addHandler(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Only this exact string triggers a reconnect; other strings are ignored.
                if (s.equals("NotInRoomToTrend")) {
                    view.onReconnectRequired();
                }
            }
        });
        addHandler(HongbaocaiResultsBean.class, new Consumer<HongbaocaiResultsBean>() {
            @Override
            public void accept(HongbaocaiResultsBean bean) {
                // Wraps a single result as a HistoryData with one history entry, so it reuses the
                // same onHistoryUpdated path as signals "50" and "51".
                HistoryData d = new HistoryData();
                HistoryData.CurrentBean current = new HistoryData.CurrentBean();
                current.setCloseTime(bean.getEndTime());
                current.setTermId(bean.getTermId());
                d.setCurrent(current);

                List<HistoryData.HistoryBean> list = new ArrayList<>();
                HistoryData.HistoryBean historyBean = new HistoryData.HistoryBean();
                historyBean.setTermId(bean.getTermId());
                // The result text joins the lucky number and the description with a comma, e.g.
                // "7" and "big" give "7,big". An empty lucky number leaves the result null.
                if (!StringUtils.isEmpty(bean.getLuckyNo())) {
                    historyBean.setResult(bean.getLuckyNo() + "," + bean.getDesc());
                }else {
                    historyBean.setResult(null);
                }
                list.add(historyBean);
                d.setHistory(list);
                view.onHistoryUpdated(d);
            }
        });
        addHandler(LotteryJoinMessageBean.class, new Consumer<LotteryJoinMessageBean>() {
            @Override
            public void accept(LotteryJoinMessageBean bean) {
                if (bean != null) {
                    // Defaults to the current time, so a close time that fails to parse still
                    // gives the view a date.
                    Date closeTime = new Date(System.currentTimeMillis());
                    DateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    try {
                        closeTime = dd.parse(bean.getCurrent().getCloseTime());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Unlike in the JoinMessageBean handler, the term id here is passed on without
                    // trimming to eight characters.
                    view.onPeriodClosed(bean.getCurrent().getTermId(), closeTime);
                }
            }
        });
        addHandler(JoinMessageBean.class, new Consumer<JoinMessageBean>() {
            @Override
            public void accept(JoinMessageBean bean) {
                if (bean != null) {
                    Date closeTime = new Date(System.currentTimeMillis());
                    DateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    try {
                        // Uses the same date pattern as signal "31", but a parse failure is only
                        // printed and the current-time default is kept.
                        closeTime = dd.parse(bean.getEndTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The term id is trimmed to its last eight characters, as for signal "31".
                    view.onPeriodClosed(bean.getTermId().length() > 8 ? bean.getTermId().substring(bean.getTermId().length() - 8, bean.getTermId().length()) : bean.getTermId(), closeTime);
                }
            }
        });
    }

    /**
     * Called from loadTrend for game type "29". A 200 response passes its list of no-water entries
     * to onPeriodNoWaterLoaded.
     */
    private void loadNoWaterTrend(int page, int size) {
        addSubscription(model.getNoWaterTrend(page, size)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The TypeToken subclass keeps the generic element type, so Gson builds
                        // NoWaterNiuTrendBean objects rather than maps; the ArrayList token is
                        // read into a List-typed response.
                        Type typeToken = new TypeToken<HttpResponse<ArrayList<NoWaterNiuTrendBean>>>() {
                        }.getType();
                        new StringBuilder().append("accept: \n").append(s);
                        HttpResponse<List<NoWaterNiuTrendBean>> resp = JsonUtils.getGson().fromJson(s, typeToken);
                        if (resp.getStatus() != 200) {
                            view.showMessage(resp.getMessage());
                        } else {
                            view.onPeriodNoWaterLoaded(resp.getBody());
                        }
                    }
                }));
    }

    /**
     * Public, and also used by loadTrend for game type "26". A 200 response passes its list of
     * Baobao entries to onBaobaoLoaded; any other status shows the server message.
     */
    public void loadBaobaoTrend(int page, int size) {
        addSubscription(model.getBaobaoTrend(page, size)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type token = new TypeToken<HttpResponse<ArrayList<BaobaoNiuTrendBean>>>() {
                        }.getType();
                        new StringBuilder().append("accept: \n").append(s);
                        HttpResponse<List<BaobaoNiuTrendBean>> resp = JsonUtils.getGson().fromJson(s, token);
                        if (resp.getStatus() != 200) {
                            view.showMessage(resp.getMessage());
                        } else {
                            view.onBaobaoLoaded(resp.getBody());
                        }
                    }
                }));
    }

    /**
     * Chooses the endpoint by game type. Every branch reports through the attached view
     * asynchronously, and nothing is returned.
     */
    public void loadTrend(String type, int roomId, int page) {
        // game types "26" and "29" have their own trend endpoints
        switch (type) {
            case "26":
                loadBaobaoTrend(roomId, page);
                break;
            case "29":
                loadNoWaterTrend(roomId, page);
                break;
            default:
                // All other game types share the generic history endpoint with type, roomId and
                // page, and a 200 response goes to onHistoryLoaded.
                addSubscription(model.getHistory(type, roomId, page)
                        .compose(RxSchedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                Type typeToken = new TypeToken<HttpResponse<ArrayList<HistoryData.HistoryBean>>>() {
                                }.getType();
                                HttpResponse<List<HistoryData.HistoryBean>> resp = JsonUtils.getGson().fromJson(s, typeToken);
                                if (resp.getStatus() != 200) {
                                    view.showMessage(resp.getMessage());
                                } else {
                                    view.onHistoryLoaded(resp.getBody());
                                }
                            }
                        }));
        }

    }
}
