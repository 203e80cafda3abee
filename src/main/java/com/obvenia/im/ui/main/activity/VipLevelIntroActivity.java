/*
 * Shows the user's VIP level screen. initView sets the title, reveals the detail icon and asks the
 * presenter to load the level. showVipLevel, the VipLevelView callback, then fills in the current
 * level, its privileges and the next level. Both privilege lists go through showPowers, which
 * rebuilds a container's rows from a list. Clicks on the detail and back icons are routed through
 * one Butter Knife handler.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.AppConfig;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.VipLevelInfoBean;

import app.helper.ImageLoader2;
import app.presenter.VipPresenter;
import app.view.contract.VipLevelView;

import java.util.List;

/**
 * VIP等级: the user's level with its privileges and the next level (/user/level/power); the detail
 * icon opens the VIP promotion page.
 */
public class VipLevelIntroActivity extends BaseActivity<VipPresenter> implements VipLevelView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.ll_right_container)
    LinearLayout llRightContainer;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_level_detail)
    TextView tvLevelDetail;
    @BindView(R.id.tv_my_right)
    TextView tvMyRight;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_level_detail2)
    TextView tvLevelDetail2;
    @BindView(R.id.linearLayout8)
    LinearLayout linearLayout8;
    @BindView(R.id.iv_forever)
    ImageView ivForever;

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_level_intro;
    }

    @Override
    protected void initView() {
        tvTitle.setText("VIP等级");
        llRightContainer.setVisibility(View.VISIBLE);
        ivDetail.setVisibility(View.VISIBLE);
        presenter.loadVipLevel();
    }

    @OnClick({R.id.iv_detail, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_detail:
                // Opens WebviewActivity on the promoVip route under AppConfig.httpUrl, titled
                // VIP礼包; the needToken and activity extras are read by WebviewActivity.
                startActivity(new Intent(this, WebviewActivity.class).putExtra("url", AppConfig.httpUrl + "/#/promoVip")
                        .putExtra("needToken", true).putExtra("activity", true).putExtra("title", "VIP礼包"));
                break;
            case R.id.iv_back:
                finishActivity();
                break;
        }
    }

    @Override
    public void showVipLevel(VipLevelInfoBean levelInfo) {
        // A null bean leaves every view as it was.
        if (levelInfo == null) return;
        VipLevelInfoBean.CurrentLevelBean current = levelInfo.getCurrentLevel();
        if (current != null) {
            tvLevel.setText(current.getLevelName());
            tvLevelDetail.setText("当前等级：" + current.getLevelName());
            List<VipLevelInfoBean.CurrentLevelBean.PowersBean> powers = current.getPowers();
            // The count in the label is the list size, or 0 when the list is null: three powers
            // give 我的特权（3）.
            tvMyRight.setText("我的特权（" + (powers == null ? 0 : powers.size()) + "）");
            showPowers(llContainer, powers);
        }
        VipLevelInfoBean.NextLevelBean next = levelInfo.getNextLevel();
        // A next-level bean whose name is null counts as no next level, so the top-level branch
        // runs.
        if (next != null && next.getLevelName() != null) {
            // A next level exists: its name and the privileges it adds.
            ivForever.setVisibility(View.GONE);
            linearLayout8.setVisibility(View.VISIBLE);
            tvNext.setText("下一等级：" + next.getLevelName());
            tvLevelDetail2.setText(next.getLevelName() + "特权");
            // The next level's powers share the PowersBean type of the current level, so
            // showPowers serves both lists.
            showPowers(linearLayout8, next.getPowers());
        } else {
            // Already the top level, kept for good.
            ivForever.setVisibility(View.VISIBLE);
            linearLayout8.setVisibility(View.GONE);
            tvNext.setText("已是最高等级");
            // Cleared so a previous next level's heading does not linger.
            tvLevelDetail2.setText("");
        }
    }

    /** One row per privilege: icon, title and description. */
    private void showPowers(LinearLayout container, List<VipLevelInfoBean.CurrentLevelBean.PowersBean> powers) {
        // Old rows are removed first, so calling this again for a new bean replaces rows instead
        // of adding to them; a null list leaves the container empty.
        container.removeAllViews();
        if (powers == null) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (VipLevelInfoBean.CurrentLevelBean.PowersBean power : powers) {
            // Inflated with the container as parent but not attached, so the row gets the
            // container's layout params before addView adds it.
            View row = inflater.inflate(R.layout.item_vip_power, container, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(power.getTitle());
            ((TextView) row.findViewById(R.id.tv_info)).setText(power.getInfo());
            // Icon loading is handed to ImageLoader2 with this activity as its context.
            ImageLoader2.with(this).loadImage((ImageView) row.findViewById(R.id.iv_icon), power.getIcon());
            container.addView(row);
        }
    }
}
