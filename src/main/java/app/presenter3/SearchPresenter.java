/*
 * Presenter that runs a user search through MessageRepository.searchUser and passes the parsed
 * users to SearchView. The presenter holds the subscription, so detaching the view disposes it.
 */
package app.presenter3;

import com.google.gson.reflect.TypeToken;
import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import contract.SearchView;

/**
 * User search (/user/search): the users found for a keyword go to the view; a failure shows the
 * server message.
 */
public class SearchPresenter extends BasePresenter2<SearchView> {

    private MessageRepository model;

    public SearchPresenter(MessageRepository model) {
        this.model = model;
    }

    public void search(String keyword) {
        addSubscription(model.searchUser(keyword)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String s) {
                        // The loading dialog is closed before the reply is examined, so it closes
                        // whether or not the status is 200.
                        LoadingDialog.dismiss();
                        Type type = new TypeToken<HttpResponse<List<User>>>() {
                        }.getType();
                        HttpResponse<List<User>> response = JsonUtils.getGson().fromJson(s, type);
                        if (response.getStatus() != 200) {
                            view.showToast(response.getMessage());
                            return;
                        }
                        List<User> users = response.getBody();
                        // A null body becomes an empty list, so the view always receives a
                        // non-null list and can show an empty result.
                        view.showSearchResult(users == null ? new ArrayList<User>() : users);
                    }
                }));
    }
}
