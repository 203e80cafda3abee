/*
 * Fetches the invite revenue ranking and parses the JSON reply into a list of revenue rows. The
 * view gets either that list or the server's error message, and LoadingDialog is dismissed as soon
 * as the reply arrives.
 */
package im.presenter.trend;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.contract.IncomeRankView;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.InvitationInfoBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter2;

import java.lang.reflect.Type;
import java.util.List;
import io.reactivex.functions.Consumer;

/**
 * /invite/topRevenue: the ranking of invite revenue.
 */
public class IncomeRankPresenter extends BasePresenter2<IncomeRankView> {
    MessageRepository api;

    public IncomeRankPresenter(MessageRepository apiService) {
        this.api = apiService;
    }

    public void loadIncomeRank() {
        addSubscription(api.getTopRevenue().compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // The dialog is dismissed before parsing, so it closes on every delivered reply,
                // whatever its status.
                LoadingDialog.dismiss();
                // The TypeToken keeps the generic list type that Gson needs; a plain class literal
                // would lose it to erasure.
                Type type = new TypeToken<HttpResponse<List<InvitationInfoBean.RevenueListBean>>>() {
                }.getType();
                HttpResponse<List<InvitationInfoBean.RevenueListBean>> response = JsonUtils.getGson().fromJson(s, type);
                if (response.getStatus() == 200) {
                    view.showIncomeRank(response.getBody());
                } else {
                    view.showError(response.getMessage());
                }
            }
        }));
    }
}
