/*
 * Shows a CircleFragment under a "圈子" title bar; initView adds it to the container, and the back
 * arrow closes the screen.
 */
package com.obvenia.im.ui.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.main.fragment.CircleFragment;

public class CircleActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("圈子");
        // A new fragment is added only when none was restored into the container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            // commit is asynchronous, so the fragment is attached shortly after initView returns,
            // not during it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new CircleFragment()).commit();
        }
    }

}
