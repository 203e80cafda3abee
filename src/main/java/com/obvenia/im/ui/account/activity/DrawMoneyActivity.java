/*
 * Withdrawal screen driven by WalletPresenter. initView shows the cached balance and asks the
 * presenter for the balance, the default card and the rate, which come back through the BankView
 * callbacks. bankInfoId is set only by onBankBound and cleared by clearBankInfo, and the confirm
 * button depends on it. Confirm checks the amount, hides the keyboard and opens the password
 * dialog, whose completion sends the withdrawal. The card row and a card error both open
 * BankInfoActivity, and returning from it reloads the card.
 */
package com.obvenia.im.ui.account.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.BankBean;
import com.obvenia.im.ui.main.activity.BankInfoActivity;

import app.dialog.SmileAlertDialog;
import app.helper.PriceFormatter;
import app.helper.StringUtils;
import app.presenter2.WalletPresenter;
import app.storage.UserManager;
import app.ui.gamehistory.InputDialog;
import app.view.BankView;

/**
 * Withdraw: shows the balance, the default card with what it can draw and the USDT rate, takes an
 * amount and, after the 6-digit fund password, applies for the withdrawal to that card.
 */
public class DrawMoneyActivity extends BaseActivity<WalletPresenter> implements BankView {

    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.btn_draw_confirm)
    Button confirm;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.tv_draw_tip)
    TextView tvDrawTip;
    @BindView(R.id.tv_can_draw)
    TextView tvCanDraw;
    @BindView(R.id.tv_rate)
    TextView tvRate;

    /** The default card's id; 0 while no card is bound or loaded. */
    private int bankInfoId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_money;
    }

    @Override
    protected void injectComponent() {
        this.createComponent().inject(this);
    }

    @Override
    protected void initView() {
        // findViewById can return null, so the title and back button are set up only when the
        // layout has them.
        TextView title = findViewById(R.id.tv_title);
        if (title != null) title.setText("提现");
        View back = findViewById(R.id.iv_back);
        if (back != null) back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // The cached balance shows at once; loadBalance then refreshes it through showBalance,
        // which also updates the cache.
        tv_balance.setText(UserManager.getInstance().getBalance());
        presenter.loadBalance();
        // The card arrives in onBankBound or clearBankInfo and the rate in showBankName; the three
        // requests do not depend on each other.
        presenter.loadBankCard();
        presenter.loadUsdtRate();
    }

    /** The card row opens the bank-card screen; the default card is read again on return. */
    @OnClick(R.id.rl_card)
    public void rl_card() {
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(new Intent(this, BankInfoActivity.class), 1);
    }

    /** The amount row puts the cursor in the amount field. */
    @OnClick(R.id.rl_amount)
    public void onViewClicked() {
        et_amount.requestFocus();
        et_amount.setSelection(et_amount.getText().length());
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(et_amount, 0);
    }

    @OnClick(R.id.btn_draw_confirm)
    public void btn_draw_confirm() {
        // The checks run in this order and stop at the first failure: a bound card, a non-empty
        // amount, a number, then more than zero. For example, "abc" fails the parse, and "0" or
        // "-5" fail the last check.
        if (bankInfoId == 0) {
            showError("请先绑定银行卡");
            return;
        }
        String text = et_amount.getText().toString().trim();
        if (text.isEmpty()) {
            showError("请输入提现金额");
            return;
        }
        final double amount;
        try {
            amount = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            showError("请输入正确的金额");
            return;
        }
        if (amount <= 0) {
            showError("请输入正确的金额");
            return;
        }
        // The keyboard is hidden before the password dialog opens. A failure here is only printed
        // and does not stop the withdrawal.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fund password is typed into the 6-digit password dialog; the api hashes it.
        new InputDialog.InputDialogBuilder(this)
                .setTitle("请输入资金密码")
                .setListener(new InputDialog.InputCallback() {
                    @Override
                    public void onComplete(String value, Dialog dialog) {
                        // The dialog closes first. The amount comes from the enclosing method, and
                        // bankInfoId is read from the field at the moment the password is
                        // completed.
                        dialog.dismiss();
                        presenter.applyWithdraw(bankInfoId, amount, value.trim());
                    }
                })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the card screen reloads the default card, whatever resultCode is, so a
        // card added or changed there shows here.
        if (requestCode == 1) presenter.loadBankCard();
    }

    @Override
    public void clearBankInfo() {
        // Resetting bankInfoId to 0 makes the confirm button refuse until a card is bound again.
        bankInfoId = 0;
        tv_name.setText("");
        tv_card.setText("请绑定银行卡");
        tvCanDraw.setText("");
        tvDrawTip.setText("");
    }

    @Override
    public void showBalance(Double balance) {
        // A null balance leaves both the screen and the cache unchanged. Otherwise the cache is
        // updated, so the next initView shows the new value first.
        if (balance == null) return;
        UserManager.getInstance().setBalance(balance);
        tv_balance.setText(PriceFormatter.formatDecimal(balance));
    }

    /** Status 303: the card cannot take this withdrawal; the message leads to the card screen. */
    @Override
    public void showBankError(String error) {
        new SmileAlertDialog.SmileAlertBuilder(this, 1)
                .setMessage(error)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // rl_card reopens the card screen, and returning from it reloads the card
                        // through onActivityResult.
                        rl_card();
                    }
                }).show();
    }

    /** The withdrawal was applied for (200 or 603): the message is shown and the screen closes. */
    @Override
    public void showBankInfo(String message, boolean finish) {
        showToast(message);
        // The balance is reloaded after a withdrawal whether or not the screen closes.
        presenter.loadBalance();
        if (finish) finishActivity();
    }

    /** The USDT rate from /pay/usdtRate. */
    @Override
    public void showBankName(String rate) {
        // A null or empty rate hides the row, and GONE also frees its space.
        if (StringUtils.isEmpty(rate)) {
            tvRate.setVisibility(View.GONE);
        } else {
            tvRate.setVisibility(View.VISIBLE);
            tvRate.setText("USDT汇率：" + rate);
        }
    }

    /** The default card: bank, holder, account, what can be drawn and the limits. */
    @Override
    public void onBankBound(BankBean bank) {
        // A missing card, or one whose id is 0, counts as no card and clears the rows.
        if (bank == null || bank.getBankInfoId() == 0) {
            clearBankInfo();
            return;
        }
        bankInfoId = bank.getBankInfoId();
        tv_name.setText(bank.getBankName());
        String account = bank.getAccount() == null ? "" : bank.getAccount();
        // Only the last four digits of the account are shown.
        tv_card.setText((bank.getName() == null ? "" : bank.getName() + " ")
                + (account.length() > 4 ? "**** " + account.substring(account.length() - 4) : account));
        tvCanDraw.setText(bank.getWithdrawBalance() == null ? "" : bank.getWithdrawBalance());
        // The card's describe text takes priority. Otherwise the limits show only when limitMax is
        // above 0, as the label followed by the min and max joined by a dash.
        if (StringUtils.isNotEmpty(bank.getDescribe())) {
            tvDrawTip.setText(bank.getDescribe());
        } else if (bank.getLimitMax() > 0) {
            tvDrawTip.setText("单笔提现限额：" + bank.getLimitMin() + "-" + bank.getLimitMax());
        }
    }
}
