/*
 * Turns repository replies and pushed events into calls on a BaobaocaiTrendView. The constructor
 * registers two type-keyed handlers: one forwards each HongbaocaiResultsBean, and one reacts to a
 * single string event. loadPage and loadSpecialCount each send one request, parse the JSON string
 * reply with the shared Gson into an HttpResponse, and route a non-200 status to showMessage.
 * Every callback first checks that a view is attached, so replies that arrive after the view is
 * gone are dropped.
 */
package roomspresenter;

import com.google.gson.reflect.TypeToken;
import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.BaobaocaiOpenNumBean;
import com.obvenia.im.model.bean.HongbaocaiHistoryBean;
import com.obvenia.im.model.bean.HongbaocaiResultsBean;
import com.obvenia.im.model.web.support.HttpResponse;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import contract.BaobaocaiTrendView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the baobaocai (hongbaocai) trend screen: pages of past results, the room's drawn
 * and pending numbers, pushed results and the reconnect prompt.
 */
public class BaobaocaiPresenter extends BasePresenter2<BaobaocaiTrendView> {

    private MessageRepository model;

    public BaobaocaiPresenter(MessageRepository model) {
        this.model = model;
        subscribe(HongbaocaiResultsBean.class, bean -> {
            if (view != null) {
                view.showResults(bean);
            }
        });
        subscribe(String.class, s -> {
            // Only the exact text NotInRoomToTrend opens the reconnect prompt; any other string
            // event is ignored here.
            if (view != null && s.equals("NotInRoomToTrend")) {
                view.showReconnectDialog();
            }
        });
    }

    /** R hongbaocai/results/list {page, limit}. */
    public void loadPage(int page, int size) {
        addDisposable(model.getResultList(page, size)
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    if (view == null) return;
                    // The token names ArrayList so that Gson builds a concrete list, which is then
                    // read through the List type.
                    Type type = new TypeToken<HttpResponse<ArrayList<HongbaocaiHistoryBean>>>() {
                    }.getType();
                    HttpResponse<List<HongbaocaiHistoryBean>> resp = JsonUtils.getGson().fromJson(s, type);
                    if (resp.getStatus() != 200) {
                        view.showMessage(resp.getMessage());
                    } else {
                        // A 200 reply hands the body over as it is, with no null check.
                        view.showHistory(resp.getBody());
                    }
                }));
    }

    /** R hongbaocai/history/specialCount {roomId}: drawn and pending numbers. */
    public void loadSpecialCount(int roomId) {
        addDisposable(model.getSpecialCount(roomId)
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    if (view == null) return;
                    Type type = new TypeToken<HttpResponse<BaobaocaiOpenNumBean>>() {
                    }.getType();
                    HttpResponse<BaobaocaiOpenNumBean> resp = JsonUtils.getGson().fromJson(s, type);
                    if (resp.getStatus() != 200) {
                        view.showMessage(resp.getMessage());
                    } else if (resp.getBody() != null) {
                        // With status 200 but no body nothing is shown, so the view keeps whatever
                        // numbers it already had.
                        view.showOpenNumbers(resp.getBody());
                    }
                }));
    }
}
