/*
 * Loads the recent terms of every game and parses the JSON string. The view gets either the list
 * of TrendsBean or the server message.
 */
package im.presenter.trend;

import com.google.gson.reflect.TypeToken;
import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.TrendsBean;
import com.obvenia.im.model.web.support.HttpResponse;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import im.view.trend.TrendsView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the all-trends screen: the recent terms of every game.
 */
public class TrendsPresenter extends BasePresenter2<TrendsView> {

    private MessageRepository model;

    public TrendsPresenter(MessageRepository model) {
        this.model = model;
    }

    /** R /game/recentlyTerms. */
    public void loadTrends() {
        addDisposable(model.getRecentTerms()
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    // The result is dropped when the view has been detached.
                    if (view == null) return;
                    // The token names ArrayList, so Gson builds an ArrayList, which is then held
                    // as a List.
                    Type type = new TypeToken<HttpResponse<ArrayList<TrendsBean>>>() {
                    }.getType();
                    HttpResponse<List<TrendsBean>> resp = JsonUtils.getGson().fromJson(s, type);
                    if (resp.getStatus() != 200) {
                        view.showMessage(resp.getMessage());
                    } else {
                        // A 200 reply is passed on even when its body is null, so onTrendsLoaded
                        // may receive null.
                        view.onTrendsLoaded(resp.getBody());
                    }
                }));
    }
}
