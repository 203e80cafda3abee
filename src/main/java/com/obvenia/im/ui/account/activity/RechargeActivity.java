/*
 * Builds the recharge screen: the title bar gets a text link that opens the recharge history, and
 * a RechargeFragment fills the container with arguments for its title and scrolling. It also keeps
 * a firstPage flag that callers set.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.main.fragment.RechargeFragment;

public class RechargeActivity extends SimpleActivity {

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);

        TextView tvText = (TextView) findViewById(R.id.tv_text);
        tvText.setText("充值记录");
        tvText.setVisibility(View.VISIBLE);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HistoryActivity.class).putExtra("type", 3);
                startActivity(intent);
            }
        });
        // The detail icon is hidden because the bar's text slot now serves as the history link.
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("充值");
        // The arguments must be attached before the transaction commits so the fragment can read
        // them when created.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTitle", false);
        bundle.putBoolean("noScroll", true);
        Fragment fragment = new RechargeFragment();
        fragment.setArguments(bundle);
        // Using replace rather than add means a fragment already in the container is swapped out,
        // not stacked, when initView runs again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * Called from the pager with true on its first page and false on the others (not from any
     * network listener). It keeps that flag; the screen gesture it would gate is not in the tree.
     */
    public void onNetworkStateChanged(boolean firstPage) {
        this.firstPage = firstPage;
    }

    /**
     * Starts as true until the first call to onNetworkStateChanged.
     */
    boolean firstPage = true;
}
