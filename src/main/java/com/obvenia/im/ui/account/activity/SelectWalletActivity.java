/*
 * Lists the sub-wallets from a JSON extra and returns the tapped one to the caller. initView
 * parses the extra once and gives the list to WalletAdapter. The item click listener reads the
 * tapped bean back through the AdapterView, packs three of its fields into a fresh result intent,
 * and closes the page. There is no selection state. A tap both chooses and finishes, so the list
 * is never shown with a mark.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.BalanceQueryBean;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.helper.JsonUtils;
import app.helper.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the sub-wallet to transfer into, for WalletTransferActivity. Extras: "walletData" (the
 * BalanceQueryBean as JSON) and "out". The choice goes back with result code 0, which is what the
 * caller reads, in "type" (productType), "name" (productName) and "amount" (productBalance).
 */
public class SelectWalletActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_type)
    ListView lvType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_wallet;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("选择钱包");
        BalanceQueryBean walletData = JsonUtils.fromJson(getIntent().getStringExtra("walletData"), BalanceQueryBean.class);
        // A null bean or a null balance list becomes an empty list, so the adapter never gets null
        // and the page opens with no rows.
        final List<BalanceQueryBean.BalanceListBean> wallets = walletData != null && walletData.getBalanceList() != null
                ? walletData.getBalanceList() : new ArrayList<BalanceQueryBean.BalanceListBean>();
        lvType.setAdapter(new WalletAdapter(this, wallets, R.layout.item_select));
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter's data, so the cast matches the element type
                // given to WalletAdapter.
                BalanceQueryBean.BalanceListBean wallet = (BalanceQueryBean.BalanceListBean) parent.getItemAtPosition(position);
                setResult(0, new Intent().putExtra("type", wallet.getProductType())
                        .putExtra("name", wallet.getProductName())
                        .putExtra("amount", wallet.getProductBalance()));
                finishActivity();
            }
        });
    }

    /**
     * Fills one item_select row per balance entry in the list passed at construction.
     */
    class WalletAdapter extends BaseListAdapter<BalanceQueryBean.BalanceListBean> {

        WalletAdapter(Context context, List<BalanceQueryBean.BalanceListBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int viewType, BalanceQueryBean.BalanceListBean item) {
            // Each row reads name(balance). productBalance is a string that Double.parseDouble
            // turns into a number before PriceFormatter formats it.
            holder.setText(R.id.tv_name, item.getProductName() + "(" + PriceFormatter.formatDecimal(Double.parseDouble(item.getProductBalance())) + ")");
            // The check mark from item_select is hidden on every row, because a tap ends the page
            // instead of marking a choice.
            holder.setVisibility(R.id.iv_selected, View.GONE);
        }
    }
}
