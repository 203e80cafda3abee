/*
 * Drives a balance screen from a MessageRepository: one method sends a fund transfer, and the
 * other chains a config request with a balance sync. Each request is run through
 * RxSchedulers.io(), subscribed with a ResultCallback and registered with addSubscription from
 * BasePresenter2. Every response arrives as a JSON string and is parsed with the shared Gson into
 * HttpResponse. A response counts as failed unless its status is exactly 200, and on failure its
 * message goes to view.showError. The static LoadingDialog and the view's own loading methods are
 * separate, and each callback dismisses the dialog on the paths noted below.
 */
package app.presenter2;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.BalanceQueryBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.BalanceView;
import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BalancePresenter extends BasePresenter2<BalanceView> {

    /**
     * Source of the Rx streams for every request here; it is set once in the constructor and never
     * replaced.
     */
    private MessageRepository model;

    public BalancePresenter(MessageRepository model) {
        this.model = model;
    }

    /**
     * Sends a transfer for the given platform, password and amount. The dialog is dismissed before
     * the status is checked, so it closes on both outcomes. On success only view.dismissLoading is
     * called, and nothing from the body is passed on.
     */
    public void submitForm(int platform, String password, String amount) {
        addSubscription(
                model.transferFund(platform, password, amount)
                        .compose(RxSchedulers.io())
                        .subscribe(
                                new ResultCallback<String>() {
                                    @Override
                                    public void accept(String s) {
                                        LoadingDialog.dismiss();
                                        // The raw HttpResponse type is enough here because only
                                        // status and message are read, never the body.
                                        Type t = new TypeToken<HttpResponse>() {
                                        }.getType();
                                        HttpResponse b = JsonUtils.getGson().fromJson(s, t);
                                        // Any other status, including other 2xx codes such as 201,
                                        // takes the error path and skips dismissLoading.
                                        if (b.getStatus() != 200) {
                                            view.showError(b.getMessage());
                                            return;
                                        }
                                        view.dismissLoading();
                                    }
                                }
                        )
        );
    }
    
    /**
     * First fetches the TCG config. Only when that succeeds does it sync all balances, and it also
     * hands the config response's body to the view as raw JSON.
     */
    public void loadTcgConfigAndBalances() {
        // The balance sync is subscribed from inside the config callback, so it starts only after
        // a config response with status 200 has been parsed.
        addSubscription(
                model.getTcgConfig()
                        .compose(RxSchedulers.io())
                        .subscribe(
                                new ResultCallback<String>() {
                                    @Override
                                    public void accept(String s) {
                                        // The config step dismisses the loading dialog only when
                                        // the config request fails. Otherwise it is dismissed in the
                                        // nested query callback.
                                        Type t = new TypeToken<HttpResponse>() {
                                        }.getType();
                                        HttpResponse b = JsonUtils.getGson().fromJson(s, t);
                                        if (b.getStatus() != 200) {
                                            LoadingDialog.dismiss();
                                            view.showError(b.getMessage());
                                            return;
                                        }
                                        // on success, sync all balances and pass on the first response's body
                                        addSubscription(
                                                model.syncAllBalances()
                                                        .compose(RxSchedulers.io())
                                                        .subscribe(
                                                                new ResultCallback<String>() {
                                                                    @Override
                                                                    public void accept(String s) {
                                                                        // On this path the view's showLoading is called
                                                                        // first, and then the static dialog left open by the
                                                                        // config step is closed. The error branch below runs
                                                                        // after both.
                                                                        view.showLoading();
                                                                        LoadingDialog.dismiss();
                                                                        // The typed token makes Gson build a
                                                                        // BalanceQueryBean for the body, which
                                                                        // showBalanceQuery receives.
                                                                        Type b_t = new TypeToken<HttpResponse<BalanceQueryBean>>() {
                                                                        }.getType();
                                                                        HttpResponse<BalanceQueryBean> balanceQueryBean = JsonUtils.getGson().fromJson(s, b_t);
                                                                        // A failed query shows its message and does not call
                                                                        // showBalanceQuery. The raw config body may still
                                                                        // reach the view.
                                                                        if (balanceQueryBean.getStatus() != 200) {
                                                                            view.showError(balanceQueryBean.getMessage());
                                                                            return;
                                                                        }
                                                                        view.showBalanceQuery(balanceQueryBean.getBody());
                                                                    }
                                                                }
                                                        )
                                        );
                                        // This runs right after the query is started, not after it
                                        // completes, so showRawResponse usually comes before
                                        // showBalanceQuery. s here is the config response, not the
                                        // query response.
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            // getJSONObject throws if body is missing or is not an
                                            // object. In that case showRawResponse is skipped,
                                            // while the sync that was already started still runs.
                                            view.showRawResponse(jsonObject.getJSONObject("body"));
                                        } catch (JSONException ex) {
                                            // A parse failure is only printed, and no error
                                            // reaches the view.
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                        )
        );
    }
}
