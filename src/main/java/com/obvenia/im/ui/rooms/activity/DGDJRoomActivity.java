/*
 * Runs a game room screen that shows the current term with a live countdown, the latest result and
 * a list of earlier terms from a HistoryData, and opens a bet panel over the game fragment.
 * updateHistory is the main entry point. It checks whether the current term is closed by comparing
 * its close time with App.lastUpdated. If the term is still open, it replaces the one-second Timer
 * that moves timeLeft forward and redraws the countdown on the UI thread. openBet shows the bet
 * fragment when rates are already set, otherwise it asks the game fragment for join info, and
 * hideBetPanel undoes the panel. While the panel is visible, touches outside a focused EditText
 * are passed to the registered TouchListeners.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.rooms.fragment.DGDJFragment;
import com.obvenia.im.ui.rooms.fragment.dgdj.DGDJBetFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.compat.ColorCompat;
import app.helper.EventBus;

public class DGDJRoomActivity extends DragonRoomActivity {


    /**
     * True when the current term's close time is at or before App.lastUpdated. It is recomputed on
     * each updateHistory and stays false if the close time fails to parse.
     */
    private boolean closed;

    /**
     * Ticks counted by the running timer; reset to 0 just before each new Timer is scheduled.
     */
    private long elapsedSeconds;

    /**
     * A new Timer replaces this one on each open-term update, because a cancelled java.util.Timer
     * cannot schedule again; onDestroy cancels it.
     */
    Timer timer2 = new Timer();

    @Override
    public void initGameFragment() {
        // The game fragment gets the activity's intent extras as its arguments.
        gameFragment = new DGDJFragment();
        gameFragment.setArguments(getIntent().getExtras());
        setIssueVisibility(true,true);
    }

    public void updateHistory(HistoryData data) {
        if (data == null) {
            return;
        }
        ll_num.setVisibility(View.VISIBLE);
        tv_placeholder.setVisibility(View.GONE);
        tv_countdown.setVisibility(View.VISIBLE);
        issueChanged = false;
        // Term ids longer than 8 characters keep only their last 8, so "1234567890" becomes
        // "34567890" before the suffix is added; history must hold at least one entry.
        tv_periods.setText((data.getHistory().get(0).getTermId().length() > 8 ?
                data.getHistory().get(0).getTermId().substring(data.getHistory().get(0).getTermId().length() - 8) :
                data.getHistory().get(0).getTermId()) + "期");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        closed = false;

        Date curDate =  App.lastUpdated;
        try {
            // Both times use the "yyyy-MM-dd HH:mm:ss" pattern; a term whose close time equals
            // lastUpdated already counts as closed.
            closed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .parse(data.getCurrent().getCloseTime()).getTime() - curDate.getTime() <= 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (closed) {
            // A closed term stops the timer so the closed label is not overwritten by later ticks.
            timeLeft = -1;
            tv_countdown.setText("封盘中");
            if(timer2!=null) timer2.cancel();
        } else {
            long l = 0;
            try {
                // Milliseconds between the term's timestamp and lastUpdated; it stays 0 if the
                // timestamp fails to parse, for example a timestamp 10 s earlier gives 10000.
                l = (App.lastUpdated.getTime() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        .parse(data.getCurrent().getTimestamp()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Cancelling first keeps a single timer writing to the countdown.
            if(timer2!=null) timer2.cancel();
            elapsedSeconds = 0;
            long finalL = l;
            timer2 = new Timer();
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    // elapsedSeconds is reset when a new Timer is scheduled, so each issue's
                    // count starts from its own offset.
                    elapsedSeconds++;
                    // The first tick runs at once with elapsedSeconds 1, so with finalL 10000
                    // timeLeft is 11000 and the label reads "00:11".
                    timeLeft = finalL + 1000 * elapsedSeconds;
                    // TimerTask runs on the Timer's own thread, so the view update is posted to
                    // the UI thread.
                    runOnUiThread(() -> updateCountdown());
                }

                private void updateCountdown() {
                    // 每一秒都要做的事情
                    long tempTimeLeft = timeLeft;
                    // Only minutes within the hour and seconds within the minute are shown;
                    // 3725000 ms gives 125000 % ... → 2 minutes and 5 seconds, "02:05", with hours
                    // dropped.
                    long remianMinute = tempTimeLeft % (3600 * 1000) / (60 * 1000);
                    long reminSecond = (tempTimeLeft % (60 * 1000)) / 1000;

                    // Values below 10 get a leading zero.
                    tv_countdown.setText(String.format("%s:%s",
                            remianMinute < 10 ? "0" + remianMinute : remianMinute + "",
                            reminSecond < 10 ? "0" + reminSecond : reminSecond + ""));
                }
            }, 0, 1000);
            // The issue is set only for open terms.
            setIssue(data.getCurrent().getTermId());
        }
        tv_now_issue.setVisibility(View.VISIBLE);

        tv_now_issue.setText((data.getCurrent().getTermId().length() > 8 ?
                data.getCurrent().getTermId().substring(data.getCurrent().getTermId().length() - 8) :
                data.getCurrent().getTermId()) + "期已开");


        // The detail views are cleared before the latest result fills them.
        tv_detail_2.setText("");
        tv_detail_2.setTextColor(getResources().getColor(R.color.black));
        tv_detail_3.setText("");
        tv_detail_2.setBackgroundResource(android.R.color.transparent);

        String results = "";
        if (data.getHistory().get(0).getResult() != null) {
            // Commas become spaces, so "1,2,3" shows as "1 2 3"; a null result leaves tv_detail
            // empty.
            results = data.getHistory().get(0).getResult().replaceAll(",", " ");
        } else {
            tv_detail_3.setText("");
        }
        tv_detail.setText(results);

        // The list is reused and cleared on each update rather than appended to.
        if (periods == null) {
            periods = new ArrayList<>();
        } else {
            periods.clear();
        }

        // Starts at index 1 because entry 0 is shown in the header; entries with a null or empty
        // result keep the placeholder text.
        for (int i = 1; i < data.getHistory().size(); i++) {
            String result = "正在开奖";
            if (data.getHistory().get(i).getResult() != null &&
                    !data.getHistory().get(i).getResult().isEmpty() && i != 0) {
                result = data.getHistory().get(i).getResult().replaceAll(",", " ");
            }

            // Each row keeps the full term id plus the trimmed label and the result text.
            periods.add(
                    new PeriodInfo(data.getHistory().get(i).getTermId(), (data.getHistory().get(i).getTermId().length() > 8 ?
                            data.getHistory().get(i).getTermId().substring(data.getHistory().get(i).getTermId().length() - 8) :
                            data.getHistory().get(i).getTermId()) + "期", result)
            );
        }
        // A new adapter is built over the refreshed list on every update.
        issueAdapter = new HistoryAdapter(this, periods, R.layout.item_pcegg_num);
        listNums.setAdapter(issueAdapter);
    }

    public void hideBetPanel() {
        // Does nothing until initGameFragment has run; otherwise it restores the game container,
        // hides the bet frame and overlay, closes the emoji view and hides the keyboard.
        if (gameFragment != null) {
            container.setVisibility(View.VISIBLE);
            fl_pk10_bet.setVisibility(View.GONE);
            viewGray.setVisibility(View.GONE);
            if (gameFragment != null) {
                ((DGDJFragment) gameFragment).hideEmojiView();
            }

            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null) {
                try {
                    // Uses the decor view's window token; any exception is printed and ignored.
                    manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created on first showBetFragment and reused afterwards.
     */
    private DGDJBetFragment betFragment;

    public DGDJBetFragment getBetFragment() {
        return betFragment;
    }

    public interface TouchListener {

        void onDispatchTouch(MotionEvent event);
    }

    List<TouchListener> touchListeners = new ArrayList<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN while the bet panel is shown is checked, and the event still goes
        // through normal activity dispatch afterwards.
        if (fl_pk10_bet.getVisibility() == View.VISIBLE && event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, event)) {
                for (TouchListener touchListener : touchListeners) {
                    touchListener.onDispatchTouch(event);
                }
            }
            return super.dispatchTouchEvent(event);
        }

        // Otherwise the window gets the event first, and a consumed event returns true without the
        // activity fallback.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    List<Rates.Rate> rates;

    public List<Rates.Rate> getRates() {
        return rates;
    }

    /**
     * Stores the rates, reuses the existing bet fragment with new limits, and puts it into
     * fl_pk10_bet; commit runs the transaction asynchronously.
     */
    public void showBetFragment(List<Rates.Rate> rates, double min, double max) {
        setRates(rates);
        //投注
        if (betFragment == null) {
            betFragment = new DGDJBetFragment();
        }
        betFragment.setMaxBet(max);
        betFragment.setMinBet(min);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pk10_bet, betFragment).commit();
    }

    /**
     * 触摸区域在一个view的位置
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        // Only a focused EditText can count as touched outside; null or any other view returns
        // false, so listeners are not notified.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds are in window coordinates and the comparisons are strict, so a touch exactly
            // on an edge counts as outside.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 如果点击位置在当前View内则不隐藏键盘
                return false;
            } else {
                // setFocusable(false) drops the EditText's focus, and the next call lets a later
                // touch focus it again.
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }

    public void addTouchListener(TouchListener touchListener) {
        touchListeners.add(touchListener);
    }

    public void setRates(List<Rates.Rate> rates) {
        this.rates = rates;
    }

    /**
     * 提交投注命令
     *
     * @param betInformation 投注的金额等信息
     * @param total          总投注金额
     */
    public void updateFragmentResult(String[] betInformation, int num, double total, List<Map<String, Object>> orderList) {
        ((DGDJFragment) gameFragment).showBatchBetConfirm(betInformation, num, total, orderList, 1, 1, "");
    }

    public void openBet(double min, double max) {
        // With no rates yet, join info is requested using the game type and the "GroupId" extra
        // instead of opening the panel; tapping the grey overlay closes an open panel.
        if (rates != null && rates.size() > 0) {
            showBetFragment(rates, min, max);
            container.setVisibility(View.GONE);
            fl_pk10_bet.setVisibility(View.VISIBLE);

            viewGray.setOnClickListener(v -> hideBetPanel());
            viewGray.setVisibility(View.VISIBLE);
        } else {
            gameFragment.requestJoinInfo(super.getGameType(), getIntent().getExtras().getInt("GroupId"));
        }
    }

    @Override
    public void onLastOpened() {
        // Posts "telllastopened;true" unless tv_detail_3's trimmed text contains 开奖, which yields
        // false.
        EventBus.getInstance().post("telllastopened;" + (tv_detail_3.getText() != null && !tv_detail_3.getText().toString().trim().contains("开奖")));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer so no ticks are posted after the activity is gone.
        timer2.cancel();
    }

    /**
     * Binds each PeriodInfo to a row, reading from the same list instance that updateHistory
     * fills.
     */
    class HistoryAdapter extends BaseListAdapter<PeriodInfo> {
        private final List<PeriodInfo> items;

        public HistoryAdapter(Context context, List<PeriodInfo> items, int layoutId) {
            super(context, items, layoutId);
            this.items = items;
        }


        @Override
        public void convert(ViewHolder viewHolder, int type, int position, PeriodInfo periodInfo) {
            viewHolder.setText(R.id.tv_periods, items.get(position).getName());
            viewHolder.setText(R.id.tv_detail, items.get(position).getDetail());
            // zebra striping for even rows
            if (position % 2 == 0) {
                viewHolder.itemView.setBackgroundColor(ColorCompat.getColor(getApplicationContext(), R.color.item_nums));
            }
        }
    }
}
