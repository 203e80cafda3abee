package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.BankBean;

import java.util.List;

/**
 * Bank selection contract. getBankAccountNumber is the only method that returns a value, reading
 * the account number from the view.
 */
public interface BankSelectView extends BaseView {
    void showBankListEmpty();

    void showBankNameError(String bankName);

    void showBankSaved();

    void showBankProgress();

    void showBankList(List<BankBean> list);

    void showBankSelected(int position);

    void showBankAdded();

    void showBankAccountError(String msg);

    String getBankAccountNumber();
}
