/*
 * Income-detail screen that reuses the HistoryFragment declared in its layout in summary mode.
 * initView fixes the fragment's query type, tab, game code and summary flag, then loads the range
 * from today to now. Tapping the date bar opens a DateFilterPopup with three options. The popup
 * and its option list are both built on the first tap and reused after that. Picking an option
 * turns its code into a start/end pair, pushes the pair into the fragment, reloads it and closes
 * the popup.
 */
package com.obvenia.im.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.account.fragment.HistoryFragment;

import app.helper.DateUtils;
import app.ui.gamehistory.DateFilterPopup;

import java.util.ArrayList;
import java.util.List;

public class OwnerIncomeDetailActivity extends SimpleActivity {
    @BindView(R.id.iv_date)
    ImageView ivDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Created lazily by onViewClicked1 and reused on every later tap, so its dismiss listener is
     * simply set again each time.
     */
    DateFilterPopup datePopup;
    List<DateFilterPopup.DateOption> dateOptions;
    HistoryFragment historyFragment;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_detail2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Back closes the screen through finishActivity.
     */
    @OnClick({R.id.iv_back,R.id.iv_detail})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
        }
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        // The type filter is hidden, so in practice only the date filter reaches onViewClicked1.
        llType.setVisibility(View.GONE);
        tvTitle.setText("收益详情");
        // The fragment comes from the inflated layout under R.id.fragment, so this must run after
        // the layout is set. The setters must all come before loadData so the first query uses
        // them.
        historyFragment = (HistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        historyFragment.setQueryType(2);
        historyFragment.setTabType("3");
        historyFragment.setGameCode("58");
        historyFragment.setSummaryMode(true);
        historyFragment.setStartDate(DateUtils.getToday());
        historyFragment.setEndDate(DateUtils.getNow());
        historyFragment.loadData(true);

    }

    /**
     * Both ids are routed here, but the switch acts only on ll_date. The option list is passed to
     * show on every tap.
     */
    @OnClick({R.id.ll_date, R.id.ll_type})
    public void onViewClicked1(final View view) {
        if (datePopup == null) {
            datePopup = new DateFilterPopup(this, dateOptions);
        }
        if (dateOptions == null) {
            dateOptions = new ArrayList<>();
            dateOptions.add(datePopup.new DateOption("今天", "today", true));
            dateOptions.add(datePopup.new DateOption("昨天", "yesterday", false));
            dateOptions.add(datePopup.new DateOption("最近七天", "recent7days", false));
        }
        switch (view.getId()) {
            case R.id.ll_date:
                // The date label is highlighted while the popup is open. The dismiss listener
                // below restores the normal icon and black text however the popup closes.
                tvDate.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivDate.setImageResource(R.drawable.gdb);


                datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivDate.setImageResource(R.drawable.gda);
                        tvDate.setTextColor(getResources().getColor(R.color.black));
                    }
                });

                // The popup is placed horizontally at the centre of the tapped bar (its x plus
                // half its width), with a y offset of 0.
                datePopup.show(view, view.getX() + view.getWidth() / 2, 0, dateOptions, new DateFilterPopup.DateSelectListener() {
                    @Override
                    public void onItemSelected(DateFilterPopup.DateOption option) {
                        tvDate.setText(option.title);
                        // The defaults are start = today and end = now, and each case overrides
                        // part of them. For example, "yesterday" sets the range to yesterday
                        // 00:00:00 through 23:59:59, and "recent7days" starts at getDaysAgo7
                        // 00:00:00 and keeps end = now. An unknown code leaves both defaults.
                        String startDate = DateUtils.getToday();
                        String endDate = DateUtils.getNow();
                        switch (option.code) {
                            case "today":
                                startDate = DateUtils.getToday() + " 00:00:00";
                                break;
                            case "yesterday":

                                endDate = DateUtils.getYesterday() + " 23:59:59";
                                startDate = DateUtils.getYesterday() + " 00:00:00";
                                break;
                            case "recent7days":
                                startDate = DateUtils.getDaysAgo7() + " 00:00:00";
                                break;
                        }

                        // The new range must be set before loadData(true) so the reload queries
                        // it. dismiss then closes the popup, which triggers the dismiss listener's
                        // styling reset.
                        historyFragment.setStartDate(startDate);
                        historyFragment.setEndDate(endDate);
                        historyFragment.loadData(true);
                        datePopup.dismiss();
                    }
                });

                break;
        }
    }
}
