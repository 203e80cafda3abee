/*
 * Lists payment notices. initView puts an empty adapter on the list and asks the presenter to
 * load, and the presenter answers through the BalanceView callbacks: showBalanceList replaces
 * every row and showBalanceHelper appends one. Both callbacks scroll to the last row so the newest
 * notice is in view. The inner adapter fills each row according to the notice type and opens the
 * history screen on tap, and leaving the screen asks the presenter to refresh the balance.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.BalanceHelperBean;
import com.obvenia.im.ui.account.activity.HistoryActivity;
import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.helper.DateUtils2;
import app.presenter.BalancePresenter;
import app.view.contract.BalanceView;

import java.util.ArrayList;
import java.util.List;

public class BalanceHelperActivity extends BaseActivity<BalancePresenter> implements BalanceView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_balance)
    ListView lvBalance;

    private List<BalanceHelperBean> balanceList;
    private BalanceHelperAdapter balanceAdapter;

    @Override
    public void showBalanceHelper(BalanceHelperBean bean) {
        // Inserting at getCount() appends: with 5 rows the notice goes to index 5, and the scroll
        // target is 5 as well.
        balanceAdapter.insertAt(balanceAdapter.getCount(), bean);
        lvBalance.smoothScrollToPosition(balanceAdapter.getCount() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the refresh is requested as the screen goes away, not
        // when it opens.
        presenter.refreshBalance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_helper;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected void initView() {
        tvTitle.setText("支付小助手");
        statusBarHelper.setTranslucent(false);
        balanceList = new ArrayList<>();
        balanceAdapter = new BalanceHelperAdapter(this, balanceList, R.layout.item_helper_balance);
        lvBalance.setAdapter(balanceAdapter);
        // The load is requested only after the adapter is set, because both callbacks write into
        // balanceAdapter.
        presenter.loadBalance();
    }

    @Override
    public void showBalanceList(List<BalanceHelperBean> list) {
        balanceAdapter.setItems(list);
        lvBalance.smoothScrollToPosition(balanceAdapter.getCount() - 1);
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    /**
     * Fills one item_helper_balance row per BalanceHelperBean; the type codes "02", "03" and "04"
     * pick the title and the label texts.
     */
    class BalanceHelperAdapter extends BaseListAdapter<BalanceHelperBean> {

        public BalanceHelperAdapter(Context context, List<BalanceHelperBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int viewType, BalanceHelperBean bean) {
            // A new listener is set on each bind, replacing the old one on cv_item, so a tap uses
            // the bean bound most recently. Type "02" opens HistoryActivity with type 3; every
            // other type opens it with type 4.
            holder.itemView.findViewById(R.id.cv_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getType().equals("02"))
                        startActivity(new Intent(getContext(), HistoryActivity.class).putExtra("type", 3));
                    else startActivity(new Intent(getContext(), HistoryActivity.class).putExtra("type", 4));
                }
            });
            holder.setText(R.id.tv_date, DateUtils2.formatDate(DateUtils2.toDate(bean.getTime())));
            // Reset to black before the switch, so only "04" rows end with colorPrimaryDark,
            // whatever color the view held before.
            holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.black));
            // Each case sets the refusal hint and reason visibility itself; only "04" shows them
            // and fills the reason from getInfo. Any other type value gets only the date, the
            // black status color and the click listener.
            switch (bean.getType()) {
                case "02":
                    holder.setText(R.id.tv_title, "充值到账提醒");
                    holder.setText(R.id.tv_amount_hint, "到账金额：");
                    holder.setText(R.id.tv_bank_hint, "充值方式：");
                    holder.setText(R.id.tv_apply_time_hint, "到账时间：");
                    holder.setText(R.id.tv_status_hint, "充值状态：");
                    holder.setText(R.id.tv_amount, bean.getAmount());
                    holder.setText(R.id.tv_bank, bean.getPayType());
                    holder.setText(R.id.tv_apply_time, bean.getDateTime());
                    holder.setText(R.id.tv_status, bean.getStatus());
                    holder.setVisibility(R.id.tv_refuse_hint, View.GONE);
                    holder.setVisibility(R.id.tv_refuse_reason, View.GONE);
                    break;
                case "03":
                    holder.setText(R.id.tv_title, "提现成功提醒");
                    holder.setText(R.id.tv_amount_hint, "提现金额：");
                    holder.setText(R.id.tv_bank_hint, "提现银行：");
                    holder.setText(R.id.tv_apply_time_hint, "申请时间：");
                    holder.setText(R.id.tv_status_hint, "提现状态：");
                    holder.setText(R.id.tv_amount, bean.getAmount());
                    holder.setText(R.id.tv_bank, bean.getPayType());
                    holder.setText(R.id.tv_apply_time, bean.getDateTime());
                    holder.setText(R.id.tv_status, bean.getStatus());
                    holder.setVisibility(R.id.tv_refuse_hint, View.GONE);
                    holder.setVisibility(R.id.tv_refuse_reason, View.GONE);
                    break;
                case "04":
                    holder.setText(R.id.tv_title, "提现失败提醒");
                    holder.setText(R.id.tv_amount_hint, "提现金额：");
                    holder.setText(R.id.tv_bank_hint, "提现银行：");
                    holder.setText(R.id.tv_apply_time_hint, "申请时间：");
                    holder.setText(R.id.tv_status_hint, "提现状态：");
                    holder.setText(R.id.tv_amount, bean.getAmount());
                    holder.setText(R.id.tv_bank, bean.getPayType());
                    holder.setText(R.id.tv_apply_time, bean.getDateTime());
                    holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.colorPrimaryDark));
                    holder.setText(R.id.tv_status, bean.getStatus());
                    holder.setVisibility(R.id.tv_refuse_hint, View.VISIBLE);
                    holder.setVisibility(R.id.tv_refuse_reason, View.VISIBLE);
                    holder.setText(R.id.tv_refuse_reason, bean.getInfo());
                    break;
            }
        }
    }
}
