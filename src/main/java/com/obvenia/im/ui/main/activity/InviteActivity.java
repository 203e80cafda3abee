/*
 * Fills the invite summary screen in two steps. initView shows a loading dialog and asks
 * InvitationPresenter for the data. The presenter answers through showInvitationInfo and
 * showInvitationUrl. showInvitationInfo sets three revenue labels, then rebuilds the
 * activity-terms and ranking containers from scratch, inflating one row per list entry. The header
 * buttons open the income detail, invite code and full ranking screens, and all of them share the
 * fields bound by Butter Knife.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.InvitationInfoBean;

import app.adapter.ViewHolder;
import app.misc.LoadingDialog;
import app.presenter.InvitationPresenter;
import app.view.contract.InvitationView;

import java.util.List;

/**
 * 邀请好友: the user's invite revenue (bets, recharges, red packets), the activity terms, the top
 * of the revenue ranking and the rules (/invite/getUserData, then /invite/rule).
 */
public class InviteActivity extends BaseActivity<InvitationPresenter> implements InvitationView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_activity_intro)
    LinearLayout llActivityIntro;
    @BindView(R.id.ll_rank)
    LinearLayout llRank;
    @BindView(R.id.tv_red_num)
    TextView tvRedNum;
    @BindView(R.id.tv_recharge_income)
    TextView tvRechargeIncome;
    @BindView(R.id.tv_bet_income)
    TextView tvBetIncome;
    @BindView(R.id.tv_intro)
    TextView tvIntro;

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initView() {
        // tvText is the header's right-hand text, hidden by default in the title bar. Here it
        // becomes the link to the income detail screen.
        tvTitle.setText("邀请好友");
        tvText.setText("收益明细");
        tvText.setVisibility(View.VISIBLE);
        LoadingDialog.show(this, "加载中...");
        presenter.loadInvitationInfo();
    }

    @OnClick({R.id.tv_text, R.id.iv_back, R.id.iv_invite_now})
    public void onViewClicked(View view) {
        // Clicks on the header text, the back button and invite-now all land here. An id that is
        // not listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_text:
                startActivity(new Intent(this, IncomeDetailActivity.class));
                break;
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_invite_now:
                startActivity(new Intent(this, InviteCodeActivity.class));
                break;
        }
    }

    /**
     * This overload takes no View and handles only the ranking link.
     */
    @OnClick(R.id.tv_income_rank)
    public void onViewClicked() {
        startActivity(new Intent(this, IncomeRankActivity.class));
    }

    @Override
    public void showInvitationInfo(InvitationInfoBean infoBean) {
        // A null bean leaves every view exactly as it was.
        if (infoBean == null) return;
        InvitationInfoBean.RevenueDataBean revenue = infoBean.getRevenueData();
        // When revenue is null, the labels keep their previous text, but both lists below are
        // still rebuilt.
        if (revenue != null) {
            // orZero makes a missing amount show "0" instead of a blank label.
            tvBetIncome.setText(orZero(revenue.get_$01()));
            tvRechargeIncome.setText(orZero(revenue.get_$02()));
            tvRedNum.setText(orZero(revenue.get_$03()));
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // The container is cleared first, so a second delivery replaces the rows instead of
        // appending duplicates.
        llActivityIntro.removeAllViews();
        List<InvitationInfoBean.ConfigListBean> configs = infoBean.getConfigList();
        if (configs != null) {
            for (InvitationInfoBean.ConfigListBean config : configs) {
                // Inflating with the parent but without attaching gives the row the container's
                // layout params. addView attaches it afterwards.
                View row = inflater.inflate(R.layout.item_invite_config, llActivityIntro, false);
                ((TextView) row.findViewById(R.id.tv_name)).setText(config.getName());
                ((TextView) row.findViewById(R.id.tv_info)).setText(config.getInfo());
                llActivityIntro.addView(row);
            }
        }
        llRank.removeAllViews();
        List<InvitationInfoBean.RevenueListBean> ranks = infoBean.getRevenueList();
        if (ranks != null) {
            // The index goes to bindRankRow so each row knows its place in the ranking, for
            // example 0 for the first entry.
            for (int i = 0; i < ranks.size(); i++) {
                View row = inflater.inflate(R.layout.item_income_rank, llRank, false);
                // The freshly inflated row is wrapped in a ViewHolder. Rows are bound by the same
                // static helper as the full ranking screen, so both look alike.
                IncomeRankActivity.bindRankRow(this, ViewHolder.getOrCreate(null, row), i, ranks.get(i));
                llRank.addView(row);
            }
        }
    }

    /** The rules text of /invite/rule. */
    @Override
    public void showInvitationUrl(String code) {
        tvIntro.setText(code);
    }

    /**
     * A null or empty string becomes "0". Any other text, such as "0.00", passes through
     * unchanged.
     */
    private static String orZero(String value) {
        return value == null || value.isEmpty() ? "0" : value;
    }
}
