/*
 * Submits a transfer order with an order number and an amount, and reports the result to the view
 * as a toast.
 */
package app.presenter;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.view.contract.TransferView;

/**
 * 功能：转账
 */

public class OrderPresenter extends BasePresenter2<TransferView> {

    MessageRepository model;

    public OrderPresenter(MessageRepository messageRepository) {
        this.model = messageRepository;
    }

    /**
     * Both values go to the repository as unchanged strings. A 200 status shows the fixed
     * submitted text; any other status shows the server's message. No loading state is touched.
     */
    public void submitOrder(String orderNo, String amount) {
        addSubscription(model.submitOrder(orderNo, amount)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        Type type = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse response = JsonUtils.getGson().fromJson(result, type);
                        if (response.getStatus() != 200) {
                            view.showToast(response.getMessage());
                        } else {
                            view.showToast("订单已提交");
                        }
                    }
                }));
    }

}
