/*
 * Picks a records list by the int "type" extra, fills static label-to-code maps from
 * App.moneyLogCatalogs, and loads a HistoryFragment through search(): first with the launch
 * intent, then again with each search result. The search screen gets the same type and the
 * "homeCatalogs" JSON string this screen was started with. search() sets the dates every time,
 * falling back to today from midnight to now when the intent is not a search.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.account.fragment.HistoryFragment;

import app.helper.DateUtils;

import com.obvenia.im.app.App;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.LinkedHashMap;

/**
 * Records in a HistoryFragment, chosen by the int "type" extra: 1 game records, 3 recharges,
 * 4 withdrawals, anything else the money log (query type 2). A search (HistorySearchActivity,
 * opened from iv_detail) comes back with "isSearch", the "startTime"/"endTime" range and the picked
 * "typeName", and for game records the "gameType", "gameName" and "gameAction".
 */
public class HistoryActivity extends SimpleActivity {
    /**
     * Holds the iv_detail ImageView despite its name.
     */
    ImageView tv;

    /**
     * Label-to-code maps for the type picker (HistorySearchTypeActivity): trade catalogs of the
     * income (first) and expense (second) group of the /fund/moneyLog/catalog reply kept in
     * App.moneyLogCatalogs, and the recharge and withdrawal statuses as the records list shows
     * them.
     */
    static LinkedHashMap<String, Object> categoryOneCodes = new LinkedHashMap<>();
    static LinkedHashMap<String, Object> categoryTwoCodes = new LinkedHashMap<>();
    /**
     * Nothing in this class adds to these two maps; while they are empty every lookup in search()
     * returns null, which clears the channel filter.
     */
    public static LinkedHashMap<String, Object> orderStatusCodes = new LinkedHashMap<>();
    public static LinkedHashMap<String, Object> withdrawStatusCodes = new LinkedHashMap<>();

    /**
     * Copies each entry of groups[index].catalogs as text to tradeCatalog. Keys are labels, so a
     * repeated label keeps the last code, and a missing index or key throws JSONException.
     */
    static void readCatalogs(JSONArray groups, int index, LinkedHashMap<String, Object> codes) throws JSONException {
        JSONArray catalogs = groups.getJSONObject(index).getJSONArray("catalogs");
        for (int i = 0; i < catalogs.length(); i++) {
            codes.put(catalogs.getJSONObject(i).getString("text"), catalogs.getJSONObject(i).getString("tradeCatalog"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        // Needs at least two groups: income at index 0 and expense at 1. The static maps are never
        // cleared, so reopening the screen puts the same labels again and overwrites them without
        // duplicating.
        if (App.moneyLogCatalogs instanceof JSONArray && ((JSONArray) App.moneyLogCatalogs).length() > 1) {
            try {
                readCatalogs((JSONArray) App.moneyLogCatalogs, 0, categoryOneCodes);
                readCatalogs((JSONArray) App.moneyLogCatalogs, 1, categoryTwoCodes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Intent intent = getIntent();
        // Defaults to 2; any value other than 1, 3 or 4 maps to query type 2. For example, type 7
        // gives query type 2 and the title 资金明细.
        final int type = intent.getIntExtra("type", 2);
        int queryType = type == 1 || type == 3 || type == 4 ? type : 2;
        ((TextView) findViewById(R.id.tv_title)).setText(type == 1 ? "游戏记录" : type == 3 ? "充值记录" : type == 4 ? "提现记录" : "资金明细");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        tv = findViewById(R.id.iv_detail);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is passed on so the search form offers matching filters; homeCatalogs
                // is forwarded as given and is null when the caller sent none.
                startActivityForResult(new Intent(HistoryActivity.this, HistorySearchActivity.class).putExtra("type", type)
                        .putExtra("homeCatalogs", getIntent().getStringExtra("homeCatalogs")), 123);
            }
        });

        HistoryFragment historyFragment = (HistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        historyFragment.setQueryType(queryType);
        // The launch intent normally lacks isSearch, so this first load uses today's range; a
        // caller that sets it gets its own times applied.
        search(intent, type);
    }

    /** A search comes back (result 123) with its filters for this list's type: reload with them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The type comes from the launch intent, not from the result; a result without isSearch or
        // with another code leaves the list unchanged.
        if (resultCode == 123 && data != null && data.getBooleanExtra("isSearch", false)) {
            search(data, getIntent().getIntExtra("type", 2));
        }
    }

    /** Loads the list with the times and the picked type (its label mapped to its code) that intent carries. */
    private void search(Intent intent, int type) {
        HistoryFragment historyFragment = (HistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        String typeName = intent.getStringExtra("typeName");
        // Types 3 and 4 use the status maps; otherwise the income map is tried first, then
        // expense, so a label present in both resolves to its income code. A null or unknown label
        // gives null.
        Object code = type == 3 ? orderStatusCodes.get(typeName) : type == 4 ? withdrawStatusCodes.get(typeName)
                : categoryOneCodes.containsKey(typeName) ? categoryOneCodes.get(typeName) : categoryTwoCodes.get(typeName);
        // Recharges and withdrawals filter by channel id, where null clears it; other non-game
        // lists filter by game code, with an empty string for no match; game records use gameType
        // below instead.
        if (type == 3 || type == 4) {
            historyFragment.setChannelId(code == null ? null : code.toString());
        } else if (type != 1) {
            historyFragment.setGameCode(code == null ? "" : code.toString());
        }
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        boolean isSearch = intent.getBooleanExtra("isSearch", false);
        // Times from the intent count only for a search and only when non-empty; a search with an
        // empty startTime still starts at today 00:00:00.
        historyFragment.setStartDate(isSearch && startTime != null && !startTime.isEmpty() ? startTime : DateUtils.getToday() + " 00:00:00");
        historyFragment.setEndDate(isSearch && endTime != null && !endTime.isEmpty() ? endTime : DateUtils.getNow());
        if (type == 1) {
            historyFragment.setGameType(intent.getStringExtra("gameType"));
            String gameName = intent.getStringExtra("gameName");
            historyFragment.setTitle(gameName == null ? "" : gameName);
            String gameAction = intent.getStringExtra("gameAction");
            // Only a non-empty action sets the keyword; otherwise any keyword set earlier on the
            // fragment stays in place.
            if (gameAction != null && !gameAction.isEmpty()) {
                historyFragment.setKeyword(gameAction);
            }
        }
        historyFragment.loadData(true);
    }
}
