/*
 * Submits an order for a SuccessView and reports the outcome: a fixed confirmation text on status
 * 200, the server message otherwise, and a call to showSuccess in both cases.
 */
package app.presenter2;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.web.support.HttpResponse;

import com.obvenia.im.base.BasePresenter2;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.view.SuccessView;
import io.reactivex.functions.Consumer;

public class OrderPresenter extends BasePresenter2<SuccessView> {

    private MessageRepository api;

    public OrderPresenter(MessageRepository api) {
        this.api = api;
    }

    /**
     * 提交订单
     */
    public void submitOrder(String againBetCode, String againBetOrder) {
        addSubscription(api.submitOrder(againBetCode, againBetOrder)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        // Parsed as the raw HttpResponse class, because only the status and
                        // message are read.
                        HttpResponse response = JsonUtils.getGson().fromJson(json, HttpResponse.class);
                        if (response.getStatus() == 200) {
                            view.showMessage("订单已提交");
                        } else {
                            view.showMessage(response.getMessage());
                        }
                        // showSuccess runs after either message, so the view is notified whatever
                        // the status.
                        view.showSuccess();
                    }
                })
        );
    }

}
