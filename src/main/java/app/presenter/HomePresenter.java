/*
 * Drives the home screen. Each method sends one repository request, parses the JSON reply with
 * Gson into an HttpResponse envelope (sometimes again with org.json to read single body fields),
 * and then updates the view, the shared UserManager and App state, or posts app events. Status 200
 * means success, and several handlers treat 999 as a quiet failure that shows no error. String
 * events from the app event bus trigger room joins, invite-url refreshes and home reloads.
 * Requests that need a signed-in user return early when there is no user or its access token is
 * empty.
 */
package app.presenter;

import app.helper.JsonUtils;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.contract.HallView;
import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.BalanceQueryBean;
import com.obvenia.im.model.bean.GameNotice;
import com.obvenia.im.model.bean.GetBalanceBean;
import com.obvenia.im.model.bean.HomeBean;
import com.obvenia.im.model.bean.RoomInfo;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter2;
import app.storage.UserManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Consumer;

public class HomePresenter extends BasePresenter2<HallView> {
    /**
     * Repository passed to the constructor; every request in this presenter goes through it.
     */
    private MessageRepository api;

    public HomePresenter(MessageRepository apiService) {
        this.api = apiService;
        // 当接收到 String 类型的消息时，根据消息的内容调用不同的方法来处理。
        registerEvent(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Matched with equals, so only the exact string counts; strings that match no
                // branch are ignored.
                if(s.equals("refreshInviteUrl")){

                    refreshInviteUrl(null);
                }
                else if(s.startsWith("goToRoom-")){

                    // replace drops every occurrence of the marker, so "goToRoom-AB12" gives the
                    // invite code "AB12".
                    String code = s.replace("goToRoom-", "");
                    enterRoomByCode(code);
                }
                else if (s.equals("pullMessageFromServer")) {
                    // refreshMainTab is called here, not from the home-data callback.
                    loadHomePage("1");
                    view.refreshMainTab();
                }else if (s.equals("wsFailed")){
                    // Pairs with dismissLoadFailDialog in loadData, which closes this dialog after
                    // a successful sign-in.
                    view.showLoadFailDialog();
                }
            }
        });
    }

    public void loadData(){
        view.showToast("数据加载中...");
        addSubscription(api.signIn().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The raw HttpResponse type is enough because only status and message are read.
                Type type = new TypeToken<HttpResponse>(){}.getType();
                view.hideLoading();
                HttpResponse response = JsonUtils.getGson().fromJson(s, type);
                if(response.getStatus() != 200){
                    view.showError(response.getMessage());
                    return;
                }
                view.dismissLoadFailDialog();

            }
        }));
    }

    public void enterRoomByCode(String inviteCode) {
        addSubscription(api.joinRoomByCode(inviteCode).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Type type = new TypeToken<HttpResponse>(){}.getType();
                view.hideLoading();
                HttpResponse response = JsonUtils.getGson().fromJson(s, type);
                if(response.getStatus() != 200){
                    view.showError(response.getMessage());
                    return;
                }
                try {
                    // The envelope has no typed body, so the reply is parsed a second time with
                    // org.json to read body.roomId.
                    JSONObject json = new JSONObject(s);
                    int roomId = json.getJSONObject("body").getInt("roomId");
                    // The code only resolves a room id; enterRoom sends the second request that
                    // does the join.
                    enterRoom(roomId);
                } catch (JSONException e) {
                    // A missing body or roomId ends here with a printed stack trace, no join and
                    // no message to the user.
                    e.printStackTrace();
                }
            }
        }));
    }
    // 检查弹窗标志
    public void checkPopupFlag() {
        // No request is sent without a signed-in user holding a non-empty access token.
        User user = UserManager.getInstance().getUser();
        if (user == null || user.getAccessToken().isEmpty()) {
            return;
        }
        addSubscription(api.getVipPromoData().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) throws Exception {
                Type type = new TypeToken<HttpResponse>(){}.getType();
                view.hideLoading();
                HttpResponse response = JsonUtils.getGson().fromJson(json, type);
                if(response.getStatus() != 200){
                    view.showError(response.getMessage());
                    return ;
                }else{
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The dialog opens only when popupFlag is present and not "1". For
                        // example, "0" shows it, while "1" or a missing flag shows nothing.
                        if(jsonObject.getJSONObject("body").has("popupFlag")){
                            if(!jsonObject.getJSONObject("body").getString("popupFlag").equals("1"))
                            {
                                view.showSpringDialog();
                                return;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }
    public void loadGameNotices() {
        addSubscription(api.getGameNotices().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<List<GameNotice>>>(){}.getType();
                HttpResponse<List<GameNotice>> response = JsonUtils.getGson().fromJson(s, type);
                // On failure, the error text is shown for every status except 999, and hideLoading
                // runs either way. On success, hideLoading is not called here.
                if(response.getStatus() != 200){
                    if (response.getStatus() != 999) {
                        view.showError(response.getMessage());
                    }
                    view.hideLoading();
                    return;
                }
                // Notices are cached on the App instance, which lets loadHomePage skip this
                // request once they are set.
                App.getInstance().setGameNotices(response.getBody());
                view.updateMarqueeNotices();
            }
        }));
    }

    public void loadHomePage(String category) {
        // Starts the invite-url refresh, the notices request (only when nothing is cached) and the
        // home-data request below; none of them waits for another.
        refreshInviteUrl(null);
        if(App.getInstance().getGameNotices() == null){
            loadGameNotices();
        }else{
            view.updateMarqueeNotices();
        }

        addSubscription(api.getHomeData(category).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<HomeBean>>(){}.getType();
                HttpResponse<HomeBean> response = JsonUtils.getGson().fromJson(s, type);
                if(response.getStatus() != 200){
                    if (response.getStatus() != 999) {
                        view.showError(response.getMessage());
                    }
                    return;
                }
                // The home body is kept in UserManager, and its balance is stored there
                // separately, before the view is updated.
                UserManager.getInstance().setHomeBean(response.getBody());
                UserManager.getInstance().setBalance(response.getBody().getBalance());
                view.showHomeData(response.getBody(), false);
                User user = UserManager.getInstance().getUser();
                // The guide check below runs only for a signed-in user with a non-empty access
                // token.
                if (user == null || user.getAccessToken().isEmpty()) {
                    return;
                }
                addSubscription(api.getGuideInfo().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        Type type = new TypeToken<HttpResponse>(){}.getType();
                        HttpResponse response = JsonUtils.getGson().fromJson(json, type);
                        // A failed guide-info reply is dropped without any message.
                        if(response.getStatus() != 200){
                            return ;
                        }else{
                            JSONObject jsonObject = new JSONObject(json);
                            // When the body has no "guide" key, the promo opens and
                            // setGuideState("guide") is sent; the reply to that call is ignored.
                            if(!jsonObject.getJSONObject("body").has("guide")){
                                view.openVipPromo();
                                addSubscription(api.setGuideState("guide").compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String json) {

                                    }
                                }));
                            }
                        }
                    }
                }));
            }
        }));
    }

    /**
     * Applies server flags from the invite-url reply to App, then posts "InviteUrlRefreshed" and
     * runs the callback. The callback may be null, which is what the event handler and
     * loadHomePage pass.
     */
    public void refreshInviteUrl(final InviteUrlCallback callback) {
        User user = UserManager.getInstance().getUser();
        if (user == null || user.getAccessToken().isEmpty()) {
            return;
        }
        addSubscription(api.getInviteUrl().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                try {
                    new StringBuilder().append("accept: \n").append(s);
                    // The status is not checked, and each field is read only when its key is
                    // present. A missing body or a non-numeric limitLevel throws; the catch below
                    // swallows it, and then neither the event nor the callback fires.
                    JSONObject json = new JSONObject(s);
                    if (json.getJSONObject("body").has("limitLevel")) {
                        App.getInstance().setLoginState(Integer.parseInt(json.getJSONObject("body").getString("limitLevel")));
                    }
                    if (json.getJSONObject("body").has("errorMsg")) {
                        App.getInstance().setAppName(json.getJSONObject("body").getString("errorMsg"));
                    }
                    if (json.getJSONObject("body").has("enable")) {
                        // Any value other than "1" sets the flag to false.
                        App.getInstance().setLoggedIn(json.getJSONObject("body").getString("enable").equals("1"));
                    }
                    // Reads the flag just set above when "enable" was present, otherwise the value
                    // kept from earlier. inviteUrl is stored with setToken only in that state.
                    if(App.getInstance().isLoggedIn()){
                        if (json.getJSONObject("body").has("inviteUrl")) {
                            App.getInstance().setToken(json.getJSONObject("body").getString("inviteUrl"));
                        }
                    }
                    // UserPresenter listens for this string and reloads its view.
                    app.helper.EventBus.getDefault().post("InviteUrlRefreshed");
                    if (callback != null) {
                        callback.callback();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    public void enterRoom(int roomId) {
        view.showToast("正在加入房间...");
        addSubscription(api.enterRoom(roomId).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<RoomInfo>>(){}.getType();
                HttpResponse<RoomInfo> response = JsonUtils.getGson().fromJson(s, type);
                // Status 999 hides the loading state without an error message.
                if(response.getStatus() != 200){
                    if (response.getStatus() != 999) {
                        view.showError(response.getMessage());
                    }
                    view.hideLoading();
                    return;
                }
                view.enterRoom(response.getBody());
            }
        }));
    }

    /**
     * isExternal is captured by the anonymous consumer, which Java allows because the parameter is
     * never reassigned. It is handed to the view unchanged along with the game URL.
     */
    public void openGame(String gameCode, String total, boolean isExternal) {
        addSubscription(api.openGame(gameCode, total).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse>(){}.getType();
                view.hideLoading();
                HttpResponse response = JsonUtils.getGson().fromJson(s, type);
                if(response.getStatus() != 200){
                    view.showError(response.getMessage());
                    return ;
                }else{
                    try {
                        JSONObject json = new JSONObject(s);
                        // getString throws when body or gameUrl is missing, so nothing opens and
                        // only a stack trace is printed.
                        String gameUrl = json.getJSONObject("body").getString("gameUrl");
                        view.openGameUrl(gameUrl, isExternal);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    public void refreshBalance() {
        // The getBalance(null) reply is parsed as BalanceQueryBean, whereas the no-argument
        // getBalance in refreshUserBalance is parsed as GetBalanceBean.
        addSubscription(api.getBalance(null).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<BalanceQueryBean>>(){}.getType();
                HttpResponse<BalanceQueryBean> response = JsonUtils.getGson().fromJson(s, type);
                if(response.getStatus() != 200){
                    if (response.getStatus() != 999) {
                        view.showError(response.getMessage());
                    }
                    return;
                }
                // UserManager gets the raw balance; only the displayed text goes through
                // PriceFormatter.
                UserManager.getInstance().setBalance(response.getBody().getBalance());
                view.setMoneyText(PriceFormatter.formatDecimal(response.getBody().getBalance()));
            }
        }));
    }

    public void refreshUserBalance() {
        User user = UserManager.getInstance().getUser();
        if (user == null || user.getAccessToken().isEmpty()) {
            return;
        }
        addSubscription(api.getBalance().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) {
                // Closed before parsing, so the dialog goes away for any reply that reaches this
                // consumer.
                LoadingDialog.dismiss();
                Type type = new TypeToken<HttpResponse<GetBalanceBean>>(){}.getType();
                HttpResponse<GetBalanceBean> object = JsonUtils.getGson().fromJson(response, type);
                // Non-200 replies change nothing and show no error. On success, the bean is posted
                // on the app event bus before the label is updated.
                if (object.getStatus() == 200) {
                    app.helper.EventBus.getDefault().post(object.getBody());
                    view.setMoneyText(PriceFormatter.formatDecimal(object.getBody().getBalance()));
                }
            }
        }));
    }

    /**
     * Lets a caller of refreshInviteUrl run code after the reply has been applied and the refresh
     * event posted.
     */
    public interface InviteUrlCallback {
        void callback();
    }
}
