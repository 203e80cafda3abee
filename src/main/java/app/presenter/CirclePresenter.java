/*
 * Loads and pages circle posts and handles comments and votes on them. Each method sends a
 * repository request through RxSchedulers.applySchedulers, registers it with addDisposable, and
 * parses the JSON reply with Gson into an HttpResponse, where status 200 means success. Post lists
 * go to the CircleView. Comment and vote results go to a per-call RequestCallBack from
 * CircleFragment, which gets onSucceed or onError. Failure messages are still toasted through the
 * view.
 */
package app.presenter;

import app.view.contract.CircleView;
import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.RxSchedulers;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.CirclesBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.main.fragment.CircleFragment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.helper.JsonUtils;

public class CirclePresenter extends BasePresenter2<CircleView> {

    MessageRepository model;

    public CirclePresenter(MessageRepository model) {
        this.model = model;
    }

    /**
     * page is final so the callback can test it. For example, loading page 0 clears the list and
     * shows the first batch, and then page 1 appends the second batch after it.
     */
    public void loadCircles(final int page, int pageSize, int circleId) {
        addDisposable(model.getCircles(page, pageSize, circleId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        // The TypeToken keeps the CirclesBean parameter, so getBody returns a
                        // typed bean whose getData gives the post list.
                        Type t = new TypeToken<HttpResponse<CirclesBean>>() {
                        }.getType();
                        HttpResponse<CirclesBean> result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            // the first page replaces what is shown
                            if (page == 0) view.clearCircles();
                            view.showCircles(result.getBody().getData());
                        } else {
                            // Only the failure branch stops the refresh indicator here.
                            view.stopRefresh();
                            view.showToast(result.getMessage());
                        }
                    }
                }));
    }


    /**
     * Posts a comment (or a reply to replyUserId) and hands the returned comment to the callback.
     */
    public void submitComment(final int circleId, String content, int replyUserId, final CircleFragment.RequestCallBack callBack) {
        addDisposable(model.submitComment(circleId, content, replyUserId)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        Type t = new TypeToken<HttpResponse<CirclesBean.CircleBean.CommentBean>>() {
                        }.getType();
                        HttpResponse<CirclesBean.CircleBean.CommentBean> result = JsonUtils.getGson().fromJson(json, t);
                        // With a null callBack, a 200 reply does not return early. It falls
                        // through, skips onError, and still toasts the response message.
                        if (result.getStatus() == 200) {
                            if (callBack != null) {
                                callBack.onSucceed(result.getBody());
                                return;
                            }
                        }
                        if (callBack != null) {
                            callBack.onError();
                        }
                        // Reached on any non-200 status, and also on a 200 status when callBack is
                        // null.
                        view.showToast(result.getMessage());
                    }
                }));
    }


    /**
     * Fetches one page of comments for circleId. The reply is parsed as a whole CircleBean.
     */
    public void loadCommentPage(int circleId, int page, int pageSize, final CircleFragment.RequestCallBack callBack) {
        addDisposable(model.getCircleComments(circleId, page, pageSize)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        Type t = new TypeToken<HttpResponse<CirclesBean.CircleBean>>() {
                        }.getType();
                        HttpResponse<CirclesBean.CircleBean> result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            if (callBack != null) {
                                // Only the comment list of the returned CircleBean is passed on,
                                // not the post itself.
                                callBack.onSucceed(result.getBody().getComment());
                                return;
                            }
                        }

                        if (callBack != null)
                            callBack.onError();
                        view.showToast(result.getMessage());
                    }
                }));
    }


    /**
     * Votes on a circle post: type 1 is a thumbs up, 2 a thumbs down. On success the callback gets
     * the type sent, not response data, so the caller can update the post locally.
     */
    public void thumbCircle(int circleId, final int type, final CircleFragment.RequestCallBack callBack) {
        addDisposable(model.thumbCircle(circleId, type)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String json) {
                        // A raw HttpResponse suffices here because only the status and message are
                        // read, and the body is ignored.
                        Type t = new TypeToken<HttpResponse>() {
                        }.getType();
                        HttpResponse result = JsonUtils.getGson().fromJson(json, t);
                        if (result.getStatus() == 200) {
                            if (callBack != null) {
                                // The same null-callBack fall-through as in submitComment applies:
                                // a 200 reply with no callback still shows the response message.
                                callBack.onSucceed(type);
                                return;
                            }
                        }

                        if (callBack != null)
                            callBack.onError();
                        view.showToast(result.getMessage());
                    }
                }));
    }

}
