/*
 * Feeds a HistoryView from two pushed event types and one request. Event signals 50 and 51 carry a
 * full HistoryData, while 52 carries only its current term. A LotteryJoinMessageBean supplies the
 * term id and a close time parsed from text. loadHistory fetches the first page of draws for a
 * lottery type. Every callback returns early when no view is attached.
 */
package roomspresenter;

import com.google.gson.reflect.TypeToken;
import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.Event;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.LotteryJoinMessageBean;
import com.obvenia.im.model.web.support.HttpResponse;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import contract.HistoryView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Presenter of the BTC28 draw-check screen: the latest page of draws, and the pushed history,
 * current term and next term of the room the user came from.
 */
public class Btc28Presenter extends BasePresenter2<HistoryView> {

    /**
     * Page length for loadHistory, which always asks for page 1, so only the newest 20 draws are
     * ever shown.
     */
    private static final int PAGE_SIZE = 20;

    private MessageRepository model;

    public Btc28Presenter(MessageRepository model) {
        this.model = model;
        subscribe(Event.class, event -> {
            if (view == null) return;
            // The cast of getSignalData depends on the signal type matching its payload; any other
            // signal falls through the switch and is ignored.
            switch (event.getSignalType()) {
                case "50":
                case "51":
                    view.onDataLoaded((HistoryData) event.getSignalData());
                    break;
                case "52":
                    view.onCurrentChanged((HistoryData.CurrentBean) event.getSignalData());
                    break;
            }
        });
        subscribe(LotteryJoinMessageBean.class, bean -> {
            if (view == null || bean == null) return;
            // If the server time cannot be parsed, the term is shown as closing now.
            Date closeTime = new Date(System.currentTimeMillis());
            try {
                // The text must match the pattern yyyy-MM-dd HH:mm:ss and is read in the device's
                // default time zone; a ParseException leaves the fallback time in place.
                closeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(bean.getCurrent().getCloseTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            view.onTermChanged(bean.getCurrent().getTermId(), closeTime);
        });
    }

    /** R /lottery/history/list {lotteryType, page 1, limit 20}: the newest draws. */
    public void loadHistory(String type) {
        addDisposable(model.getHistory(type, 1, PAGE_SIZE)
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    if (view == null) return;
                    Type typeToken = new TypeToken<HttpResponse<ArrayList<HistoryData.HistoryBean>>>() {
                    }.getType();
                    // As elsewhere, the ArrayList token makes Gson build an ArrayList, which is
                    // then used as a List of HistoryBean.
                    HttpResponse<List<HistoryData.HistoryBean>> resp = JsonUtils.getGson().fromJson(s, typeToken);
                    if (resp.getStatus() != 200) {
                        view.showMessage(resp.getMessage());
                    } else {
                        view.onHistoryLoaded(resp.getBody());
                    }
                }));
    }
}
