/*
 * Runs the PK10 room on top of DragonRoomActivity: it installs a Pk10GameFragment, keeps the
 * room's rates as a list plus lookup maps, and swaps the chat container for a Pk10BetFragment
 * panel. Rates reach the activity through openBetPanel; asking for the panel before any arrive
 * makes the game fragment request the room's join data instead. showHistory fills the term header
 * and history list, and restarts a countdown that warns the game fragment ten seconds and one
 * second before the term closes. Taps are watched while the panel shows, so a focused text field
 * loses focus.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.compat.ColorCompat;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.LotteryJoinMessageBean;
import com.obvenia.im.ui.rooms.fragment.Pk10BetFragment;
import com.obvenia.im.ui.rooms.fragment.Pk10GameFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Room screen for the PK10 racing draw: the current term countdown, the latest results, the bet
 * panel and the rate tables that the typed-bet parser and the bet panel read.
 */
public class Pk10RoomActivity extends DragonRoomActivity {

    private Pk10BetFragment betFragment;

    /**
     * Null until storeRates runs; filterRatesByType and showBetPanel treat null and empty as no
     * rates yet.
     */
    List<LotteryJoinMessageBean.Rates> rates;

    /**
     * Keyed by bet phrase; when two rates share a phrase, the later one in the list wins.
     */
    Map<String, LotteryJoinMessageBean.Rates> ratesByPhrase = new HashMap<>();

    /*
     * The five alias tables handed, in this order, to BetSlipParser (champion, lane, rank, sum,
     * position). Bet types as the bet panel groups them: 02/06 冠亚, 04/07 名次两面 and 龙虎,
     * 03 名次号码, 01 冠亚和, 05 车道. The parser looks rank numbers 1-5 up in the second table and
     * the others in the third, so both hold the 03 rates.
     */
    public Map<String, LotteryJoinMessageBean.Rates> comboRatesByAlias = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> bigSmallRatesByAlias = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> oddEvenRatesByAlias = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> pairRatesByAlias = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> type05RatesByAlias = new HashMap<>();

    /**
     * Only one listener is kept; setting another replaces it, and null means taps are not
     * reported.
     */
    private TouchListener touchListener;

    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    @Override
    public void initGameFragment() {
        gameFragment = new Pk10GameFragment();
        // The game fragment gets the same extras this activity was started with.
        gameFragment.setArguments(getIntent().getExtras());
        setIssueVisibility(true, true);
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the bet panel is open, a tap outside the focused text field drops its focus and
        // tells the bet panel, which closes the keyboard.
        if (fl_pk10_bet.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (clearFocusIfOutside(getCurrentFocus(), ev) && touchListener != null) {
                touchListener.onTouch(ev);
            }
        }
        // The event always continues to the normal dispatch, so the tap still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);
    }

    private boolean clearFocusIfOutside(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The event's window coordinates are compared with the field's window position using
            // strict comparisons, so a tap exactly on the edge counts as outside; touches inside
            // keep the focus.
            if (ev.getX() > l[0] && ev.getX() < l[0] + v.getWidth()
                    && ev.getY() > l[1] && ev.getY() < l[1] + v.getHeight()) {
                return false;
            }
            // Turning focusability off drops the current focus; allowing focus in touch mode again
            // lets the next tap on the field focus it.
            v.setFocusable(false);
            v.setFocusableInTouchMode(true);
            return true;
        }
        // A focused view that is not an EditText, or no focus at all, leaves focus alone and
        // reports nothing.
        return false;
    }

    /** The rates whose bet type is in betTypes, in their order; empty before the rates arrive. */
    public List<LotteryJoinMessageBean.Rates> filterRatesByType(List betTypes) {
        List<LotteryJoinMessageBean.Rates> filtered = new ArrayList<>();
        if (rates == null) {
            return filtered;
        }
        for (LotteryJoinMessageBean.Rates rate : rates) {
            // Matching uses contains, so betTypes must hold the codes as strings: ["02", "06"]
            // keeps the 02 and 06 rates in their original order.
            if (betTypes.contains(rate.getBetType())) {
                filtered.add(rate);
            }
        }
        return filtered;
    }

    public Map<String, LotteryJoinMessageBean.Rates> getRatesByPhrase() {
        return ratesByPhrase;
    }

    private void storeRates(List<LotteryJoinMessageBean.Rates> rates) {
        this.rates = rates;
        // The maps are only added to here: a later call overwrites matching keys and keeps the
        // rest, while the list is replaced whole.
        for (LotteryJoinMessageBean.Rates rate : rates) {
            ratesByPhrase.put(rate.getBetPhrase(), rate);
            switch (rate.getBetType()) {
                case "02":
                case "04":
                case "06":
                case "07":
                    comboRatesByAlias.put(rate.getAlias(), rate);
                    break;
                case "03":
                    // A 03 rate with alias X is put into both of these maps under X.
                    bigSmallRatesByAlias.put(rate.getAlias(), rate);
                    oddEvenRatesByAlias.put(rate.getAlias(), rate);
                    break;
                case "01":
                    pairRatesByAlias.put(rate.getAlias(), rate);
                    break;
                case "05":
                    type05RatesByAlias.put(rate.getAlias(), rate);
                    // Other bet types go only into ratesByPhrase and the list.
                    break;
            }
        }
    }

    /** The rates of the room arrived: stores them and opens the bet panel. */
    public void openBetPanel(List<LotteryJoinMessageBean.Rates> rates, double min, double max) {
        // An empty list stores nothing new, and showBetPanel then asks for join data again.
        storeRates(rates);
        showBetPanel(min, max);
    }

    /**
     * Opens the bet panel with the stored rates. With none yet it asks the game fragment for the
     * room's join data, which brings them to openBetPanel.
     */
    public void showBetPanel(double min, double max) {
        if (rates == null || rates.size() == 0) {
            // Uses the int GroupId extra of the starting intent; the panel stays closed for now.
            gameFragment.requestJoinInfo(getGameType(), getIntent().getExtras().getInt("GroupId"));
            return;
        }
        // One panel fragment is kept and reused, so each opening just updates its limits before
        // the fragment is put back.
        if (betFragment == null) {
            betFragment = new Pk10BetFragment();
        }
        betFragment.setMaxBetAmount(max);
        betFragment.setSecondBetLimit(min);
        // Replacing rather than adding keeps a single panel in fl_pk10_bet on repeated openings;
        // commit runs the change asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pk10_bet, betFragment).commit();
        container.setVisibility(View.GONE);
        fl_pk10_bet.setVisibility(View.VISIBLE);
        // A tap on the grey overlay closes the panel.
        viewGray.setOnClickListener(v -> hideBetPanel());
        viewGray.setVisibility(View.VISIBLE);
    }

    /** Closes the bet panel, the emoji panel and the keyboard. */
    public void hideBetPanel() {
        // With no game fragment the call does nothing.
        if (gameFragment == null) return;
        container.setVisibility(View.VISIBLE);
        fl_pk10_bet.setVisibility(View.GONE);
        viewGray.setVisibility(View.GONE);
        ((Pk10GameFragment) gameFragment).dismissEmojiView4();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                // The decor view's token hides the keyboard whichever view holds focus; a failure
                // is only printed.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The bet panel's close button. */
    public void closeBetPanel() {
        hideBetPanel();
    }

    /** The bets picked on the panel: confirmed in the game fragment's bet dialog. */
    public void sendCarResult(String[] infos, int count, double amount, List<Map<String, Object>> bets) {
        ((Pk10GameFragment) gameFragment).showBetConfirm(infos, count, amount, bets, 1, 1, "");
    }

    private static String shortTermId(String termId) {
        // Keeps the last eight characters: 123456789012 becomes 56789012; shorter ids are kept
        // whole.
        return termId.length() > 8 ? termId.substring(termId.length() - 8) : termId;
    }

    /** Fills the header from the history: element 0 is the latest term, the rest go in the list. */
    public void showHistory(HistoryData historyData) {
        // Without a current term nothing on the header changes.
        if (historyData == null || historyData.getCurrent() == null) return;
        ll_num.setVisibility(View.VISIBLE);
        tv_placeholder.setVisibility(View.GONE);
        tv_countdown.setVisibility(View.VISIBLE);
        issueChanged = false;
        List<HistoryData.HistoryBean> history = historyData.getHistory();
        if (history != null && history.size() != 0) {
            tv_periods.setText(shortTermId(history.get(0).getTermId()) + "期");
        }
        // Starts at App.lastUpdated, so an unparsable close time gives a difference of 0 and the
        // 封盘中 label.
        Date closeTime = App.lastUpdated;
        try {
            closeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(historyData.getCurrent().getCloseTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Measured against App.lastUpdated, not the device clock, so the countdown follows that
        // reference time.
        long diff = closeTime.getTime() - App.lastUpdated.getTime();
        if (diff <= 0) {
            tv_countdown.setText("封盘中");
        } else {
            // Cancelling first keeps a single timer writing the countdown when history arrives
            // again.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeLeft = millisUntilFinished;
                    // 75,400 ms left gives 75 seconds, minute 1 and second 15, shown as 01:15.
                    long seconds = millisUntilFinished / 1000;
                    long minute = seconds / 60;
                    long second = seconds - 60 * minute;
                    if (minute == 0 && second == 10) {
                        // At 00:10 the game fragment is told the term is closing, getting the
                        // header's term with the 期截止 suffix removed.
                        gameFragment.onIssueClosing(tv_now_issue.getText().toString().replace("期截止", ""));
                    }
                    if (minute == 0 && second == 1) {
                        // At 00:01 the closed notice is posted to the main thread 500 ms later,
                        // near when the timer ends.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                () -> gameFragment.onIssueClosed(tv_now_issue.getText().toString().replace("期截止", "")), 500);
                    }
                    // The stop text follows the countdown when the issue has changed or the
                    // current term is marked closed with "1".
                    String stop = issueChanged || "1".equals(historyData.getCurrent().getClosed()) ? getString(R.string.term_stopped) : "";
                    if (tv_countdown != null) {
                        tv_countdown.setText((minute < 10 ? "0" + minute : "" + minute) + ":" + (second < 10 ? "0" + second : "" + second) + stop);
                    }
                }

                @Override
                public void onFinish() {
                    timeLeft = 0;
                    if (tv_countdown != null) {
                        tv_countdown.setText("封盘中");
                    }
                    if (tv_now_issue != null) {
                        // Dropping 截止 turns the header from 期截止 to 期 once the term has closed.
                        tv_now_issue.setText(tv_now_issue.getText().toString().replace("截止", ""));
                    }
                }
            }.start();
            // The full term id goes to setIssue, while the header shows the shortened one.
            setIssue(historyData.getCurrent().getTermId());
        }
        tv_now_issue.setVisibility(View.VISIBLE);
        // The tick callbacks read the term back from this text, so its 期截止 suffix must stay as
        // written.
        tv_now_issue.setText(shortTermId(historyData.getCurrent().getTermId()) + "期截止");

        // The latest term shows its result, or 正在开奖 while its result is missing or empty.
        if (history != null && history.size() > 0 && history.get(0).getResult() != null && !history.get(0).getResult().isEmpty()) {
            tv_detail.setText(history.get(0).getResult());
            tv_detail_3.setText("");
        } else {
            tv_detail.setText("");
            tv_detail_3.setText("    正在开奖");
        }

        // The list is reused and cleared, so entries from an earlier call do not remain.
        if (periods == null) {
            periods = new ArrayList<>();
        } else {
            periods.clear();
        }
        if (history != null) {
            // Starts at 1 because element 0 is already in the header; a missing result is shown as
            // 正在开奖.
            for (int i = 1; i < history.size(); i++) {
                String result = history.get(i).getResult();
                periods.add(new PeriodInfo(history.get(i).getTermId(), shortTermId(history.get(i).getTermId()) + "期",
                        result == null || result.isEmpty() ? "正在开奖" : result));
            }
        }
        // A new adapter is set on every call rather than notifying the old one.
        issueAdapter = new HistoryAdapter(this, periods, R.layout.item_pcegg_num);
        listNums.setAdapter(issueAdapter);
    }

    class HistoryAdapter extends BaseListAdapter<PeriodInfo> {

        HistoryAdapter(Context context, List<PeriodInfo> items, int layoutId) {
            super(context, items, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, PeriodInfo item) {
            holder.setText(R.id.tv_periods, item.getName());
            holder.setText(R.id.tv_detail, item.getDetail());
            // Positions 0, 2, 4 and so on get the item_nums colour.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ColorCompat.getColor(getApplicationContext(), R.color.item_nums));
            }
        }
    }
}
