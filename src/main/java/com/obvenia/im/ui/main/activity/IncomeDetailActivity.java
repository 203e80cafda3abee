/*
 * Shows the revenue records as a growing list, asking the presenter for one page at a time and
 * appending each reply through showIncomeList. Both the scroll listener and initView call
 * loadMore, which sends the last row's record id as the cursor. Two flags link each request to its
 * reply. loading blocks a second request until the reply or an error arrives, and noMore stops
 * paging once a short page shows the end.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.IncomeDetailBean;
import com.obvenia.im.model.bean.IncomeListItemBean;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.misc.LoadingDialog;
import app.presenter.IncomePresenter;
import app.view.contract.IncomeDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细: the invite revenue records, newest first, loaded a page at a time as the list is
 * scrolled to its end (/invite/revenue/list {lastId, limit}).
 */
public class IncomeDetailActivity extends BaseActivity<IncomePresenter> implements IncomeDetailView {
    /**
     * A reply with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_main)
    ListView lvMain;

    private IncomeAdapter adapter;
    private boolean loading;
    private boolean noMore;

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected void initView() {
        tvTitle.setText("收益明细");
        adapter = new IncomeAdapter(this, new ArrayList<IncomeListItemBean>(), R.layout.item_income_detail);
        lvMain.setAdapter(adapter);
        lvMain.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires whenever the last row is visible, which happens many times per scroll, and
                // loadMore's flags drop the repeats. The totalItemCount check matters because an
                // empty list gives 0 + 0 >= 0 and would otherwise keep asking.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        LoadingDialog.show(this, "加载中...");
        loadMore();
    }

    /** The next page starts after the record id of the last row shown (0 for the first page). */
    private void loadMore() {
        // Without this guard, every onScroll at the end would send a duplicate request for the
        // same lastId.
        if (loading || noMore) return;
        loading = true;
        List<IncomeListItemBean> items = adapter.getItems();
        int lastId = items.isEmpty() ? 0 : items.get(items.size() - 1).getRecordId();
        presenter.loadIncomeList(lastId, PAGE_SIZE);
    }

    @Override
    public void showIncomeList(List<IncomeListItemBean> incomeList) {
        loading = false;
        // With 45 records, pages of 20 and 20 keep paging open, and the third reply of 5 sets
        // noMore. With exactly 40, one more, empty reply is needed to stop.
        if (incomeList == null || incomeList.size() < PAGE_SIZE) {
            noMore = true;
        }
        if (incomeList != null && !incomeList.isEmpty()) {
            adapter.addAll(incomeList);
        }
    }

    @Override
    public void showError(String message) {
        // Clearing loading without setting noMore lets the next scroll to the end ask for the same
        // page again.
        loading = false;
        showToast(message);
    }

    /** The summary belongs to the invite screen; this screen lists the records only. */
    @Override
    public void showIncomeDetail(IncomeDetailBean detailBean) {
    }

    /** Revenue types of the invite programme: 01 bets, 02 recharges, 03 red packets. */
    static String revenueTypeName(String revenueType) {
        if ("01".equals(revenueType)) return "投注收益";
        if ("02".equals(revenueType)) return "充值收益";
        if ("03".equals(revenueType)) return "红包收益";
        // Unknown codes are shown as they came, and null as empty text.
        return revenueType == null ? "" : revenueType;
    }

    class IncomeAdapter extends BaseListAdapter<IncomeListItemBean> {
        IncomeAdapter(Context context, List<IncomeListItemBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, IncomeListItemBean item) {
            holder.setText(R.id.tv_type, revenueTypeName(item.getRevenueType()));
            holder.setText(R.id.tv_time, item.getCreateTime());
            // The revenue is shown with a plus sign in front of the value from the record.
            holder.setText(R.id.tv_money, "+" + item.getRevenue());
        }
    }
}
