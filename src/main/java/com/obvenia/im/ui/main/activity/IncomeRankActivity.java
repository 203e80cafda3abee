/*
 * Shows a ranking list. initView sets an empty adapter and asks the presenter for the ranking, and
 * showIncomeRank puts the reply into the adapter. Rows are drawn by the static bindRankRow, so
 * another screen can draw the same row through its own adapter.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.InvitationInfoBean;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.helper.ImageLoader2;
import app.misc.LoadingDialog;
import app.view.contract.IncomeRankView;
import im.presenter.trend.IncomeRankPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益排行: the users with the highest invite revenue (/invite/topRevenue), in server order.
 */
public class IncomeRankActivity extends BaseActivity<IncomeRankPresenter> implements IncomeRankView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_rank)
    ListView lvRank;

    private RankAdapter adapter;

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
        return R.layout.activity_income_rank;
    }

    @Override
    protected void initView() {
        tvTitle.setText("收益排行");
        adapter = new RankAdapter(this, new ArrayList<InvitationInfoBean.RevenueListBean>(), R.layout.item_income_rank);
        lvRank.setAdapter(adapter);
        LoadingDialog.show(this, "加载中...");
        presenter.loadIncomeRank();
    }

    @Override
    public void showIncomeRank(List<InvitationInfoBean.RevenueListBean> rankList) {
        // A null reply clears the list rather than leaving earlier rows; otherwise the reply list
        // goes to setItems.
        adapter.setItems(rankList == null ? new ArrayList<InvitationInfoBean.RevenueListBean>() : rankList);
    }

    /** One ranking row: place, avatar, nick (or user name) and revenue. Shared with InviteActivity. */
    static void bindRankRow(Context context, ViewHolder holder, int position, InvitationInfoBean.RevenueListBean item) {
        // Places count from 1, so the row at position 0 shows "1".
        holder.setText(R.id.tv_rank, String.valueOf(position + 1));
        // The user name stands in when the nick is null or empty.
        holder.setText(R.id.tv_nick, item.getNickName() != null && !item.getNickName().isEmpty() ? item.getNickName() : item.getUserName());
        holder.setText(R.id.tv_money, item.getRevenue());
        ImageLoader2.with(context).loadAvatarImage((ImageView) holder.findView(R.id.iv_avatar), item.getAvatar());
    }

    class RankAdapter extends BaseListAdapter<InvitationInfoBean.RevenueListBean> {
        RankAdapter(Context context, List<InvitationInfoBean.RevenueListBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, InvitationInfoBean.RevenueListBean item) {
            // position is the row index in this list, which gives the place number.
            bindRankRow(getContext(), holder, position, item);
        }
    }
}
