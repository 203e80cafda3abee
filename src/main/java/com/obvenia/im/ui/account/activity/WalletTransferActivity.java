/*
 * Lets the user move money between a main wallet and one sub-wallet from a balance list, with a
 * title-bar toggle switching between transfer-in and transfer-out. initView reads any preselected
 * sub-wallet, shows a loading dialog and asks the presenter for config and balances.
 * showBalanceQuery stores the result in balanceData and redraws the wallet row, and
 * showRawResponse renders the intro text. The submit button sends type, direction and amount to
 * the presenter, and dismissLoading reports success, reloads balances and clears the amount.
 * balanceData, selectedProductType and isTransferOut are shared across the handlers, and those
 * reading balances assume a query result has arrived.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.BalanceQueryBean;
import com.zzhoujay.richtext.RichText;

import app.helper.JsonUtils;
import app.helper.PriceFormatter;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter2.BalancePresenter;
import app.view.BalanceView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletTransferActivity extends BaseActivity<BalancePresenter> implements BalanceView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_wallet_name)
    TextView tvWalletName;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_balance_in)
    TextView tvBalanceIn;
    @BindView(R.id.tv_balance_max_hint)
    TextView tvBalanceMaxHint;
    @BindView(R.id.btn_get_qr)
    Button btnGetQr;
    /**
     * -1 means no sub-wallet is chosen yet; the value is set from the launching intent, from the
     * picker's result, or from the first balance entry.
     */
    int selectedProductType = -1;
    BalanceQueryBean balanceData;
    int transferMode;
    private boolean requestSent;
    /**
     * false for transfer into a sub-wallet, true for transfer out to the main wallet; the
     * title-bar toggle flips it.
     */
    private boolean isTransferOut;

    private void refreshWalletViews(int transferMode) {
        updateWalletViews();
    }

    /**
     * Redraws the wallet row for the current mode from balanceData. With a chosen type, the
     * matching entry's name and balance are shown. With none and transferMode at 0, the first
     * entry is picked and becomes the selection, which needs a non-empty list.
     */
    private void updateWalletViews() {
        if (selectedProductType != -1) {
            for (BalanceQueryBean.BalanceListBean bean : balanceData.getBalanceList()) {
                if (bean.getProductType() == selectedProductType) {
                    tvWalletName.setText(bean.getProductName());
                    tvBalanceIn.setText("(" + PriceFormatter.formatDecimal(Double.parseDouble(bean.getProductBalance())) + ")");
                    break;
                }
            }
        } else if (transferMode == 0) {
            selectedProductType = balanceData.getBalanceList().get(0).getProductType();
            tvWalletName.setText(balanceData.getBalanceList().get(0).getProductName());
            tvBalanceIn.setText("(" + PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getBalanceList().
                    get(0).getProductBalance())) + ")");
        }

        if (!isTransferOut) {
            etAmount.setFocusable(true);
            etAmount.setFocusableInTouchMode(true);
            ivArrow.setVisibility(View.VISIBLE);
            // pos stays 0 when no entry matches selectedProductType, so an unknown type falls back
            // to the first wallet's name and balance.
            int pos = 0;
            for (int i = 0; i < balanceData.getBalanceList().size(); i++) {
                if (balanceData.getBalanceList().get(i).getProductType() == selectedProductType) {
                    pos = i;
                    break;
                }
            }
            tvBalanceMaxHint.setText("本次最多可转入" + PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getMainBalance())) + "元");
            tvWalletName.setText(balanceData.getBalanceList().get(pos).getProductName());
            tvBalanceIn.setText("(" + PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getBalanceList().
                    get(pos).getProductBalance())) + ")");
        } else {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etAmount.getWindowToken(), 0);
            etAmount.setFocusable(false);
            etAmount.setFocusableInTouchMode(false);
            etAmount.setText(balanceData.getTotalBalance());
            tvWalletName.setText("主钱包");
            ivArrow.setVisibility(View.GONE);
            // In transfer-out mode the amount is fixed at total minus main balance. For total
            // "150.00" and main "100.00" it is formatDecimal(50.0), and the same figure becomes
            // the cap in the hint.
            etAmount.setText(PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getTotalBalance()) - Double.parseDouble(balanceData.getMainBalance())));
            tvBalanceMaxHint.setText("本次最多可转出" + PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getTotalBalance()) - Double.parseDouble(balanceData.getMainBalance())) + "元");
            // The parenthesised balance now shows the main wallet, the destination in this mode.
            tvBalanceIn.setText("(" + PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getMainBalance())) + ")");
        }
    }

    @Override
    public void showRawResponse(JSONObject object) {
        try {
            List<String> sugMoneyList = new ArrayList<>();
            // When present, transferMoney is a comma-separated list; "100,500" becomes "100元" and
            // "500元" in sugMoneyList.
            if (object.has("transferMoney")) {
                if (object.getString("transferMoney") != null) {
                    for (String s : object.getString("transferMoney").split(",")) {
                        sugMoneyList.add(s + "元");
                    }
                }
            }
            // A missing transferInfo key makes getString throw JSONException, which is caught
            // below and leaves tvIntro unchanged.
            RichText.from(object.getString("transferInfo")).into(tvIntro);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBalanceQuery(BalanceQueryBean bean) {
        balanceData = bean;
        // These two lines show totals first; refreshWalletViews then overwrites tvBalanceIn and,
        // in either mode, the cap hint for the current selection.
        tvBalanceIn.setText("(" + PriceFormatter.formatDecimal(Double.parseDouble(bean.getTotalBalance())) + ")");
        tvBalanceMaxHint.setText("本次最多可转入" + PriceFormatter.formatDecimal(Double.parseDouble(bean.getMainBalance())) + "元");
        refreshWalletViews(transferMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's choice is applied only for a result code of 0 with data, read from the
        // type, name and amount extras. A non-numeric amount throws after type and name are
        // already updated, leaving the old balance text.
        if (resultCode == 0 && data != null) {
            try {
                selectedProductType = data.getIntExtra("type", -1);
                tvWalletName.setText(data.getStringExtra("name"));
                tvBalanceIn.setText("(" + PriceFormatter.formatDecimal(Double.parseDouble(data.getStringExtra("amount"))) + ")");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handlers declared in this class.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_in)
    public void onViewClicked1() {
        // In transfer-out mode the amount is locked, so tapping the row does nothing.
        if (isTransferOut) {
            return;
        }
        etAmount.requestFocus();
        InputMethodManager imm = (InputMethodManager) etAmount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etAmount, 0);

    }


    @OnClick({R.id.iv_back, R.id.tv_all_amount, R.id.btn_get_qr, R.id.rl_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            // Fills in the maximum: total minus main when transferring out, otherwise the main
            // balance string as received. For example, total "150.00" and main "100.00" gives 50
            // formatted for out and "100.00" for in.
            case R.id.tv_all_amount:
                etAmount.setText(isTransferOut ? PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getTotalBalance()) - Double.parseDouble(balanceData.getMainBalance()))
                        : balanceData.getMainBalance());
                break;
            case R.id.btn_get_qr:
                // Commas are stripped before sending, so a displayed "1,000.50" is submitted as
                // "1000.50".
                LoadingDialog.show(this, "转账中...");
                // "1" 为转入，"2" 为转出
                presenter.submitForm(selectedProductType, !isTransferOut ? "1" : "2"
                        , etAmount.getText().toString().replace(",", "").trim());
                break;
            // Clicks on rl_out are accepted but do nothing.
            case R.id.rl_out:
                break;
            case R.id.rl_in:
                if (!isTransferOut) {
                    startActivityForResult(new Intent(this, SelectWalletActivity.class).
                            putExtra("walletData", JsonUtils.toJson(balanceData)).
                            putExtra("out", isTransferOut), 0);
                }
                break;
        }
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        // The launching intent may preselect a sub-wallet through the subWallet extra; without it,
        // the first balance entry is used once balances arrive.
        selectedProductType = getIntent().getIntExtra("subWallet", -1);
        tvTitle.setText("转入子钱包");
        tvText.setText("转出");
        tvText.setVisibility(View.VISIBLE);
        // The toggle reads isTransferOut before flipping it at the end, so each branch sets up the
        // mode being switched to: when currently out, the views are rebuilt for transfer-in, and
        // the reverse. It reads balanceData, so it assumes balances have loaded.
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The use-all link is shown only when entering transfer-in mode, and the toggle's
                // label names the opposite direction it would switch to next.
                findViewById(R.id.tv_all_amount).setVisibility(isTransferOut ? View.VISIBLE : View.GONE);
                String actionStr = !isTransferOut ? "转入" : "转出";
                tvText.setText(actionStr);
                tvTitle.setText(isTransferOut ? "转入子钱包" : "转出到主钱包");
                if (isTransferOut) {
                    etAmount.setFocusable(true);
                    etAmount.setFocusableInTouchMode(true);
                    ivArrow.setVisibility(View.VISIBLE);
                    int pos = 0;
                    for (int i = 0; i < balanceData.getBalanceList().size(); i++) {
                        if (balanceData.getBalanceList().get(i).getProductType() == selectedProductType) {
                            pos = i;
                            break;
                        }
                    }
                    tvBalanceMaxHint.setText("本次最多可转入" + PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getMainBalance())) + "元");
                    tvWalletName.setText(balanceData.getBalanceList().get(pos).getProductName());
                    tvBalanceIn.setText("(" + PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getBalanceList().
                            get(pos).getProductBalance())) + ")");
                } else {
                    // Hiding the keyboard is wrapped in try so a failure there does not stop the
                    // views from switching to transfer-out.
                    try {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etAmount.getWindowToken(), 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    etAmount.setFocusable(false);
                    etAmount.setFocusableInTouchMode(false);
                    etAmount.setText(balanceData.getTotalBalance());
                    tvWalletName.setText("主钱包");
                    ivArrow.setVisibility(View.GONE);
                    etAmount.setText(PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getTotalBalance()) - Double.parseDouble(balanceData.getMainBalance())));
                    tvBalanceMaxHint.setText("本次最多可转出" + PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getTotalBalance()) - Double.parseDouble(balanceData.getMainBalance())) + "元");
                    tvBalanceIn.setText("(" + PriceFormatter.formatDecimal(Double.parseDouble(balanceData.getMainBalance())) + ")");
                }
                // Flipping last keeps every check above on the old mode.
                isTransferOut = !isTransferOut;
            }
        });
        LoadingDialog.show(this, "数据加载中...");
        presenter.loadTcgConfigAndBalances();
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s.length() > 0 && Double.parseDouble(s.toString()) > 0) {
                        btnGetQr.setEnabled(true);
                    } else {
                        btnGetQr.setEnabled(false);
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showLoading() {
        requestSent = true;
    }

    @Override
    public void dismissLoading() {
        ToastUtil.show("转账成功");
        presenter.loadTcgConfigAndBalances();
        etAmount.setText("");
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_transfer;
    }


}
