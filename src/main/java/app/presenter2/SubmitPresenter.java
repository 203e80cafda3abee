/*
 * Sends an agent application through the MessageRepository and reports the outcome on an
 * EmptyStateView.
 */
package app.presenter2;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.web.support.HttpResponse;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.EmptyStateView;
import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;

public class SubmitPresenter extends BasePresenter2<EmptyStateView> {

    /**
     * Repository that is set once by the constructor.
     */
    private MessageRepository model;

    public SubmitPresenter(MessageRepository model) {
        this.model = model;
    }

    /**
     * Submits content to dest. The dialog closes before the status check; a non-200 status shows
     * the message, and success calls onEmptyState with no data from the body.
     */
    public void submit(int dest, String content) {
        addSubscription(
                model.applyAgent(dest, content)
                        .compose(RxSchedulers.io())
                        .subscribe(
                                new ResultCallback<String>() {
                                    @Override
                                    public void accept(String s) {
                                        LoadingDialog.dismiss();
                                        // Parsed as the raw HttpResponse class, since only status
                                        // and message are read.
                                        HttpResponse b = JsonUtils.getGson().fromJson(s, HttpResponse.class);
                                        if (b.getStatus() != 200) {
                                            view.showError(b.getMessage());
                                            return;
                                        }
                                        view.onEmptyState();
                                    }
                                }
                        )
        );
    }
}
