/*
 * Drives a trend-history screen from two sources: pushed messages received by the handlers
 * registered in the constructor, and paged history requests made by loadHistory. Event signals
 * "50" and "51" carry a HistoryData that is shown as the current state, and the plain string
 * "NotInRoomToTrend" opens the disconnect dialog. History responses are parsed from JSON and
 * either shown as a list or reported through showMessage.
 */
package im.presenter.trend;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.Event;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import ui.TrendHistoryView;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TrendHistoryPresenter extends BasePresenter<TrendHistoryView> {

    private MessageRepository model;

    public TrendHistoryPresenter(MessageRepository model) {
        this.model = model;

        addHandler(Event.class, new Consumer<Event>() {
            @Override
            public void accept(Event event) throws Exception {
                // Signal types other than "50" and "51" match no case and are ignored.
                switch (event.getSignalType()) {
                    case "50":
                    case "51":
                        // The cast expects these signals to carry a HistoryData; any other payload
                        // type throws ClassCastException out of accept.
                        HistoryData data = (HistoryData) event.getSignalData();
                        view.showCurrent(data);
                        break;
                }
            }
        });
        addHandler(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (s.equals("NotInRoomToTrend")) {
                    view.showDisconnectDialog();
                }
            }
        });
    }

    public void loadHistory(String type, int roomId, int page) {
        addSubscription(model.getHistory(type, roomId, page)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type typeToken = new TypeToken<HttpResponse<ArrayList<HistoryData.HistoryBean>>>() {
                        }.getType();
                        HttpResponse<List<HistoryData.HistoryBean>> resp = JsonUtils.getGson().fromJson(s, typeToken);
                        // Any status other than 200 shows the server message and does not call
                        // showHistory.
                        if (resp.getStatus() != 200) {
                            view.showMessage(resp.getMessage());
                        } else {
                            view.showHistory(resp.getBody());
                        }
                    }
                }));
    }
}
