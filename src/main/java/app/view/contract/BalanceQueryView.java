package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.BalanceQueryBean;
import com.obvenia.im.model.bean.User;

/**
 * Balance query contract with loading, empty, error and refresh states, plus a user's balance
 * taken from a User bean.
 */
public interface BalanceQueryView extends BaseView {

    void showBalanceError(String text);

    void showBalanceQuery(BalanceQueryBean queryBean);

    void showBalanceEmpty();

    void showBalanceLoading();

    void showUserBalance(User info);

    void showBalanceRefresh();
}
