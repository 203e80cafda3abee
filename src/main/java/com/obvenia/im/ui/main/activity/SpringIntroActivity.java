/*
 * Shows a single rule image under a title, both taken from the launching intent; back closes the
 * screen.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;

import app.helper.ImageLoader2;

/**
 * The rules of the spring activity, a picture (the "规则" button of WebviewActivity). Extras:
 * "imageUrl" (the rule image) and "title".
 */
public class SpringIntroActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_intro)
    ImageView ivIntro;

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Hides the layout's content view so only the title bar and the image remain.
        findViewById(R.id.content).setVisibility(View.GONE);
        // The URL comes straight from the extra, so a missing extra passes null to the loader.
        ImageLoader2.with(this).loadImage(ivIntro, getIntent().getStringExtra("imageUrl"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_intro;
    }
}
