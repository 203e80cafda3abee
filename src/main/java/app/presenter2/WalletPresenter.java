/*
 * Serves a BankView with withdrawal requests, the balance, the bound bank card and a USDT rate
 * from the repository. Each handler parses the JSON reply with Gson, using a TypeToken when the
 * body is needed and the raw HttpResponse class when only the status and message matter. It then
 * maps the status onto one of the view's callbacks.
 */
package app.presenter2;

import com.obvenia.im.model.bean.BankBean;
import com.obvenia.im.model.bean.GetBalanceBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.model.MessageRepository;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.view.BankView;
import com.obvenia.im.base.BasePresenter2;
import io.reactivex.functions.Consumer;

public class WalletPresenter extends BasePresenter2<BankView> {
    private MessageRepository model;

    public WalletPresenter(MessageRepository model) {
        this.model = model;
    }

    /**
     * Status mapping: 200 shows the fixed text 申请成功 through showBankInfo with true; 303 goes to
     * showBankError; 603 shows the server message through showBankInfo with true. 500, 600, 602 or
     * any unlisted code, such as 404, shows a toast.
     */
    public void applyWithdraw(int bankId, double balance, String fundPassword) {
        addSubscription(model.applyWithdraw(bankId, balance, fundPassword).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                HttpResponse entity = JsonUtils.getGson().fromJson(json, HttpResponse.class);

                if (entity.getStatus() == 200) {
                    view.showBankInfo("申请成功", true);
                } else if (entity.getStatus() == 303) {
                    view.showBankError(entity.getMessage());
                } else if (entity.getStatus() == 500) {
                    view.showToast(entity.getMessage());
                } else if (entity.getStatus() == 600) {
                    view.showToast(entity.getMessage());
                } else if (entity.getStatus() == 602) {
                    view.showToast(entity.getMessage());
                } else if (entity.getStatus() == 603) {
                    view.showBankInfo(entity.getMessage(), true);
                } else {
                    view.showToast(entity.getMessage());
                }
            }
        }));
    }

    public void loadBalance() {
        addSubscription(model.getBalance().compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                Type type = new TypeToken<HttpResponse<GetBalanceBean>>() {
                }.getType();
                HttpResponse<GetBalanceBean> entity = JsonUtils.getGson().fromJson(json, type);
                if (entity.getStatus() != 200) {
                    // A failed balance request clears the bank info before the toast, while
                    // loadBankCard does the same two steps in the reverse order.
                    view.clearBankInfo();
                    view.showToast(entity.getMessage());
                } else {
                    view.showBalance(entity.getBody().getBalance());
                }
            }
        }));
    }

    public void loadBankCard() {
        addSubscription(model.getBankCard().compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                Type type = new TypeToken<HttpResponse<BankBean>>() {
                }.getType();
                HttpResponse<BankBean> entity = JsonUtils.getGson().fromJson(json, type);
                if (entity.getStatus() != 200) {
                    view.showToast(entity.getMessage());
                    view.clearBankInfo();
                } else {
                    view.onBankBound(entity.getBody());
                }
            }
        }));
    }

    public void loadUsdtRate() {
        addSubscription(model.getUsdtRate().compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                // The body is a plain JSON string, read as HttpResponse<String> and shown through
                // showBankName.
                Type type = new TypeToken<HttpResponse<String>>() {
                }.getType();
                HttpResponse<String> entity = JsonUtils.getGson().fromJson(json, type);
                // Unlike the other handlers here, success is tested first; any non-200 status
                // shows the server message.
                if (entity.getStatus() == 200) {
                    view.showBankName(entity.getBody());
                } else {
                    view.showToast(entity.getMessage());
                }
            }
        }));
    }
}
