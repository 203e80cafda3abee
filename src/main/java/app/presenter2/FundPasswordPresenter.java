/*
 * Sets or changes the fund password for a RefreshableView and refreshes the view after a
 * successful request or after a matching String event. The constructor subscribes to String events
 * as soon as the presenter is created, so the refresh hook is active before any request is made.
 */
package app.presenter2;

import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.model.MessageRepository;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.view.RefreshableView;
import com.obvenia.im.base.BasePresenter2;
import io.reactivex.functions.Consumer;

public class FundPasswordPresenter extends BasePresenter2<RefreshableView> {
    private MessageRepository model;

    public FundPasswordPresenter(MessageRepository model) {
        this.model = model;
        registerEvent(String.class, new Consumer<String>() {
            @Override
            public void accept(String message) {
                // Only this exact text triggers refresh; any other String event is ignored.
                if (message.equals("fundpwdphonechangesucceed")) {
                    view.refresh();
                }
            }
        });
    }

    public void setFundPassword(final String oldPwd, String newPwd) {
        addSubscription(model.setFundPassword(oldPwd, newPwd).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                HttpResponse entity = JsonUtils.getGson().fromJson(json, HttpResponse.class);
                if (entity.getStatus() != 200) {
                    view.showToast(entity.getMessage());
                } else {
                    // An absent or empty old password marks a first-time setup: null or "" shows
                    // 设置成功, while any other value shows 修改成功.
                    if (oldPwd != null && !oldPwd.isEmpty()) {
                        view.showToast("修改成功");
                    } else {
                        view.showToast("设置成功");
                    }
                    view.refresh();
                }
            }
        }));
    }
}
