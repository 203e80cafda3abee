package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.PayActivityBean;
import com.obvenia.im.model.bean.PayApplyBean;
import com.obvenia.im.model.bean.User;

import java.util.List;

/**
 * Recharge contract: the pay apply states (loading, submitted, result, detail, empty, error), an
 * int status, the paying user and a list of activities.
 */
public interface RechargeView extends BaseView {
    void showPayApplyResult(PayApplyBean pay);

    void showPayApplyDetail(PayApplyBean bean);

    void showPayStatus(int status);

    void showPayApplyEmpty();

    void showPayUser(User info);

    void showPayError(String msg);

    void showPayActivities(List<PayActivityBean> list);

    void showPayApplyLoading();

    void showPayApplySubmitted();
}
