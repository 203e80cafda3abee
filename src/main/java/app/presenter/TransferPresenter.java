/*
 * Registers an agent account from a user name, password and user type, and reports the outcome to
 * a registration view.
 */
package app.presenter;

import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.contract.RegisterView;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter2;
import app.helper.JsonUtils;

import java.lang.reflect.Type;
import io.reactivex.functions.Consumer;

public class TransferPresenter extends BasePresenter2<RegisterView> {
    MessageRepository api;
    public TransferPresenter(MessageRepository apiService){
        this.api = apiService;
    }
    public void registerAgent(String userName, String password, String userType) {
        // userName and password are captured by the consumer and handed back to
        // showRegisterSuccess only on status 200; any other status shows the server message.
        addSubscription(api.registerAgent(userName, password, userType).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse>(){}.getType();
                HttpResponse response = JsonUtils.getGson().fromJson(s, type);
                // Runs after parsing, on success and failure alike.
                LoadingDialog.dismiss();
                if(response.getStatus() == 200){
                    view.showRegisterSuccess(userName, password);
                }else{
                    view.showError(response.getMessage());
                }
            }
        }));
    }
}
