/*
 * Loads invitation data in two steps. First, user data is parsed as InvitationInfoBean; then, only
 * if that returned status 200, the rule request runs and its body string goes to
 * showInvitationUrl. Each step has its own error consumer that shows the throwable's message.
 */
package app.presenter;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.contract.InvitationView;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.InvitationInfoBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter2;

import java.lang.reflect.Type;

import org.json.JSONObject;
import io.reactivex.functions.Consumer;

public class InvitationPresenter extends BasePresenter2<InvitationView> {
    MessageRepository api;
    public InvitationPresenter(MessageRepository apiService){
        this.api = apiService;
    }
    public void loadInvitationInfo() {
        addSubscription(api.getUserData().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<InvitationInfoBean>>(){}.getType();
                HttpResponse<InvitationInfoBean> response = JsonUtils.getGson().fromJson(s, type);
                // Dismissed before the status check, so the dialog also closes on failure replies;
                // the outer error consumer does the same for failed calls.
                LoadingDialog.dismiss();
                if(response.getStatus() == 200){
                    view.showInvitationInfo(response.getBody());

                    addSubscription(api.getRule().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // This reply is read with org.json, not Gson, and body is taken as a
                            // plain string. A missing status, message or body makes accept throw
                            // JSONException, which RxJava passes to the error consumer below to
                            // show its message.
                            JSONObject object = new JSONObject(s);
                            if(object.getInt("status") == 200){
                                view.showInvitationUrl(object.getString("body"));
                            }else{
                                view.showError(object.getString("message"));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            view.showError(throwable.getMessage());
                        }
                    }));

                }else{
                    view.showError(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LoadingDialog.dismiss();
                view.showError(throwable.getMessage());
            }
        }));
    }
}
