/*
 * Loads bet and game history for a GameHistoryView and passes each parsed body to a view method.
 * loadPayContinue and the three paged history loaders call showLoading before the request, and
 * their callbacks call clearHistory whatever status comes back. loadGameRecords fetches one
 * GameHistoryBean and dispatches it to one of many show methods chosen by gameCode, using fixed
 * codes and the GameTypes sets. cancelBetRecord acts on a single HistoryItemBean and returns that
 * same item to the view.
 */
package app.presenter2;

import com.obvenia.im.app.GameTypes;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.GameHistoryBean;
import com.obvenia.im.model.bean.HistoryItemBean;
import com.obvenia.im.model.bean.PayContinueData;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.obvenia.im.base.BasePresenter2;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.view.GameHistoryView;
import io.reactivex.functions.Consumer;

public class GameHistoryPresenter extends BasePresenter2<GameHistoryView> {

    private MessageRepository api;

    public GameHistoryPresenter(MessageRepository api) {
        this.api = api;
    }


    /**
     * Cancels the bet record bound to the item. The item is shown only after the server answers
     * 200. getBind() must not be null.
     */
    public void cancelBetRecord(final HistoryItemBean item) {
        // Concatenating with an empty string turns the bound record id into its text form for the
        // repository.
        addSubscription(api.cancelBetRecord("" + item.getBind().getRecordId())
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        // A raw TypeToken of HttpResponse is enough because only the status and
                        // message are read.
                        Type type = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse response = JsonUtils.getGson().fromJson(json, type);
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            // On success the item passed in is returned to the view; nothing from
                            // the reply body is used.
                            view.showHistoryItem(item);
                        }
                    }
                })
        );
    }

    public void loadPayContinue(final String activityId) {
        // showLoading runs synchronously on the caller's thread, before the request is issued.
        view.showLoading();
        addSubscription(api.getPayContinue(activityId)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        // clearHistory runs as soon as the reply arrives and before parsing, so
                        // the view has already been cleared even if fromJson throws.
                        view.clearHistory();
                        Type type = new TypeToken<HttpResponse<PayContinueData>>() {
                        }.getType();
                        HttpResponse<PayContinueData> response = JsonUtils.getGson().fromJson(json, type);
                        view.clearHistory();
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            view.showPayContinue(response.getBody());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.clearHistory();
                    }
                })
        );
    }

    public void loadHistoryPage(final String bankruptcyDate,
                                final String gameCode,
                                final String openState,
                                final String orderNo,
                                final String parentGameCode,
                                final int pageNum,
                                final int pageSize,
                                final String typeCode) {
        // All eight filters go to the repository in this order; a 200 body goes to
        // showHistoryDetail.
        view.showLoading();
        addSubscription(api.getHistoryPage(bankruptcyDate, gameCode, openState, orderNo, parentGameCode, pageNum, pageSize, typeCode)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        view.clearHistory();
                        Type type = new TypeToken<HttpResponse<GameHistoryBean>>() {
                        }.getType();
                        HttpResponse<GameHistoryBean> response = JsonUtils.getGson().fromJson(json, type);
                        view.clearHistory();
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            view.showHistoryDetail(response.getBody());
                        }
                    }
                })
        );
    }


    public void loadHistoryRecords(final String bankruptcyDate,
                                   final String flag,
                                   final String orderNo,
                                   final int pageNum,
                                   final int pageSize) {
        // Same pattern as loadHistoryPage with five filters; a 200 body goes to showHistoryRecord.
        view.showLoading();
        addSubscription(api.getHistoryRecords(bankruptcyDate, flag, orderNo, pageNum, pageSize)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        view.clearHistory();
                        Type type = new TypeToken<HttpResponse<GameHistoryBean>>() {
                        }.getType();
                        HttpResponse<GameHistoryBean> response = JsonUtils.getGson().fromJson(json, type);
                        view.clearHistory();
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            view.showHistoryRecord(response.getBody());
                        }
                    }
                })
        );
    }


    public void loadHistoryDetails(final String endTime,
                                   final String gameCode,
                                   final String orderNo,
                                   final int pageNum,
                                   final int pageSize) {
        // Uses endTime where the other loaders take bankruptcyDate; a 200 body goes to
        // showHistoryTime.
        view.showLoading();
        addSubscription(api.getHistoryDetails(endTime, gameCode, orderNo, pageNum, pageSize)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        view.clearHistory();
                        Type type = new TypeToken<HttpResponse<GameHistoryBean>>() {
                        }.getType();
                        HttpResponse<GameHistoryBean> response = JsonUtils.getGson().fromJson(json, type);
                        view.clearHistory();
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            view.showHistoryTime(response.getBody());
                        }
                    }
                })
        );
    }

    public void loadGameRecords(final String gameCode,
                                final String bankruptcyDate,
                                final String orderNo,
                                final String parentGameCode,
                                final int pageNum,
                                final int pageSize) {
        // Unlike the loaders above, this method does not call showLoading, and the view is cleared
        // only once, after parsing and before the status check.
        addSubscription(api.getGameRecords(gameCode, bankruptcyDate, orderNo, parentGameCode, pageNum, pageSize)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        Type type = new TypeToken<HttpResponse<GameHistoryBean>>() {
                        }.getType();
                        HttpResponse<GameHistoryBean> response = JsonUtils.getGson().fromJson(json, type);
                        view.clearHistory();
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            // A total of 0 replaces the data list with a new empty ArrayList, so
                            // whichever show method is chosen gets an empty list rather than what
                            // the reply held.
                            if (response.getBody().getTotal() == 0) {
                                response.getBody().setData(new ArrayList<>());
                            }
                            // 按游戏类型分发到对应的展示方法
                            if ("20".equals(gameCode)) {
                                // The chain is tested top to bottom and the first match wins, so
                                // "20" and "23" go to their own methods before any GameTypes set
                                // is checked.
                                view.showHistoryRefund(response.getBody());
                            } else if ("23".equals(gameCode)) {
                                view.showHistoryWin(response.getBody());
                            } else if (GameTypes.PCEGG.contains(gameCode) || GameTypes.AZ10FT.contains(gameCode) || GameTypes.DGDJ.contains(gameCode)) {
                                // PCEGG, AZ10FT and DGDJ codes all share showHistoryPayout.
                                view.showHistoryPayout(response.getBody());
                            } else if (GameTypes.SAICHE.contains(gameCode) || GameTypes.SSC.contains(gameCode) || GameTypes.KS.contains(gameCode) || GameTypes.MH.contains(gameCode)) {
                                // Four GameTypes sets, SAICHE, SSC, KS and MH, share
                                // showHistoryPage.
                                view.showHistoryPage(response.getBody());
                            } else if (GameTypes.HUNDREDNIU.contains(gameCode)) {
                                view.showHistoryStatus(response.getBody());
                            } else if (GameTypes.SAOLEI.contains(gameCode)) {
                                view.showHistoryResult(response.getBody());
                            } else if (GameTypes.NIUNIU.contains(gameCode) || GameTypes.NOWATERNIU.contains(gameCode)) {
                                // NIUNIU and NOWATERNIU codes share showHistoryCancel.
                                view.showHistoryCancel(response.getBody());
                            } else if (GameTypes.BAOBAOCAI.contains(gameCode)) {
                                view.showHistoryScore(response.getBody());
                            } else if (GameTypes.BAOBAONIU.contains(gameCode)) {
                                view.showHistoryRank(response.getBody());
                            } else if (GameTypes.SAOLEICAI.contains(gameCode)) {
                                view.showHistoryStake(response.getBody());
                            } else if ("52".equals(gameCode)) {
                                view.showHistoryEmpty(response.getBody());
                            } else if ("50".equals(gameCode)) {
                                view.showHistoryFee(response.getBody());
                            } else if ("53".equals(gameCode) || "54".equals(gameCode)) {
                                // The two codes "53" and "54" share showHistoryBet.
                                view.showHistoryBet(response.getBody());
                            } else if ("51".equals(gameCode)) {
                                view.showHistoryNote(response.getBody());
                            } else if ("76".equals(gameCode)) {
                                view.showHistoryOdds(response.getBody());
                            } else {
                                // A code matched by none of the checks above ends here, and the
                                // code itself is passed along with the body.
                                view.showHistoryWithTitle(response.getBody(), gameCode);
                            }
                        }
                    }
                }));
    }

}
