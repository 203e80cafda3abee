/*
 * Shows fund records through the HistoryFragment declared in the layout, starting with today from
 * midnight to now. The type popup sets the money type and trade catalog on the fragment. The date
 * popup hands the fragment a period code. Each choice reloads the list. The arrow beside each
 * filter flips while its popup is open and flips back when the popup is dismissed.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.account.activity.HistorySearchActivity;
import com.obvenia.im.ui.account.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

import app.helper.DateUtils;
import app.ui.gamehistory.DateFilterPopup;
import app.ui.gamehistory.GameHistoryPopup;

/**
 * 交易明细: the user's fund records (HistoryFragment in query type 2, the int "type" extra),
 * filtered by money type and trade catalog (GameHistoryPopup, fed by App.moneyLogCatalogs, which
 * MineFragment loads before opening this screen) and by period (DateFilterPopup).
 */
public class TradeDetailActivity extends SimpleActivity {
    TextView tvTitle;
    TextView tvType;
    TextView tvDate;
    ImageView ivType;
    ImageView ivDate;

    /**
     * Taken from the fragment the layout declares under R.id.fragment rather than created here.
     */
    private HistoryFragment historyFragment;
    private GameHistoryPopup typePopup;
    private DateFilterPopup datePopup;
    /**
     * The options are built once, so their selected flags persist between openings and the popup
     * shows the last choice.
     */
    private List<DateFilterPopup.DateOption> dateOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_detail2;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("交易明细");
        tvType.setText("全部");
        tvDate.setText("今天");
        // The popup starts with an empty list because the options are passed on each show call.
        // DateOption is an inner class, so the popup must exist before the options can be created.
        datePopup = new DateFilterPopup(this, new ArrayList<DateFilterPopup.DateOption>());
        dateOptions = new ArrayList<>();
        // Only 今天 starts selected, which matches the initial range set below.
        dateOptions.add(datePopup.new DateOption("今天", "today", true));
        dateOptions.add(datePopup.new DateOption("昨天", "yesterday", false));
        dateOptions.add(datePopup.new DateOption("最近七天", "recent7days", false));

        historyFragment = (HistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // A missing "type" extra falls back to 2.
        historyFragment.setQueryType(getIntent().getIntExtra("type", 2));
        // Appending " 00:00:00" to today's date gives the start of the day, and the end is the
        // current time.
        historyFragment.setStartDate(DateUtils.getToday() + " 00:00:00");
        historyFragment.setEndDate(DateUtils.getNow());
        // The initial load; later loads happen only after a filter choice.
        historyFragment.loadData(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_detail:
                // The search screen always gets type 2, whatever type this screen was opened with.
                startActivity(new Intent(this, HistorySearchActivity.class).putExtra("type", 2));
                break;
        }
    }

    public void onViewClicked1(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                // The popup is created on the first tap and reused after that.
                if (typePopup == null) typePopup = new GameHistoryPopup(this);
                ivType.setImageResource(R.drawable.gdb);
                // The dismiss listener is set again before each show, so the arrow always resets
                // when the popup closes.
                typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivType.setImageResource(R.drawable.gda);
                    }
                });
                typePopup.show(view, 0.5f, 0, new GameHistoryPopup.OnCatalogSelectedListener() {
                    @Override
                    public void onSelected(GameHistoryPopup.TradeCatalogItem item) {
                        // Dismissing first resets the arrow before the choice is applied.
                        typePopup.dismiss();
                        tvType.setText(item.text);
                        // Both filters are set before a single reload. The catalog string is
                        // parsed as an int, so "-1" clears the game code and "12" is passed
                        // through.
                        historyFragment.setTabType(item.moneyType);
                        // Negative catalogs are the "不限" entries: the whole money type.
                        historyFragment.setGameCode(Integer.parseInt(item.tradeCatalog) < 0 ? null : item.tradeCatalog);
                        historyFragment.loadData(true);
                    }
                });
                break;
            case R.id.ll_date:
                ivDate.setImageResource(R.drawable.gdb);
                datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivDate.setImageResource(R.drawable.gda);
                    }
                });
                // The same option objects are passed each time, so their selected flags carry
                // over.
                datePopup.show(view, 0.5f, 0, dateOptions, new DateFilterPopup.DateSelectListener() {
                    @Override
                    public void onItemSelected(DateFilterPopup.DateOption option) {
                        datePopup.dismiss();
                        selectDate(option);
                    }
                });
                break;
        }
    }

    /** Today, yesterday (a full day) or the last seven days up to now; the list is reloaded. */
    private void selectDate(DateFilterPopup.DateOption option) {
        // Compares by identity, so exactly the chosen option is selected and the others are
        // cleared.
        for (DateFilterPopup.DateOption o : dateOptions) o.selected = o == option;
        tvDate.setText(option.title);
        // The fragment turns the code ("today", "yesterday" or "recent7days") into its own date
        // range and reloads.
        historyFragment.loadDateRange(option.code);
    }
}
