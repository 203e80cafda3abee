/*
 * Requests a game type's description and parses the JSON string into an HttpResponse of String.
 * The view gets the server message on failure or the HTML body on success.
 */
package im.presenter.trend;

import com.google.gson.reflect.TypeToken;
import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.web.support.HttpResponse;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import contract.RichTextCallback;

/**
 * Presenter of the game introduction screen: the rules of a game type as rich text.
 */
public class IntroPresenter extends BasePresenter2<RichTextCallback> {

    private MessageRepository model;

    public IntroPresenter(MessageRepository model) {
        this.model = model;
    }

    /** R /room/description {gameType}. */
    public void loadIntroduction(String gameType) {
        addDisposable(model.getRoomDescription(gameType)
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    // If the view was detached during the request, the result is dropped.
                    if (view == null) return;
                    HttpResponse<String> resp = JsonUtils.getGson().fromJson(s, new TypeToken<HttpResponse<String>>() {
                    }.getType());
                    // With status 200 and a null body, the view gets no call at all.
                    if (resp.getStatus() != 200) {
                        view.showMessage(resp.getMessage());
                    } else if (resp.getBody() != null) {
                        view.showRichText(resp.getBody());
                    }
                }));
    }
}
