package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.BalanceQueryBean;
import com.obvenia.im.model.bean.User;

/**
 * Mine tab contract: the balance and its query, reloading, stopping the refresh spin, the user
 * from the server, and the trade detail page.
 */
public interface BalanceQueryView extends BaseView {

    void showBalance(String balance);

    void showBalanceQuery(BalanceQueryBean queryBean);

    void reload();

    void stopRefresh();

    void bindUser(User user);

    void openTradeDetail();
}
