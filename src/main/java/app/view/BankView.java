/*
 * View callbacks for bank details: balance, bank name, errors, clearing, and the result of binding
 * a bank.
 */
package app.view;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.BankBean;

public interface BankView extends BaseView {
    void clearBankInfo();
    void showBalance(Double balance);
    void showBankError(String error);
    void showBankInfo(String bankName, boolean isNewBank);
    void showBankName(String bankName);
    void onBankBound(BankBean bankInfo);
}
