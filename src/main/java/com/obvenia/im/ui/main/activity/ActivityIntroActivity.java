/*
 * Shows a rules page: initView sets the title, builds the rules text with the app's channel name
 * in its last item, colors a few fixed phrases and pads the text view. Views come from the
 * ButterKnife bindings, the layout from getLayoutId, and the back arrow closes the screen through
 * onViewClicked.
 */
package com.obvenia.im.ui.main.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.SimpleActivity;
import app.helper.DensityUtil2;

public class ActivityIntroActivity extends SimpleActivity {

    @BindView(R.id.tv_intro)
    TextView tvIntro;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * TargetApi only silences lint; initView calls this on every Android version. Padding is 25dp
     * left, 10dp top and bottom and 0 right, each converted to pixels by DensityUtil2.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void setIntroPadding(){
        tvIntro.setPadding(DensityUtil2.dp2px(this,25.0F),DensityUtil2.dp2px(this,10.0F),0,DensityUtil2.dp2px(this,10.0F));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("活动规则");
        String str = "1、新用户免费获赠1张新手场抢包劵；\n2、老用户每日登陆免费获赠1张新手场抢包券;\n3、新手场：每天首存，或流水达1/2/3/5千各赠1张；\n4、高级场：每天流水达1/2/3/5/8万各赠1张；\n5、豪华场：每天流水达18/28/38/58/88万各赠1张；\n6、礼金1倍流水即可提款；\n7、抢包券隔天清零；\n8、本活动最终解释权归"+App.getInstance().getChannel()+"所有。";
        SpannableString spanStr = new SpannableString(str);
        // indexOf returns only the first match, so only the "免费获赠1张" in item 1 is colored and item
        // 2's is not; 6 is that phrase's length in chars.
        int index = str.indexOf("免费获赠1张");
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#f05044")),index, index+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index2 = str.indexOf("隔天清零");
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#f05044")),index2, index2+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "各赠1张" occurs in items 3, 4 and 5. This span takes the first, the next takes the one
        // found after it, and the one after takes the last, so all three are colored, each 4 chars
        // long.
        int index3 = str.indexOf("各赠1张");
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#f05044")),index3, index3+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#f05044")),str.indexOf("各赠1张",index3+4), str.indexOf("各赠1张",index3+4)+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#f05044")),str.lastIndexOf("各赠1张"), str.lastIndexOf("各赠1张")+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIntro.setText(spanStr);
        setIntroPadding();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

}
