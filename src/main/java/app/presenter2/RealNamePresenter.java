/*
 * Sends a real name to the server for a ResultView and, on status 200, copies the same name into
 * the locally stored user.
 */
package app.presenter2;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;

import com.obvenia.im.base.BasePresenter2;
import app.helper.JsonUtils;
import app.helper.EventBus;
import app.helper.RxSchedulers;
import app.storage.UserManager;
import app.view.ResultView;
import io.reactivex.functions.Consumer;

public class RealNamePresenter extends BasePresenter2<ResultView> {

    private MessageRepository api;

    public RealNamePresenter(MessageRepository api) {
        this.api = api;
    }

    //设置真实姓名
    public void setRealName(final String realName) {
        addSubscription(api.setRealName(realName)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        HttpResponse response = JsonUtils.getGson().fromJson(json, HttpResponse.class);
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            // On success, the String event "refreshInviteUrl" is posted on
                            // EventBus before the stored user is updated and the view is told.
                            EventBus.getInstance().post("refreshInviteUrl");
                            User user = UserManager.getInstance().getUser();
                            // getUser() must return a user; the name comes from the argument, not
                            // from the reply, and is saved back through UserManager.
                            user.setRealName(realName);
                            UserManager.getInstance().saveUser(user);
                            view.showMessage("设置成功");
                            // The view first gets a fixed confirmation text, then the new name
                            // through showResult.
                            view.showResult(realName);
                        }
                    }
                })
        );
    }
}
