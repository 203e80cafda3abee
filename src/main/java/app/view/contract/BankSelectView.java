package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.BankBean;

import java.util.List;

/**
 * Bank card list contract. getTitle is the only method that returns a value, reading the bind
 * type name (the card list's title) from the view.
 */
public interface BankSelectView extends BaseView {
    void goBackToBankInfo();

    void showToast(String message);

    void hideLoading();

    void showRefreshing();

    void showBankCards(List<BankBean> list);

    void onBankCardDeleted(int position);

    void hideRefreshing();

    void showLoading(String msg);

    String getTitle();
}
