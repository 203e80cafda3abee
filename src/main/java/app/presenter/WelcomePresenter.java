/*
 * Runs two independent requests, both on RxSchedulers and registered with addSubscription.
 * loadConfig leaves the parsed switches in App.registerConfigBean for other screens. checkToken
 * sends the saved token, merges the returned fields into the stored user and reports the outcome
 * to the WelcomeView.
 */
package app.presenter;

import app.helper.EmptyStrings;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.storage.UserManager;
import app.view.WelcomeView;
import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.RegisterConfigBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter2;

import java.lang.reflect.Type;
import io.reactivex.functions.Consumer;

/**
 * Start-up: reads the registration switches and logs in again with the saved token.
 */
public class WelcomePresenter extends BasePresenter2<WelcomeView> {
    MessageRepository api;

    public WelcomePresenter(MessageRepository apiService) {
        this.api = apiService;
    }

    /** /home/registerSetting: which ways of registering the login screen offers. */
    public void loadConfig() {
        // The request runs on IO threads; the parsing callback runs on the main thread.
        addSubscription(api.getRegisterSetting().compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<RegisterConfigBean>>() {
                }.getType();
                HttpResponse<RegisterConfigBean> response = JsonUtils.getGson().fromJson(s, type);
                // A non-200 status or an empty body leaves App.registerConfigBean as it was, null
                // if never loaded.
                if (response.getStatus() == 200 && response.getBody() != null) {
                    App.registerConfigBean = response.getBody();
                }
            }
        }));
    }

    /**
     * /user/login/accessToken with the saved token. Success, or no network (999), goes to the main
     * screen; no saved token, or a refused one, goes to login.
     */
    public void checkToken() {
        final User user = UserManager.getInstance().getUser();
        if (user == null || user.getAccessToken() == null || user.getAccessToken().isEmpty()) {
            // No request is made without a token; the view is told false at once, on the caller's
            // thread.
            if (view != null) view.onTokenChecked(false);
            return;
        }
        // Brand, model and Android release joined by underscores, e.g. "X_Y_10".
        String deviceId = android.os.Build.BRAND + "_" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.RELEASE;
        addSubscription(api.refreshUserInfo(user.getAccessToken(), EmptyStrings.empty(), "2", deviceId).compose(RxSchedulers.ioMain()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // If the view has detached, nothing happens and the merged user is not saved
                // either.
                if (view == null) return;
                Type type = new TypeToken<HttpResponse<User>>() {
                }.getType();
                HttpResponse<User> response = JsonUtils.getGson().fromJson(s, type);
                // Only non-null fields of the reply overwrite the saved user, so a partial reply
                // keeps the rest before saving.
                if (response.getStatus() == 200) {
                    User body = response.getBody();
                    if (body != null) {
                        if (body.getAccessToken() != null) user.setAccessToken(body.getAccessToken());
                        if (body.getExpireTime() != null) user.setExpireTime(body.getExpireTime());
                        if (body.getLoginType() != null) user.setLoginType(body.getLoginType());
                        if (body.getLevel() != null) user.setLevel(body.getLevel());
                        if (body.getImToken() != null) user.setImToken(body.getImToken());
                        if (body.getLevelName() != null) user.setLevelName(body.getLevelName());
                        if (body.getLevelLogo() != null) user.setLevelLogo(body.getLevelLogo());
                        UserManager.getInstance().saveUser(user);
                    }
                    view.navigateToMain();
                } else if (response.getStatus() == 999) {
                    // Status 999 leaves the saved user unchanged.
                    view.navigateToMain();
                } else {
                    // Any other status, e.g. 401, reports true.
                    view.onTokenChecked(true);
                }
            }
        }));
    }
}
