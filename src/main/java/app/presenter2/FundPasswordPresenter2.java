/*
 * Serves an AuthorizationView. The constructor reacts to the String event "userInfoRefresh" by
 * calling showAuthorization. loadFundPwdStatus enables the view's button only while the server
 * reports no password set, and clearContactsAndCloseSocket clears stored contacts for some user
 * types before closing the socket.
 */
package app.presenter2;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.FundPwd;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.obvenia.im.base.BasePresenter2;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.storage.UserManager;
import app.misc.LoadingDialog;
import app.socket.WebSocketManager;
import app.view.AuthorizationView;
import io.reactivex.functions.Consumer;

public class FundPasswordPresenter2 extends BasePresenter2<AuthorizationView> {

    private MessageRepository api;

    public FundPasswordPresenter2(MessageRepository api) {
        this.api = api;

        subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // s.equals is called on the event, so only the exact value "userInfoRefresh"
                // reacts.
                if (s.equals("userInfoRefresh")) {
                    view.showAuthorization();
                }
            }
        });
    }

    //判断按钮是否可以让点击
    public void loadFundPwdStatus() {
        addSubscription(api.getFundPwdStatus()
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        Type type = new TypeToken<HttpResponse<FundPwd>>() {
                        }.getType();
                        HttpResponse<FundPwd> response = JsonUtils.getGson().fromJson(json, type);
                        if (response.getStatus() != 200) {
                            // The loading dialog is closed only on failure; the success branch
                            // does not close it here.
                            LoadingDialog.dismiss();
                            view.showMessage(response.getMessage());
                        } else {
                            // getHasSetPassword() must be non-null. "1" disables the button, and
                            // any other string, for example "0", enables it.
                            view.setButtonEnabled(!response.getBody().getHasSetPassword().equals("1"));
                        }
                    }
                })
        );
    }

    /**
     * Any user whose type is not "06", including a null type, has the stored contacts cleared
     * first. The socket is closed for every user type.
     */
    public void clearContactsAndCloseSocket() {
        // getUser() must return a user; the type is read twice, first for the null test and then
        // for the comparison with "06".
        if (UserManager.getInstance().getUser().getUserType() == null || !UserManager.getInstance().getUser().getUserType().equals("06")) {
            api.clearContacts();
        }
        WebSocketManager.closeByUser();
    }

}
