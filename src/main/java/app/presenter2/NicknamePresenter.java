/*
 * Updates the user's nickname for a RetryableView. The request body is a one-entry map keyed
 * "nickName". After a 200 reply the cached User in UserManager gets the same name and is saved,
 * and then the view's retry hook runs.
 */
package app.presenter2;

import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.model.MessageRepository;
import app.storage.UserManager;

import app.helper.JsonUtils;
import app.helper.MapBuilder;
import app.helper.RxSchedulers;
import app.view.RetryableView;
import com.obvenia.im.base.BasePresenter2;
import io.reactivex.functions.Consumer;

public class NicknamePresenter extends BasePresenter2<RetryableView> {
    private MessageRepository model;

    public NicknamePresenter(MessageRepository model) {
        this.model = model;
    }

    public void updateNickname(String name) {
        addSubscription(model.updateNickname(MapBuilder.of("nickName", name)).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                HttpResponse entity = JsonUtils.getGson().fromJson(json, HttpResponse.class);
                if (entity.getStatus() != 200) {
                    view.showToast(entity.getMessage());
                } else {
                    // The local copy uses the name that was sent, not anything from the response,
                    // and changes only after the server accepts it.
                    User user = UserManager.getInstance().getCurrentUser();
                    user.setNickName(name);
                    UserManager.getInstance().saveUser(user);
                    view.showToast("修改成功");
                    view.retry();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors show the throwable's message as a toast.
                view.showToast(throwable.getMessage());
            }
        }));
    }
}
