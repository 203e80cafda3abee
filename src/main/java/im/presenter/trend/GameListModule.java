/*
 * Loads one game type's rooms on the io schedulers and parses the JSON string into an HttpResponse
 * of Rooms. The view then gets either the rooms or the empty state.
 */
package im.presenter.trend;

import com.google.gson.reflect.TypeToken;
import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.Rooms;
import com.obvenia.im.model.web.support.HttpResponse;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import im.view.trend.GameListView;

/**
 * Presenter of one game type's room list.
 */
public class GameListModule extends BasePresenter2<GameListView> {

    private MessageRepository model;

    public GameListModule(MessageRepository model) {
        this.model = model;
    }

    /** R /room/list {gameType}. */
    public void loadRooms(String gameType) {
        addDisposable(model.getRoomList(gameType)
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    // The view may have been detached while the request ran; in that case the
                    // result is dropped.
                    if (view == null) return;
                    HttpResponse<Rooms> resp = JsonUtils.getGson().fromJson(s, new TypeToken<HttpResponse<Rooms>>() {
                    }.getType());
                    // A non-200 status shows the server message and then the empty state. A 200
                    // reply with a null body shows only the empty state.
                    if (resp.getStatus() != 200 || resp.getBody() == null) {
                        if (resp.getStatus() != 200) {
                            view.showMessage(resp.getMessage());
                        }
                        view.showEmpty();
                    } else {
                        view.showRooms(resp.getBody());
                    }
                }, throwable -> {
                    // A failed request shows the empty state with no message.
                    if (view == null) return;
                    view.showEmpty();
                }));
    }
}
