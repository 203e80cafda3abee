/*
 * Shows the discover tab, with entries for invites, a circle feed, red packets and activities,
 * each carrying an unread marker driven by static fields on App. initView reads those fields and
 * runs again on every onResume and after the circle is opened, so the markers follow the current
 * App state. A click clears the matching field where there is one, asks MainActivity to refresh
 * its tab badges, and opens the target screen. Web pages receive a URL made from AppConfig.httpUrl
 * plus a path, along with token and title extras.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.AppConfig;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.base.SimpleFragment;
import com.obvenia.im.ui.main.activity.CircleActivity;
import com.obvenia.im.ui.main.activity.InviteActivity;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;

import app.helper.DensityUtil2;

public class FindFragment extends SimpleFragment {
    @BindView(R.id.cl_invite)
    ConstraintLayout llInvite;
    @BindView(R.id.iv_unread_red)
    ImageView ivUnreadRed;
    @BindView(R.id.iv_unread_normal)
    ImageView ivUnreadNormal;
    @BindView(R.id.iv_unread_new)
    ImageView ivUnreadNew;
    @BindView(R.id.iv_unread_invite)
    ImageView ivUnreadInvite;
    @BindView(R.id.iv_unread_circle)
    ImageView ivUnreadCircle;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    Unbinder unbinder;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    private String tag = "FindFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the root view returned by SimpleFragment; onDestroyView releases it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds views in onDestroyView so no stale view references are kept after it.
        unbinder.unbind();
    }

    @Override
    public void initView() {
        new StringBuilder().append("initEventAndData: App.getInstance().isCanInvite()").append(App.getInstance().isLoggedIn());
        if (App.getInstance().isLoggedIn()) {
            llInvite.setVisibility(View.VISIBLE);
        } else {
            llInvite.setVisibility(View.GONE);
        }
        if (App.hasRedPackets) {
            ivUnreadRed.setVisibility(View.VISIBLE);
        } else {
            ivUnreadRed.setVisibility(View.GONE);
        }
        if (App.circleCount != null) {
            ivUnreadCircle.setVisibility(View.VISIBLE);
            tvCircle.setText(App.circleCount.getContent());
        } else {
            ivUnreadCircle.setVisibility(View.GONE);
            tvCircle.setText("");

        }
        if (App.hasNewActivity) {
            ivUnreadNormal.setVisibility(View.VISIBLE);
        } else {
            ivUnreadNormal.setVisibility(View.GONE);
        }
        // Layout request errors, such as getView() having no view, are logged and ignored.
        try {
            getView().requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View viewById = contentView.findViewById(R.id.rl_title);
        if (viewById != null) {
            viewById.setPadding(0, SimpleActivity.getStatusBarHeight(getContext()) + DensityUtil2.px2dip(getContext(), 10.0F), 0, DensityUtil2.px2dip(getContext(), 10.0F));
            ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) viewById.getLayoutParams();
            linearParams.height = linearParams.height + SimpleActivity.getStatusBarHeight(getContext());
            viewById.setLayoutParams(linearParams);
        }
    }


    @OnClick({R.id.ll_invite, R.id.ll_circle, R.id.ll_my_red, R.id.cr_common_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_invite:
                //  邀请好友
                startActivity(new Intent(getContext(), InviteActivity.class));
                break;
            case R.id.ll_circle:
                App.circleCount = null;
                initView();
                MainActivity a = (MainActivity) getActivity();
                if (a != null) {
                    a.updateTabBadges();
                }
                startActivity(new Intent(getContext(), CircleActivity.class));
                break;
            case R.id.ll_my_red:
                //  跳转网页

                startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", AppConfig.httpUrl + "/#/myredpacket").putExtra("activity", true).putExtra("needToken", true).putExtra("title", "我的红包"));
                break;
            case R.id.cr_common_activity:
                App.hasNewActivity = false;
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.updateTabBadges();
                }
                startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", AppConfig.httpUrl + "/#/dailyActivity").putExtra("activity", true).putExtra("needToken", true).putExtra("title", "优惠活动"));
                break;
        }
    }
}
