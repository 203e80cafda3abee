/*
 * Drives the bank-card binding screen: it looks up a bank name, loads the bank and city pick
 * lists, and submits the binding. Each request goes through the repository, runs under
 * RxSchedulers.applySchedulers, and is registered with addDisposable so BasePresenter2 can dispose
 * of it. The JSON reply is parsed with Gson into an HttpResponse, where status 200 means success.
 * A successful bind updates the cached user and posts a refresh event before the view is cleared
 * and closed.
 */
package app.presenter;

import app.view.contract.BankView;
import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.storage.UserManager;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.CityInfoBean;
import com.obvenia.im.model.bean.GetBankListBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BankPresenter extends BasePresenter2<BankView> {

    MessageRepository model;

    public BankPresenter(MessageRepository model) {
        this.model = model;
    }

    /**
     * Looks up a bank name from the value passed as realName and hands it to the view. An empty
     * body still calls setBankName, with an empty name.
     */
    public void loadBankName(String realName) {
        addDisposable(model.getBankName(realName)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        // The anonymous TypeToken subclass keeps the generic parameter, so Gson
                        // builds a JsonObject body rather than a plain map.
                        Type t = new TypeToken<HttpResponse<JsonObject>>() {
                        }.getType();
                        HttpResponse<JsonObject> result = JsonUtils.getGson().fromJson(json, t);
                        String name = "";
                        if (result.getBody() != null) {
                            // The body must carry a bankName field for this read to produce a
                            // name.
                            name = result.getBody().get("bankName").getAsString();
                        }
                        view.setBankName(name);
                    }
                }));
    }

    public void loadBankList() {
        view.showLoading();
        addDisposable(model.getBankList()
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        view.hideLoading();
                        Type t = new TypeToken<HttpResponse<GetBankListBean>>() {
                        }.getType();
                        HttpResponse<GetBankListBean> result = JsonUtils.getGson().fromJson(json, t);
                        // Only status 200 reaches the view. On any other status, the loading
                        // indicator is hidden and nothing else is shown.
                        if (result.getStatus() == 200) {
                            view.showBankList(result.getBody());
                        }
                    }
                }));
    }

    public void loadCityList(){
        // Requests the dictionary under the key "city" and shows it once the reply has status 200.
        addDisposable(model.getDictList("city")
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        view.hideLoading();
                        Type t = new TypeToken<HttpResponse<List<CityInfoBean>>>() {
                        }.getType();
                        HttpResponse<List<CityInfoBean>> result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            view.showCityList(result.getBody());
                        }
                    }
                }));
    }

    /**
     * The model takes bankId and cityId before cardNumber, a different order from this method's
     * parameters.
     */
    public void bindBankCard(final String realName, String cardNumber,
                             String bankId, String cityId, String branch) {
        view.showLoading();
        addDisposable(model.bindBankCard(realName, bankId, cityId, cardNumber, branch)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        view.hideLoading();
                        // Parsed with the raw HttpResponse class, since only status and message
                        // are read here.
                        HttpResponse result = JsonUtils.getGson().fromJson(json, HttpResponse.class);
                        if (result.getStatus() == 200) {
                            // Updates the cached user with the new real name and bindBank "1",
                            // then saves it. Posting userInfoRefresh on the EventBus then lets
                            // other screens reload the user info.
                            User user = UserManager.getInstance().getUser();
                            user.setRealName(realName);
                            user.setBindBank("1");
                            UserManager.getInstance().saveUser(user);
                            EventBus.getInstance().post("userInfoRefresh");
                            view.showToast("绑定成功");
                            // resetForm runs before goBack so the form is cleared while it is
                            // still shown.
                            view.resetForm();
                            view.goBack();
                        } else {
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }

}
