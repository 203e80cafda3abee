/*
 * Shows one rule screen whose title and body come from the launching Intent. The body is either an
 * image loaded from the "rule" extra or HTML rendered into a TextView. The "ruleType" extra
 * chooses which one, and the view not used is hidden.
 */
package com.obvenia.im.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.zzhoujay.richtext.RichText;

import app.helper.ImageLoader2;

public class H5ActivityIntroActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_intro)
    ImageView ivIntro;

    @BindView(R.id.content)
    TextView content;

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
        String ruleType = getIntent().getStringExtra
                ("ruleType");
        String title = getIntent().getStringExtra
                ("title");
        tvTitle.setText(title);
        // Without a ruleType there is nothing to show, so the screen closes right away. A value
        // other than "0" or "1" leaves both views as the layout defines them.
        if (ruleType == null) {
            finishActivity();
        }else{
            if(ruleType.equals("0")){
                //规则类型[0=图片;1=文字]
                ImageLoader2.with(this).loadImage(
                        ivIntro, getIntent().getStringExtra("rule"));

                // Hides the text view so only the loaded image takes the space.
                content.setVisibility(View.GONE);
            }else if(ruleType.equals("1")){
                //规则类型[0=图片;1=文字]
                RichText.fromHtml(getIntent().getStringExtra("rule")).into(
                        content);
                // Hides the image view so only the rendered HTML shows.
                ivIntro.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_intro;
    }
}
