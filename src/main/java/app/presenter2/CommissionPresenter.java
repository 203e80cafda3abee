/*
 * Fetches the agent commission settings through getAgentConfig and shows them on a CommissionView.
 * The reply is parsed with Gson into HttpResponse<CommissionDataBean>. A 200 status passes the
 * body to showCommission, and any other status shows the server message as a toast.
 */
package app.presenter2;

import com.obvenia.im.model.bean.CommissionDataBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.model.MessageRepository;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.CommissionView;
import com.obvenia.im.base.BasePresenter2;
import io.reactivex.functions.Consumer;

public class CommissionPresenter extends BasePresenter2<CommissionView> {
    private MessageRepository model;

    public CommissionPresenter(MessageRepository model) {
        this.model = model;
    }

    public void loadCommission() {
        addSubscription(model.getAgentConfig().compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                // The dialog is dismissed before parsing, so it closes whichever status comes
                // back.
                LoadingDialog.dismiss();
                Type type = new TypeToken<HttpResponse<CommissionDataBean>>() {
                }.getType();
                HttpResponse<CommissionDataBean> entity = JsonUtils.getGson().fromJson(json, type);
                if (entity.getStatus() != 200) {
                    view.showToast(entity.getMessage());
                } else {
                    view.showCommission(entity.getBody());
                }
            }
        }));
    }
}
