package com.obvenia.im.ui.account.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.account.fragment.HistoryFragment;

import app.helper.DateUtils;

/**
 * Records in a HistoryFragment, chosen by the int "type" extra: 1 game records, 3 recharges,
 * 4 withdrawals, anything else the money log (query type 2). A search (HistorySearchActivity,
 * opened from iv_detail) comes back with "isSearch" and the "startTime"/"endTime" range, and for
 * game records the "gameType", "gameName" and "gameAction".
 */
public class HistoryActivity extends SimpleActivity {
    ImageView tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        Intent intent = getIntent();
        final int type = intent.getIntExtra("type", 2);
        int queryType = type == 1 || type == 3 || type == 4 ? type : 2;
        ((TextView) findViewById(R.id.tv_title)).setText(type == 1 ? "游戏记录" : type == 3 ? "充值记录" : type == 4 ? "提现记录" : "资金明细");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HistoryActivity.this, HistorySearchActivity.class).putExtra("type", type)
                        .putExtra("homeCatalogs", getIntent().getStringExtra("homeCatalogs")));
            }
        });

        HistoryFragment historyFragment = (HistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        historyFragment.setQueryType(queryType);
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        boolean isSearch = intent.getBooleanExtra("isSearch", false);
        historyFragment.setStartDate(isSearch && startTime != null && !startTime.isEmpty() ? startTime : DateUtils.getToday() + " 00:00:00");
        historyFragment.setEndDate(isSearch && endTime != null && !endTime.isEmpty() ? endTime : DateUtils.getNow());
        if (type == 1) {
            historyFragment.setGameType(intent.getStringExtra("gameType"));
            String gameName = intent.getStringExtra("gameName");
            historyFragment.setTitle(gameName == null ? "" : gameName);
            String gameAction = intent.getStringExtra("gameAction");
            if (gameAction != null && !gameAction.isEmpty()) {
                historyFragment.setKeyword(gameAction);
            }
        }
        historyFragment.loadData(true);
    }
}
