/*
 * Feeds the balance and user screens: it loads and refreshes balances, fetches the money-log
 * catalogs, and merges fresh user info into the stored user. Replies are parsed with Gson into an
 * HttpResponse envelope, and results go to the view, UserManager, App or the app event bus. The
 * constructor listens for the "InviteUrlRefreshed" event that HomePresenter posts and asks the
 * view to reload when it arrives.
 */
package app.presenter;

import app.helper.JsonUtils;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.contract.BalanceQueryView;
import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.BalanceQueryBean;
import com.obvenia.im.model.bean.GetBalanceBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter2;
import app.storage.UserManager;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Consumer;

public class UserPresenter extends BasePresenter2<BalanceQueryView> {
    private MessageRepository api;
    public UserPresenter(MessageRepository apiService){
        this.api = apiService;
        registerEvent(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Other strings on the bus are ignored.
                if(s.equals("InviteUrlRefreshed")){
                    view.reload();
                }
            }
        });
    }
    public void loadBalance() {
        addSubscription(api.getBalance().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) {
                // The loading dialog and the refresh state are cleared before parsing, so they end
                // for any reply. Non-200 replies then change nothing and show no error.
                LoadingDialog.dismiss();
                view.stopRefresh();
                Type type = new TypeToken<HttpResponse<GetBalanceBean>>(){}.getType();
                HttpResponse<GetBalanceBean> object = JsonUtils.getGson().fromJson(response, type);
                if (object.getStatus() == 200) {
                    // The GetBalanceBean is posted on the app event bus before the formatted
                    // balance is shown.
                    app.helper.EventBus.getDefault().post(object.getBody());
                    view.showBalance(PriceFormatter.formatDecimal(object.getBody().getBalance()));
                }
            }
        }));
    }

    public void loadMoneyLogCatalogs() {
        addSubscription(api.getMoneyLogCatalog().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) {

                Type type = new TypeToken<HttpResponse>(){}.getType();
                LoadingDialog.dismiss();
                HttpResponse object = JsonUtils.getGson().fromJson(response, type);
                if(object.getStatus()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The body array is kept in the static App.moneyLogCatalogs field.
                        // openTradeDetail runs after the try block on every 200 reply.
                        App.moneyLogCatalogs = jsonObject.getJSONArray("body");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    view.openTradeDetail();
                }
            }
        }));
    }

    public void refreshBalance() {
        // Same getBalance(null) request as HomePresenter.refreshBalance; status 999 falls into the
        // empty branch and shows nothing.
        addSubscription(api.getBalance(null).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                LoadingDialog.dismiss();
                view.stopRefresh();
                Type type = new TypeToken<HttpResponse<BalanceQueryBean>>(){}.getType();
                HttpResponse<BalanceQueryBean> object = JsonUtils.getGson().fromJson(s, type);
                if(object.getStatus() != 200){
                    if(object.getStatus() == 999) {
                    }else{
                        view.showError(object.getMessage());
                    }
                }else{
                    // The balance goes to UserManager and the whole BalanceQueryBean to the view.
                    UserManager.getInstance().setBalance(object.getBody().getBalance());
                    view.showBalanceQuery(object.getBody());
                }
            }
        }));
    }

    public void refreshUserInfo(int user_id) {
        addSubscription(api.getUserInfo().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<User>>(){}.getType();
                HttpResponse<User> object = JsonUtils.getGson().fromJson(s, type);
                if(object.getStatus() != 200){
                    if(object.getStatus() == 999) {
                    }else{
                        view.showError(object.getMessage());
                    }
                }else{
                    // Merges field by field into the stored user: each non-null server field
                    // replaces the local one, and null fields keep the old value. For example, a
                    // reply with a new level and no avatar changes only the level.
                    User user = UserManager.getInstance().getUser();

                    if (object.getBody().getAvatar() != null) {
                        user.setAvatar(object.getBody().getAvatar());
                    }
                    if (object.getBody().getExpireTime() != null) {
                        user.setExpireTime(object.getBody().getExpireTime());
                    }
                    if (object.getBody().getLoginType() != null) {
                        user.setLoginType(object.getBody().getLoginType());
                    }
                    if (object.getBody().getLevel() != null) {
                        user.setLevel(object.getBody().getLevel());
                    }
                    if (object.getBody().getImToken() != null) {
                        user.setImToken(object.getBody().getImToken());
                    }
                    if (object.getBody().getLevelName() != null) {
                        user.setLevelName(object.getBody().getLevelName());
                    }
                    if (object.getBody().getLevelLogo() != null) {
                        user.setLevelLogo(object.getBody().getLevelLogo());
                    }
                    if (object.getBody().getAccessToken() != null) {
                        user.setAccessToken(object.getBody().getAccessToken());
                    }
                    if (object.getBody().getBindBank() != null) {
                        user.setBindBank(object.getBody().getBindBank());
                    }
                    // The merged user is saved back, while the view is bound to the server's body
                    // rather than the merged object.
                    UserManager.getInstance().setUser(user);
                    view.bindUser(object.getBody());
                }
            }
        }));
    }
}
