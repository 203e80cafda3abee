/*
 * Loads and updates the signed-in user's avatar for an AvatarView through the MessageRepository.
 * Each method starts a repository request and applies RxSchedulers.getScheduler(). It registers
 * the subscription with addSubscription, parses the returned JSON text with Gson into an
 * HttpResponse and branches on status 200. A successful upload also rewrites the cached User in
 * UserManager and broadcasts that user on EventBus.
 */
package app.presenter2;

import com.obvenia.im.model.bean.AvatarBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.model.MessageRepository;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.AvatarView;
import com.obvenia.im.base.BasePresenter2;
import app.storage.UserManager;
import io.reactivex.functions.Consumer;

public class AvatarPresenter extends BasePresenter2<AvatarView> {
    private MessageRepository model;

    public AvatarPresenter(MessageRepository model) {
        this.model = model;
    }

    public void loadAvatar() {
        addSubscription(model.getAvatar().compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {

                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds an
                // AvatarBean for the body instead of a generic map.
                Type type = new TypeToken<HttpResponse<AvatarBean>>() {
                }.getType();
                HttpResponse<AvatarBean> entity = JsonUtils.getGson().fromJson(json, type);
                // Only the failure and error paths dismiss LoadingDialog; a 200 reply hands the
                // body straight to showAvatar.
                if (entity.getStatus() != 200) {
                    LoadingDialog.dismiss();
                    view.showToast(entity.getMessage());
                } else {
                    view.showAvatar(entity.getBody());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LoadingDialog.dismiss();
                view.showToast(throwable.getMessage());
            }
        }));
    }

    public void uploadAvatar(String avatarUrl, String size) {
        addSubscription(model.updateAvatar(avatarUrl, size).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                Type type = new TypeToken<HttpResponse<User>>() {
                }.getType();
                HttpResponse<User> entity = JsonUtils.getGson().fromJson(json, type);
                // onAvatarSaved is called on a non-200 status, on success and on a thrown error,
                // so the view hears that the request ended whatever the outcome.
                if (entity.getStatus() != 200) {
                    view.showToast(entity.getMessage());
                    view.onAvatarSaved();
                } else {
                    // The avatar stored locally is the one returned in the response body, not the
                    // avatarUrl argument, and the user is saved before the same object is posted
                    // on EventBus.
                    User user = UserManager.getInstance().getCurrentUser();
                    user.setAvatar(entity.getBody().getAvatar());
                    UserManager.getInstance().saveUser(user);
                    EventBus.getDefault().post(user);
                    view.showToast("修改成功");
                    view.onAvatarSaved();
                    view.showError(entity.getBody().getAvatar());
                    view.hideLoading();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.showToast(throwable.getMessage());
                view.onAvatarSaved();
            }
        }));
    }
}
