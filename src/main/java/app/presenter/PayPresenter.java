/*
 * Drives the recharge screen: balance, pay activities, order submission and pay applications. The
 * constructor subscribes to three event types, so other parts of the app can push a clear-input
 * request, a new balance or a pay application result straight to the view. The load and submit
 * methods fetch the same kinds of data over the network. Replies are parsed with Gson into
 * HttpResponse and branched on status.
 */
package app.presenter;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.GetBalanceBean;
import com.obvenia.im.model.bean.PayActivityBean;
import com.obvenia.im.model.bean.PayApplyBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.storage.UserManager;
import app.view.contract.RechargeView;

/**
 * 模块：充值
 */

public class PayPresenter extends BasePresenter2<RechargeView> {

    MessageRepository model;

    public PayPresenter(MessageRepository messageRepository) {
        this.model = messageRepository;

        // Only the exact String "clearInput" is acted on. The balance event is formatted with
        // PriceFormatter in the same way as the loaded balance.
        subscribeEvent(String.class, new ResultCallback<String>() {
            @Override
            public void accept(String s) {
                if (s.equals("clearInput")) {
                    view.clearInput();
                }
            }
        });
        subscribeEvent(GetBalanceBean.class, new ResultCallback<GetBalanceBean>() {
            @Override
            public void accept(GetBalanceBean balanceBean) {
                view.showBalance(PriceFormatter.formatDecimal(balanceBean.getBalance()));
            }
        });
        subscribeEvent(PayApplyBean.class, new ResultCallback<PayApplyBean>() {
            @Override
            public void accept(PayApplyBean payApplyBean) throws Exception {
                view.onPayApplyReceived(payApplyBean);
            }
        });
    }

    public void submitOrder(String orderNo, String amount) {
        addSubscription(model.submitOrder(orderNo, amount)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The loading dialog is dismissed first. onOrderSubmitted runs after
                        // either toast, so the view is notified whether or not the status was 200.
                        LoadingDialog.dismiss();
                        HttpResponse response = JsonUtils.getGson().fromJson(result, HttpResponse.class);
                        if (response.getStatus() != 200) {
                            view.showToast(response.getMessage());
                        } else {
                            view.showToast("订单已提交");
                        }
                        view.onOrderSubmitted();
                    }
                }));
    }

    public void loadBalance() {
        addSubscription(model.getBalance()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        Type type = new TypeToken<HttpResponse<GetBalanceBean>>() {
                        }.getType();
                        HttpResponse<GetBalanceBean> rootData = JsonUtils.getGson().fromJson(result, type);
                        response:
                        {
                            // A non-200 status or a null balance skips the block with no message.
                            // Otherwise the raw balance is saved in UserManager before the
                            // formatted value is shown.
                            if (rootData.getStatus() != 200 || rootData.getBody().getBalance() == null) {
                                break response;
                            }
                            UserManager.getInstance().saveBalance(rootData.getBody().getBalance());//存余额信息
                            view.showBalance(PriceFormatter.formatDecimal(rootData.getBody().getBalance()));
                        }
                    }
                }));
    }

    public void loadPayActivities() {
        addSubscription(model.getPayActivities()
        .compose(RxSchedulers.ioToMain())
        .subscribe(new ResultCallback<String>() {
            @Override
            public void accept(String s) {
                // The body is first read as a generic JsonObject. After the 200 check, its "data"
                // array is converted to a PayActivityBean list for the view.
                Type type = new TypeToken<HttpResponse<JsonObject>>() {
                }.getType();
                HttpResponse<JsonObject> rootData = JsonUtils.getGson().fromJson(s, type);
                if (rootData.getStatus() != 200) {
                    view.showToast(rootData.getMessage());
                    return;
                }
                type = new TypeToken<List<PayActivityBean>>() {
                }.getType();
                List<PayActivityBean> activityList = JsonUtils.getGson().fromJson(rootData.getBody().getAsJsonArray("data"), type);
                new StringBuilder().append("accept: \n").append(activityList.size());
                view.showPayActivities(activityList);
            }
        }));
    }

    /**
     * payState is not used; the call only asks the view to open the waiter chat.
     */
    public void resetPayState(int payState){
        view.startWaiterChat(null);
    }


    /**
     * All six fields go to the repository unchanged. Status -1062 reads the message as an integer
     * limit, so that message must be numeric; for example, message "3" gives showLimitCount(3).
     * Status -1063 shows a limit of 0, and other failures show the message as a toast. Every
     * failure branch hides loading. On 200 the input is cleared and the body goes to
     * onPayApplySuccess, with no hideLoading call here.
     */
    public void submitPayApply(String bankName, String bankNum, String name, String bankIdentification,
                               String bankAddr, int appActivityId) {
        addSubscription(model.submitPayApply(bankName, bankNum, name, bankIdentification, bankAddr, appActivityId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String s) {
                        Type type = new TypeToken<HttpResponse<PayApplyBean>>(){}.getType();
                        HttpResponse<PayApplyBean> rootData = JsonUtils.getGson().fromJson(s, type);
                        if (rootData.getStatus() == 200){
                            view.clearInput();
                            view.onPayApplySuccess(rootData.getBody());

                        }else if (rootData.getStatus() == -1062){
                            view.showLimitCount(Integer.parseInt(rootData.getMessage()));
                            view.hideLoading();

                        }else if (rootData.getStatus() == -1063){
                            view.hideLoading();
                            view.showLimitCount(0);

                        }else {
                            view.hideLoading();
                            view.showToast(rootData.getMessage());
                        }
                    }
                }));
    }
}
