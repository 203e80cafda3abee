/*
 * Drives a user-details screen. It sends a friend request or fetches a user's profile through the
 * repository, parses each JSON string reply with the shared Gson instance, and reports the result
 * to the UserDetailsView. Both network streams go through RxSchedulers.io() and are handed to
 * addSubscription. Every reply dismisses the global LoadingDialog, whether it succeeded or failed.
 * getContact is a plain synchronous repository lookup.
 */
package app.presenter3;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;

import com.obvenia.im.base.BasePresenter2;
import contract.UserDetailsView;
import io.reactivex.functions.Consumer;

public class FriendRequestPresenter extends BasePresenter2<UserDetailsView> {

    private MessageRepository repository;

    public FriendRequestPresenter(MessageRepository repository) {
        this.repository = repository;
    }

    public void sendFriendRequest(int userId) {
        addSubscription(repository.sendFriendRequest(userId)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        // The raw HttpResponse class is enough here because only the status and
                        // message are read.
                        HttpResponse httpResponse = JsonUtils.getGson()
                                .fromJson(response, HttpResponse.class);
                        // Any status other than 200 counts as failure: the server's message is
                        // toasted and onFriendRequestSent is not called.
                        if (httpResponse.getStatus() != 200) {
                            LoadingDialog.dismiss();
                            view.showToast(httpResponse.getMessage());
                            return;
                        }
                        LoadingDialog.dismiss();
                        // A fixed confirmation toast comes first, then the view is told the
                        // request went out.
                        view.showToast("已发送好友请求");
                        view.onFriendRequestSent();
                    }
                }));
    }

    public ContactBean getContact(int userId) {
        return repository.getContact(userId);
    }

    public void fetchUserInfo(int userId) {
        addSubscription(repository.fetchUserInfo(userId)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // fills the body as a User instead of a generic map.
                        Type type = new TypeToken<HttpResponse<User>>() {
                        }.getType();
                        HttpResponse<User> httpResponse = JsonUtils.getGson().fromJson(response, type);
                        if (httpResponse.getStatus() != 200) {
                            view.showToast(httpResponse.getMessage());
                            LoadingDialog.dismiss();
                        } else {
                            LoadingDialog.dismiss();
                            view.showUserInfo(httpResponse.getBody());
                        }
                    }
                }));
    }
}
