package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.PayActivityBean;
import com.obvenia.im.model.bean.PayApplyBean;
import com.obvenia.im.model.bean.User;

import java.util.List;

/**
 * Recharge contract: the pay apply reply and its later push, the pending-order count, the
 * balance, the waiter chat, the activity list, clearing the form, and the submitted order.
 */
public interface RechargeView extends BaseView {
    void onPayApplySuccess(PayApplyBean pay);

    void onPayApplyReceived(PayApplyBean bean);

    void showLimitCount(int count);

    void hideLoading();

    void startWaiterChat(User info);

    void showBalance(String balance);

    void showPayActivities(List<PayActivityBean> list);

    void clearInput();

    void onOrderSubmitted();
}
