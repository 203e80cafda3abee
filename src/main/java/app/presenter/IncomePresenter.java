/*
 * Loads income data for the income-detail view: a summary and a list page. Each reply is parsed
 * with Gson into an HttpResponse envelope and shown on status 200; otherwise the server message is
 * shown. Both requests pass an error consumer, so failed calls also reach showError, using the
 * throwable's message.
 */
package app.presenter;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.contract.IncomeDetailView;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.IncomeDetailBean;
import com.obvenia.im.model.bean.IncomeListItemBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter2;

import java.lang.reflect.Type;
import java.util.List;
import io.reactivex.functions.Consumer;

public class IncomePresenter extends BasePresenter2<IncomeDetailView> {
    MessageRepository api;
    public IncomePresenter(MessageRepository apiService){
        this.api = apiService;
    }
    public void loadIncomeDetail() {
        addSubscription(api.getIncomeDetail().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                Type type = new TypeToken<HttpResponse<IncomeDetailBean>>(){}.getType();
                HttpResponse<IncomeDetailBean> response = JsonUtils.getGson().fromJson(s, type);
                if(response.getStatus() == 200){
                    view.showIncomeDetail(response.getBody());
                }else{
                    view.showError(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.showError(throwable.getMessage());
            }
        }));
    }

    /**
     * lastId and limit go straight to the repository. The returned list is handed to the view as
     * is, with no merging of earlier pages here.
     */
    public void loadIncomeList(int lastId, int limit) {
        addSubscription(api.getIncomeList(lastId, limit).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // Dismissed in both the success and the error consumer, so the dialog closes
                // however the request ends.
                LoadingDialog.dismiss();
                Type type = new TypeToken<HttpResponse<List<IncomeListItemBean>>>(){}.getType();
                HttpResponse<List<IncomeListItemBean>> response = JsonUtils.getGson().fromJson(s, type);
                if(response.getStatus() == 200){
                    view.showIncomeList(response.getBody());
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
