/*
 * Checks whether the balance request succeeds and, if so, moves the view on to the welcome screen.
 * Any reply whose status is not 200 leaves the view where it is and shows no message.
 */
package app.presenter;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.view.contract.MaintenanceView;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.GetBalanceBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter2;

import java.lang.reflect.Type;
import io.reactivex.functions.Consumer;

public class AccountCheckPresenter extends BasePresenter2<MaintenanceView> {
    MessageRepository api;
    public AccountCheckPresenter(MessageRepository apiService){
        this.api = apiService;
    }
    public void checkStatus(){
        addSubscription(api.getBalance().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // The anonymous TypeToken keeps the generic type, so Gson can build
                // HttpResponse<GetBalanceBean>; only the status is read here.
                Type type = new TypeToken<HttpResponse<GetBalanceBean>>(){}.getType();
                HttpResponse<GetBalanceBean> object = JsonUtils.getGson().fromJson(s, type);
                if (object.getStatus() == 200){
                    view.goToWelcome();
                }
            }
        }));
    }
}
