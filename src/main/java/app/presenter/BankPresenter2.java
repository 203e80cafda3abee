/*
 * Fetches the user's bank cards and deletes a card, then turns each JSON reply into calls on the
 * view. Both methods first show a progress indicator on the view. Each then starts a
 * MessageRepository request through addSubscription, parses the reply string with Gson into
 * HttpResponse, and branches on its status.
 */
package app.presenter;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.GetBankListBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.view.contract.BankSelectView;

public class BankPresenter2 extends BasePresenter2<BankSelectView> {

    MessageRepository model;

    public BankPresenter2(MessageRepository messageRepository) {
        this.model = messageRepository;
    }

    /**
     * silverBankAbb goes unchanged to model.getBankCards. The refresh indicator is hidden as soon
     * as any reply arrives, before the status check. A non-200 reply leaves the labelled block
     * early and ends with no message at all.
     */
    public void loadBankCards(String silverBankAbb) {
        view.showRefreshing();
        addSubscription(model.getBankCards(silverBankAbb)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        view.hideRefreshing();
                        response:
                        {
                            Type type = new TypeToken<HttpResponse<GetBankListBean>>() {
                            }.getType();
                            HttpResponse<GetBankListBean> baseResponse = JsonUtils.getGson().fromJson(result, type);
                            if (baseResponse.getStatus() != 200) {
                                break response;
                            }
                            // A 200 reply with a non-empty data list shows the cards. If the list
                            // is empty (size 0), the view goes back to bank info and shows a toast
                            // made from a fixed prompt joined with view.getTitle().
                            if (baseResponse.getBody().getData().size() > 0) {
                                view.showBankCards(baseResponse.getBody().getData());
                            } else {
                                view.goBackToBankInfo();
                              view.showToast("请先绑定"+ view.getTitle());

                            }
                        }

                    }
                }));
    }


    /**
     * position is not sent to the server. It is passed back to onBankCardDeleted on success so the
     * view knows which row went away. Every status path hides the loading dialog first. Status 600
     * and any other non-200 status both show the server message as a toast.
     */
    public void deleteBankCard(int bankId, int position) {
        view.showLoading("正在删除...");
        addSubscription(model.deleteBankCard(bankId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        Type type = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse rootData = (HttpResponse) JsonUtils.getGson().fromJson(result, type);
                        response:
                        {
                            if (rootData.getStatus() == 200) {
                                view.hideLoading();
                                view.showToast("删除成功");
                                view.onBankCardDeleted(position);
                            } else if (rootData.getStatus() == 600) {
                                view.hideLoading();
                                    view.showToast(rootData.getMessage());

                            } else {
                                view.hideLoading();
                                view.showToast(rootData.getMessage());
                            }
                        }

                    }
                }));
    }

}
