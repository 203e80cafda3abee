/*
 * Detail screen for one pay way. initView parses the "payWaysBean" JSON extra, titles the screen
 * with the way's pay-type text, and places a RechargeDetailFragment in fl_container. The fragment
 * is built from the parsed bean, the "showRate" flag (false when absent) and the "payCatalog"
 * string.
 */
package com.obvenia.im.ui.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.PayListBean;
import com.obvenia.im.ui.main.fragment.RechargeDetailFragment;

import app.helper.JsonUtils;

public class RechargeSelectActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        PayListBean.PayWaysBean payWaysBean = JsonUtils.fromJson(getIntent().getStringExtra("payWaysBean"), PayListBean.PayWaysBean.class);
        // The parsed bean is used without a null check, so the caller must always pass a parseable
        // "payWaysBean" extra.
        tvTitle.setText(payWaysBean.getPayTypeText());

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, RechargeDetailFragment.newInstance(payWaysBean,
                getIntent().getBooleanExtra("showRate", false), getIntent().getStringExtra("payCatalog"))).commit();
    }
}
