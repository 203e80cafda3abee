/*
 * Fetches one page of history records through the repository and passes the result to the attached
 * TrendDetailView. loadHistory registers its subscription with addSubscription, parses the
 * response string as an HttpResponse wrapping a list of history entries, and hands the view either
 * the server message or the list.
 */
package im.presenter.trend;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import contract.TrendDetailView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter extends BasePresenter<TrendDetailView> {

    private MessageRepository model;

    public HistoryPresenter(MessageRepository model) {
        this.model = model;
    }

    public void loadHistory(String type, int page, int size) {
        addSubscription(model.getHistory(type, page, size)
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // HistoryBean objects rather than generic maps inside the list.
                    Type typeToken = new TypeToken<HttpResponse<ArrayList<HistoryData.HistoryBean>>>() {
                    }.getType();
                    HttpResponse<List<HistoryData.HistoryBean>> resp = JsonUtils.getGson().fromJson(s, typeToken);
                    if (resp.getStatus() != 200) {
                        view.showMessage(resp.getMessage());
                    } else {
                        view.onHistoryLoaded(resp.getBody());
                    }
                }));
    }
}
