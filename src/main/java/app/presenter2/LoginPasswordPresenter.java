/*
 * Changes the login password for a ReloadableView. The JSON reply is parsed into a raw
 * HttpResponse because only the status and message are read. A 200 status shows a success toast
 * and calls reload; other statuses show the server message.
 */
package app.presenter2;

import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.model.MessageRepository;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.view.ReloadableView;
import com.obvenia.im.base.BasePresenter2;
import io.reactivex.functions.Consumer;

public class LoginPasswordPresenter extends BasePresenter2<ReloadableView> {
    private MessageRepository model;

    public LoginPasswordPresenter(MessageRepository model) {
        this.model = model;
    }

    public void changePassword(final String oldPwd, final String newPwd) {
        addSubscription(model.changePassword(oldPwd, newPwd).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                HttpResponse entity = JsonUtils.getGson().fromJson(json, HttpResponse.class);
                if (entity.getStatus() != 200) {
                    view.showToast(entity.getMessage());
                } else {
                    view.showToast("修改成功");
                    view.reload();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A thrown error shows the fixed text 修改失败 rather than the throwable's message.
                view.showToast("修改失败");
            }
        }));
    }
}
