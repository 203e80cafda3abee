/*
 * Agent menu: each row opens a statement, subordinate or commission screen, and initView shows the
 * ll_gd row only when the launcher passes showGd as true.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.account.activity.MyCommissionActivity;
import com.obvenia.im.ui.account.activity.StatementActivity;

public class DailiActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_gd)
    LinearLayout llGd;

    @OnClick(R.id.iv_back)
    public void finish1(){
        finishActivity();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * StatementActivity gets type 1 from ll_income, type 2 from ll_gd and no type from ll_manage.
     * intent stays null only for an id outside the five bound ones, and then nothing starts.
     */
    @OnClick({R.id.ll_income, R.id.ll_gd, R.id.ll_xiaji, R.id.ll_fanyong, R.id.ll_manage})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_income:
                intent = new Intent(this, StatementActivity.class).putExtra("type",1);
                break;
            case R.id.ll_gd:
                intent = new Intent(this, StatementActivity.class).putExtra("type",2);
                break;
            case R.id.ll_xiaji:
                intent = new Intent(this, SubordinateActivity.class);
                break;
            case R.id.ll_fanyong:
                intent = new Intent(this, MyCommissionActivity.class);
                break;
            case R.id.ll_manage:
                intent = new Intent(this, StatementActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("代理");
        // A missing extra reads as false and leaves ll_gd at the visibility its layout gives it.
        if (getIntent().getBooleanExtra("showGd",false)){
            llGd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daili;
    }
}
