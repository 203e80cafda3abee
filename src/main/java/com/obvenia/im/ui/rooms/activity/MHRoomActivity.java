/*
 * Runs a game room whose draw results are shown as one of eight symbols, on top of
 * DragonRoomActivity. showHistory takes a HistoryData and fills the current-issue header. It also
 * starts a countdown to the close time, which notifies the game fragment ten seconds before close
 * and again just after it, and it rebuilds the past-results list through NumAdapter. storeRates
 * caches rates both as a list and as a map keyed by bet phrase. openBetPanel shows MHBetFragment
 * with the cached rates, or asks the game fragment to request join info when none are cached.
 * While the bet panel is open, a touch-down outside a focused EditText clears its focus and is
 * passed to each registered TouchListener.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.compat.ColorCompat;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.AppConfig;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.LotteryJoinMessageBean;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.rooms.fragment.MHBetFragment;
import com.obvenia.im.ui.rooms.fragment.MHFragment;
import app.helper.SpanTextBuilder;
import app.storage.UserManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MHRoomActivity extends DragonRoomActivity {

    /**
     * Created lazily by showBetFragment and then reused each time the panel opens.
     */
    MHBetFragment betFragment;
    WebView webView;

    /**
     * Builds two lines: the symbol at text size 16, then the raw number. For "3" this gives the
     * third symbol over "3"; for "?" the symbol part is empty.
     */
    public static CharSequence toTrigram(String num) {
        return SpanTextBuilder.getBuilder(trigramOf(num)).setTextSize(16).appendLine().append(num).appendLine().create();
    }

    /**
     * Any text that does not parse as an int becomes 0, such as the "?" that NumAdapter passes for
     * pending rows. Zero and any value outside 1..8 return an empty string.
     */
    private static CharSequence trigramOf(String num) {
        int xiaoxiao;
        try {
            xiaoxiao = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            xiaoxiao = 0;
        }
        switch (xiaoxiao) {
            case 1:
                return "乾";
            case 2:
                return "巽";
            case 3:
                return "坎";
            case 4:
                return "艮";
            case 5:
                return "坤";
            case 6:
                return "震";
            case 7:
                return "离";
            case 8:
                return "兑";
        }
        return "";
    }

    /**
     * The last list passed to storeRates. It stays null until then, and filterRates and
     * openBetPanel treat null as having no rates.
     */
    List<Rates.Rate> rates;

    public Map<String, LotteryJoinMessageBean.Rates> rateMapFirst = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> rateMapSecond = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> rateMapThird = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> rateMapFourth = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> rateMapFifth = new HashMap<>();

    /**
     * Thirteen rank codes in order, from "a" through "10" to "k".
     */
    static final String[] ranks = new String[]{"a", "2", "3", "4", "5", "6", "7", "8", "9", "10", "j", "q", "k"};

    /**
     * Both branches read the panel's visibility before it is flipped. If the panel is hidden, the
     * icon becomes the close icon and the live page loads with the access token as a query
     * parameter. If it is shown, about:blank loads so the page stops.
     */
    private void toggleCarPanel(ImageView iv, View v) {
        iv.setImageResource(findViewById(R.id.wv_car).getVisibility() != View.VISIBLE ? R.drawable.yx_zb_close : R.drawable.yx_zb);

        if (findViewById(R.id.wv_car).getVisibility() != View.VISIBLE) {
            webView.loadUrl(AppConfig.httpUrl + "/#/mhlive?accessToken=" + UserManager.getInstance().getAccessToken());
        } else {
            webView.loadUrl("about:blank");
        }
        // The flip must come last, because the icon and URL choices above depend on the old
        // visibility.
        findViewById(R.id.wv_car).setVisibility(findViewById(R.id.wv_car).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initGameFragment() {
        gameFragment = new MHFragment();
        gameFragment.setArguments(getIntent().getExtras());
        setIssueVisibility(true, true);
    }

    /**
     * Does nothing until gameFragment exists. It restores the room container, hides the bet frame
     * and the gray overlay, dismisses the emoji panel, then hides the soft keyboard. Any exception
     * from hiding the keyboard is printed and swallowed.
     */
    public void hideBetPanel() {
        if (gameFragment != null) {
            container.setVisibility(View.VISIBLE);
            fl_pk10_bet.setVisibility(View.GONE);
            viewGray.setVisibility(View.GONE);
            if (gameFragment != null) {
                ((MHFragment) gameFragment).dismissEmoji();
            }
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                try {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public MHBetFragment getBetFragment() {

        return betFragment;
    }

    /**
     * Receives ACTION_DOWN events that fall outside the focused EditText while the bet panel is
     * visible. Register it through addTouchListener.
     */
    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    /**
     * Keeps the cached rates whose bet type is contained in strings, in cached order, using equals
     * through contains. For example, types a, c, a filtered by ["a", "b"] give two rates. A new
     * empty list comes back if nothing is stored.
     */
    public List<Rates.Rate> filterRates(List strings) {
        List<Rates.Rate> filterList = new ArrayList<>();
        if (rates == null) {
            return new ArrayList<>();
        }
        for (Rates.Rate r : rates) {
            if (strings.contains(r.getBetType())) {
                filterList.add(r);
            }
        }
        return filterList;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (fl_pk10_bet.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (clearFocusIfOutside(v, ev)) {
                for (TouchListener listener : touchListeners) {
                    listener.onTouch(ev);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return super.dispatchTouchEvent(ev);

    }

    List<TouchListener> touchListeners = new ArrayList<>();

    /**
     * storeRates adds entries here without clearing, so phrases from earlier lists stay, and a
     * later rate with the same phrase replaces the earlier one.
     */
    Map<String, Rates.Rate> ratesByPhrase = new HashMap<>();

    public Map<String, Rates.Rate> getRatesByPhrase() {
        return ratesByPhrase;
    }

    /**
     * Sets the max and base bet on the single MHBetFragment, then replaces the content of
     * fl_pk10_bet. commit() runs the transaction asynchronously.
     */
    public void showBetFragment(List<Rates.Rate> rates, double minValue, double maxValue) {
        storeRates(rates);
        if (betFragment == null) {
            betFragment = new MHBetFragment();
        }
        betFragment.setMaxBet(maxValue);
        betFragment.setBaseBet(minValue);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pk10_bet, betFragment).commit();
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its window bounds.
     * Because the comparisons are strict, a touch on an edge counts as outside. For a view at
     * (100,200) sized 300x50, a touch at (50,220) returns true.
     */
    public boolean clearFocusIfOutside(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                // setFocusable(false) drops the field's focus, and setFocusableInTouchMode(true)
                // makes it focusable again so a later tap can refocus it.
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }

    public void showHistory(HistoryData historyData) {
        // A null argument returns before any view changes. Otherwise issueChanged is reset for the
        // new countdown.
        if (historyData == null) return;
        ll_num.setVisibility(View.VISIBLE);
        tv_placeholder.setVisibility(View.GONE);
        tv_countdown.setVisibility(View.VISIBLE);
        issueChanged = false;
        if (historyData.getHistory() != null && historyData.getHistory().size() != 0) {
            // The header shows the last eight characters of the newest history term id plus the
            // period suffix. For example, "1234567890" becomes "34567890".
            tv_periods.setText(String.format("%s期", historyData.getHistory().get(0).getTermId().length() > 8 ? historyData.getHistory().get(0).getTermId().substring(historyData.getHistory().get(0).getTermId().length() - 8, historyData.getHistory().get(0).getTermId().length()) : historyData.getHistory().get(0).getTermId()));
        }
        // App.lastUpdated is the default, so when the close time fails to parse the difference is
        // 0 and the closed label is shown. The parse uses the device's default time zone.
        Date d2 = App.lastUpdated;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            d2 = sdf.parse(historyData.getCurrent().getCloseTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Milliseconds from App.lastUpdated to close. A value of zero or less shows the closed
        // label and skips both the timer and setIssue.
        long diff = d2.getTime() - App.lastUpdated.getTime();
        if (diff <= 0) {
            tv_countdown.setText("封盘中");
        } else {
            // The previous timer is cancelled so that only one timer writes to tv_countdown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Kept so that onViewClicked can pass the remaining time to TrendActivity.
                    timeLeft = millisUntilFinished;
                    long seconds = millisUntilFinished / 1000;
                    long minute = seconds / 60;
                    // For example, 125,400 ms is 125 s, which gives minute 2 and second 5 and
                    // displays "02:05".
                    long second = seconds - 60 * minute;

                    if (minute == 0 && second == 10) {
                        // The issue id is recovered by stripping the suffix that the label below
                        // appends, so changing that suffix breaks these callbacks.
                        gameFragment.onIssueClosing(tv_now_issue.getText().toString().replace("期截止", ""));
                    }
                    if (minute == 0 && second == 1) {
                        // onIssueClosed is posted to the main looper 500 ms after the one-second
                        // tick.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameFragment.onIssueClosed(tv_now_issue.getText().toString().replace("期截止", ""));
                            }
                        }, 500);
                    }
                    String strTime = second < 10 ? "0" + second : second + "";
                    String strMinute = minute < 10 ? "0" + minute : minute + "";
                    String stopStr = "";
                    // The term_stopped text is appended when issueChanged is set or the current
                    // term's closed flag is "1".
                    if (issueChanged || historyData.getCurrent().getClosed().equals("1")) {
                        stopStr = getString(R.string.term_stopped);
                    }
                    if (tv_countdown != null) {
                        tv_countdown.setText(strMinute + ":" + strTime + stopStr);
                    }
                }

                @Override
                public void onFinish() {
                    // Resets timeLeft to zero, then trims the closing marker from the issue label
                    // so that only the period suffix remains.
                    timeLeft = 0;
                    if (tv_countdown != null) {
                        tv_countdown.setText("封盘中");
                    }
                    if (tv_now_issue != null) {
                        tv_now_issue.setText(tv_now_issue.getText().toString().replace("截止", ""));
                    }
                }
            }.start();
            // setIssue receives the full term id, not the eight-character label, and is called
            // only when a countdown starts.
            setIssue(historyData.getCurrent().getTermId());

        }

        tv_now_issue.setVisibility(View.VISIBLE);

        // Shows the last eight characters of the current term id followed by the suffix that the
        // timer callbacks strip back off.
        tv_now_issue.setText((historyData.getCurrent().getTermId().length() > 8 ? historyData.getCurrent().getTermId().substring(historyData.getCurrent().getTermId().length() - 8, historyData.getCurrent().getTermId().length()) : historyData.getCurrent().getTermId()) + "期截止");


        // These defaults show a "?" badge and pending text, and they stay in place when there is
        // no history or the newest result is empty.
        tv_detail_2.setText("?");
        tv_detail_2.setTextColor(Color.parseColor("#ac4500"));
        tv_detail_2.setBackgroundResource(R.drawable.mh_selected);
        tv_detail_3.setText("    正在开奖");


        if (historyData.getHistory() != null && historyData.getHistory().size() > 0) {
            if (historyData.getHistory().get(0).getResult() == null || historyData.getHistory().get(0).getResult().length() <= 0) {
                tv_detail_3.setText("   正在开奖");
            } else {
                tv_detail_2.setGravity(Gravity.CENTER);
                // Only the first character of the newest result picks the symbol, so a result "35"
                // shows the third symbol over "3".
                tv_detail_2.setText(toTrigram(historyData.getHistory().get(0).getResult().subSequence(0, 1).toString()));
                tv_detail_3.setText("    " + historyData.getHistory().get(0).getResult());
            }
        } else {
            tv_detail_3.setText("   正在开奖");
        }
        // The periods list is reused and cleared, so no rows from a previous call remain.
        if (periods == null) {
            periods = new ArrayList<>();
        } else {
            periods.clear();
        }

        if (historyData.getHistory() != null) {
            // The loop starts at index 1 because entry 0 is already shown in the header. A null or
            // empty result stores the pending text as the row detail.
            for (int i = 1; i < historyData.getHistory().size(); i++) {
                if (historyData.getHistory().get(i).getResult() == null || historyData.getHistory().get(i).getResult().isEmpty()) {
                    periods.add( new PeriodInfo(historyData.getHistory().get(i).getTermId(), String.format("%s期", historyData.getHistory().get(i).getTermId().length() > 8 ? historyData.getHistory().get(i).getTermId().substring(historyData.getHistory().get(i).getTermId().length() - 8, historyData.getHistory().get(i).getTermId().length()) : historyData.getHistory().get(i).getTermId()), "正在开奖"));
                } else {
                    periods.add(new PeriodInfo(historyData.getHistory().get(i).getTermId(), String.format("%s期", historyData.getHistory().get(i).getTermId().length() > 8 ? historyData.getHistory().get(i).getTermId().substring(historyData.getHistory().get(i).getTermId().length() - 8, historyData.getHistory().get(i).getTermId().length()) : historyData.getHistory().get(i).getTermId()), historyData.getHistory().get(i).getResult()));
                }
            }
        }
        // A new adapter is built on every call rather than notifying the old one.
        adapter = new NumAdapter(this, periods, R.layout.item_mh_num_5);
        listNums.setAdapter(adapter);
    }

    private NumAdapter adapter;

    public void addTouchListener(TouchListener listener) {
        touchListeners.add(listener);
    }


    /**
     * rates must not be null, since size() is called on it. Phrases are added to ratesByPhrase
     * without clearing it first.
     */
    public void storeRates(List<Rates.Rate> rates) {
        this.rates = rates;
        for (int i = 0; i < rates.size(); i++) {
            ratesByPhrase.put(rates.get(i).getBetPhrase(), rates.get(i));
        }
    }

    public void openBetPanel(double minValue, double maxValue) {
        // With cached rates, the panel replaces the room container and the gray overlay closes it
        // when tapped. With no rates, the game fragment is asked for join info using the GroupId
        // extra, and no panel is shown.
        if (rates != null && rates.size() > 0) {
            showBetFragment(rates, minValue, maxValue);

            container.setVisibility(View.GONE);
            fl_pk10_bet.setVisibility(View.VISIBLE);

            viewGray.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideBetPanel();
                }
            });
            viewGray.setVisibility(View.VISIBLE);
        } else {
            gameFragment.requestJoinInfo(super.getGameType(), getIntent().getExtras().getInt("GroupId"));
        }
    }

    /**
     * Forwards to MHFragment.showBetConfirm with fixed trailing arguments 1, 1 and an empty
     * string.
     */
    public void showDrawResult(String[] num, int gameType, double amount, List<Map<String, Object>> history) {
        ((MHFragment) gameFragment).showBetConfirm(num, gameType, amount, history, 1, 1, "");
    }

    @Override
    public void onViewClicked() {
        // Passes the displayed issue label, not the full term id, to TrendActivity, along with the
        // last countdown time.
        startActivity(new Intent(MHRoomActivity.this, TrendActivity.class).putExtra("gameType", getGameType()).putExtra("roomId", gameFragment.getRoomId()).putExtra("issue", tv_now_issue.getText()).putExtra("timeLeft", timeLeft));
    }

    /**
     * Binds each PeriodInfo row with the period label, the symbol badge and the full result text.
     */
    class NumAdapter extends BaseListAdapter<PeriodInfo> {

        public NumAdapter(Context context, List<PeriodInfo> periodInfos, int layoutId) {
            super(context, periodInfos, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int type, int position, PeriodInfo periodInfo) {
            holder.setText(R.id.tv_periods, periodInfo.getName());
            holder.setTextColor(R.id.tv_detail, Color.parseColor("#ac4500"));
            holder.setBackgroundResource(R.id.tv_detail, R.drawable.mh_selected);
            // The exact pending text maps to "?", which leaves the symbol empty. Any other detail
            // uses its first character.
            holder.setText(R.id.tv_detail, MHRoomActivity.toTrigram(periodInfo.getDetail().equals("正在开奖") ? "?" : periodInfo.getDetail().subSequence(0, 1).toString()));
            holder.setText(R.id.tv_detail_next, periodInfo.getDetail() != null ? "    " + periodInfo.getDetail() : "");
            // Only even positions set the item_nums background.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ColorCompat.getColor(MHRoomActivity.this.getApplicationContext(), R.color.item_nums));
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        final ImageView iv = (ImageView) findViewById(R.id.iv_detail);
        iv.setImageResource(R.drawable.yx_zb);
        iv.setOnClickListener(v -> {
            toggleCarPanel(iv, v);
        });
        webView = (WebView) findViewById(R.id.wv_car);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        params.height = (int) ((double) displayMetrics.widthPixels / (16.0 / 9.0));
        webView.setLayoutParams(params);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        // JavaScript, automatic window opening, app cache and DOM storage are turned on. Zoom is
        // turned off, and the page is laid out as a wide viewport fitted to the view.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);


    }
}
