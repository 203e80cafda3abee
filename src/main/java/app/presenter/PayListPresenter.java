/*
 * Loads the pay list and hands it to the view, or shows the server message on failure.
 */
package app.presenter;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.PayListBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.view.contract.PayListView;

public class PayListPresenter extends BasePresenter2<PayListView> {

    private MessageRepository model;

    public PayListPresenter(MessageRepository model) {
        this.model = model;
    }

    public void loadPayList() {
        // Shown before the request; on failure the view is told through hideLoading.
        view.showLoading();
        addSubscription(model.getPayList()
                .compose(RxSchedulers.ioToMain())
        .subscribe(new ResultCallback<String>() {
            @Override
            public void accept(String s) {
                // On 200 the body goes to showPayList as it is, and hideLoading is not called
                // here. Any other status hides the loading state and shows the message as a toast.
                Type type = new TypeToken<HttpResponse<List<PayListBean>>>(){
                }.getType();
                HttpResponse<List<PayListBean>> rootData = JsonUtils.getGson().fromJson(s, type);
                if (rootData.getStatus() == 200){
                    view.showPayList(rootData.getBody());
                }else {
                    view.hideLoading();
                    view.showToast(rootData.getMessage());
                }
            }
        }));
    }
}
