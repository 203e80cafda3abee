/*
 * Runs a game room screen that combines the inherited room layout with an embedded web page that
 * animates each draw. The screen also shows a countdown to the current issue's close, a list of
 * past results and a slide-in bet panel. The page loads in initView and calls back through
 * CarJsBridge.getData when it is ready. From then on, initCar is sent once both the page and a
 * history are available, and later showHistory calls send carStart or carStop depending on whether
 * the newest issue has a result. The webReady and firstLoad flags decide which of those calls is
 * made. Rates are cached by setRates, and openBetPanel either requests them through the game
 * fragment or shows the bet fragment with them.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.AppConfig;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.rooms.fragment.Az10BetFragment;
import com.obvenia.im.ui.rooms.fragment.Az10Fragment;
import app.compat.ColorCompat;
import app.helper.EventBus;
import app.storage.UserManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Az10RoomActivity extends DragonRoomActivity {
    /**
     * Latest history from showHistory. Entry 0 is the newest issue and is what the header, initCar
     * and the web calls read, so a non-null value must hold at least one entry.
     */
    private HistoryData history;

    /**
     * Created on the first showBetFragment call and reused afterwards, so getBetFragment returns
     * null until the bet panel has been opened once with rates.
     */
    private Az10BetFragment betFragment;


    /**
     * Nothing is sent until the page has signalled readiness; calling before that would run
     * initCar before the page defines it. While no history is stored yet nothing is sent, and
     * showHistory sends it once the first history arrives; a stored history needs at least one
     * entry, otherwise get(0) throws.
     */
    private void sendInitCar() throws JSONException {
        if (!webReady || history == null) {
            return;

        }
        JSONObject json = new JSONObject();
        // state is 1 when the newest issue already has a result and 0 while it is still being
        // drawn.
        json.put("state", history.getHistory().get(0).getResult() != null ? 1 : 0);
        json.put("termId", history.getHistory().get(0).getTermId());
        json.put("gameName", gameFragment.getRoom().getRoomName());
        // Source and result are joined with a comma; a null result is concatenated as the text
        // "null".
        json.put("result", history.getHistory().get(0).getSource() + "," + history.getHistory().get(0).getResult());
        // JSONObject.quote turns the JSON text into a quoted, escaped JavaScript string literal,
        // so initCar receives a string rather than an object.
        carWebView.loadUrl("javascript:initCar(" + JSONObject.quote(json.toString()) + ")");
    }

    private void toggleCarView(ImageView iv, View view) {
        // The icon is picked from the visibility before it flips: hiding sets yx_zb, showing sets
        // yx_zb_close, and only showing reloads the page.
        iv.setImageResource(findViewById(R.id.wv_car).getVisibility() == View.VISIBLE ? R.drawable.yx_zb : R.drawable.yx_zb_close);
        findViewById(R.id.wv_car).setVisibility(findViewById(R.id.wv_car).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (findViewById(R.id.wv_car).getVisibility() == View.VISIBLE) {
            carWebView.reload();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        ImageView iv = findViewById(R.id.iv_detail);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(R.drawable.yx_zb);
        iv.setOnClickListener(v -> toggleCarView(iv, v));
        // Assigns carWebView and reads its layout params in one step; the cast requires wv_car to
        // sit in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (carWebView = findViewById(R.id.wv_car)).getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Height follows screen width by a fixed divisor; for a 720-pixel width the quotient 433.3
        // is truncated to 433.
        layoutParams.height = (int) (screenWidth / 1.6615384615384615384615384615385);
        carWebView.setLayoutParams(layoutParams);
        // Returning false lets this WebView handle navigation itself instead of handing the link
        // to another app.
        carWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });

        carWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        carWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        carWebView.getSettings().setJavaScriptEnabled(true);
        //设置是否支持缩放
        carWebView.getSettings().setSupportZoom(false);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        carWebView.getSettings().setBuiltInZoomControls(false);
        //设置此属性，可任意比例缩放。大视图模式
        carWebView.getSettings().setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        carWebView.getSettings().setLoadWithOverviewMode(true);
        //开启缓存机制
        carWebView.getSettings().setAppCacheEnabled(true);
        carWebView.getSettings().setDomStorageEnabled(true);
        // Exposes CarJsBridge to the page as window.android, which is how the page reports
        // readiness through getData.
        carWebView.addJavascriptInterface(new CarJsBridge(), "android");
        // The page receives the user's access token, the game type and the computed pixel height
        // as query parameters.
        carWebView.loadUrl(AppConfig.httpUrl + "/#/car?accessToken=" + UserManager.getInstance().getAccessToken() + "&gameType=" + getGameType() + "&height=" + layoutParams.height);
    }


    /**
     * Rates last passed to setRates; null until then, which openBetPanel treats as needing a
     * join-info request.
     */
    List<Rates.Rate> rates;

    /**
     * Bound in initView and destroyed in onDestroy.
     */
    WebView carWebView;

    @Override
    public void initGameFragment() {
        gameFragment = new Az10Fragment();
        // The fragment gets the same intent extras that openBetPanel later reads GroupId from.
        gameFragment.setArguments(getIntent().getExtras());
        setIssueVisibility(true, true);
    }

    /**
     * True until the first showHistory call finishes; while true, histories trigger neither
     * carStart nor carStop.
     */
    boolean firstLoad = true;
    /**
     * Set only on the main thread by CarJsBridge once the page calls getData; every javascript:
     * call to the page is guarded by it.
     */
    boolean webReady;

    /**
     * 更新历史数据
     */
    public void showHistory(HistoryData history) {
        // Stored before the null check, so a null history also stops sendInitCar from sending
        // anything.
        this.history = history;
        if (history == null) {
            return;
        }
        ll_num.setVisibility(View.VISIBLE);
        tv_placeholder.setVisibility(View.GONE);
        tv_countdown.setVisibility(View.VISIBLE);
        // Each new history clears the inherited issueChanged flag, which otherwise appends the
        // stopped text to the countdown.
        issueChanged = false;
        // Term ids longer than eight characters are cut to their last eight: "ABC123456789" shows
        // as "23456789期".
        tv_periods.setText((history.getHistory().get(0).getTermId().length() > 8 ? history.getHistory().get(0).getTermId().substring(history.getHistory().get(0).getTermId().length() - 8, history.getHistory().get(0).getTermId().length()) : history.getHistory().get(0).getTermId()) + "期");
        // If the close time cannot be parsed, date stays at App.lastUpdated, the difference below
        // is zero and the issue shows as closed.
        Date date = App.lastUpdated;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);//日期格式
        try {
            date = format.parse(history.getCurrent().getCloseTime());     //解析
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A close time not after App.lastUpdated means betting is closed: no timer is started and
        // setIssue is skipped.
        if ((date.getTime() - App.lastUpdated.getTime()) <= 0) {
            tv_countdown.setText("封盘中");
        } else {
            // Any running timer is cancelled first so only one countdown drives the label.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(date.getTime() - App.lastUpdated.getTime(), 1000) {//每一秒为一个间隔
                @Override
                public void onTick(long millisUntilFinished) {
                    timeLeft = millisUntilFinished;
                    String min;
                    // For 65,000 ms left, minutes is 1 and secondsDisplay is 5, shown as "01:05".
                    long minutes = (millisUntilFinished / 1000) / 60;
                    String sec;
                    long secondsDisplay = (millisUntilFinished / 1000) - minutes * 60;
                    // At exactly 0:10 the fragment is warned; the issue id is recovered by
                    // stripping the "期截止" suffix the label is given below.
                    if (minutes == 0 && secondsDisplay == 10) {
                        gameFragment.onIssueClosing(tv_now_issue.getText().toString().replace("期截止", ""));
                    }
                    // At 0:01 the closed notice is posted half a second later on the main thread,
                    // reading the label at that later time.
                    if (minutes == 0 && secondsDisplay == 1) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameFragment.onIssueClosed(tv_now_issue.getText().toString().replace("期截止", ""));
                            }
                        }, 500);
                    }

                    if (secondsDisplay < 10) {
                        sec = "0" + secondsDisplay;
                    } else {
                        sec = secondsDisplay + "";
                    }
                    if (minutes < 10) {
                        min = "0" + minutes;
                    } else {
                        min = minutes + "";
                    }
                    // The stopped suffix appears when the issue was flagged as changed or the
                    // current issue reports closed as "1".
                    String stop = issueChanged || history.getCurrent().getClosed().equals("1") ? getString(R.string.term_stopped) : "";
                    if (tv_countdown != null)
                        tv_countdown.setText(min + ":" + sec + stop);
                }

                @Override
                public void onFinish() {
                    timeLeft = 0;
                    if (tv_countdown != null)
                        tv_countdown.setText("封盘中");
                    // Dropping "截止" turns "23456789期截止" into "23456789期" once time runs out.
                    if (tv_now_issue != null)
                        tv_now_issue.setText(tv_now_issue.getText().toString().replace("截止", ""));
                }

            }.start();
            // setIssue runs only when a countdown starts.
            setIssue(history.getCurrent().getTermId());
        }
        tv_now_issue.setVisibility(View.VISIBLE);
        // The "期截止" suffix added here is what the timer callbacks strip to get the issue id.
        tv_now_issue.setText((history.getCurrent().getTermId().length() > 8 ? history.getCurrent().getTermId().substring(history.getCurrent().getTermId().length() - 8, history.getCurrent().getTermId().length()) : history.getCurrent().getTermId()) + "期截止");
        StringBuilder detail1 = new StringBuilder();
        // Placeholder shown until the newest issue has a result, with tv_detail_2 as a gray circle
        // holding "?".
        detail1.append("?   +   ?   +   ?   =   ");
        tv_detail_2.setText("?");
        tv_detail_2.setTextColor(getResources().getColor(R.color.black));
        tv_detail_3.setText("    正在开奖");
        tv_detail_2.setBackgroundResource(R.drawable.bg_gray_circle);
        // The result is comma-separated and needs at least six fields. Fields 0 to 2 are the
        // addends and 3 is the sum shown in the circle. Fields 4 and 5 go to tv_detail_3, an
        // optional field 6 picks the circle color, and an optional field 7 adds its first
        // character.
        if (history.getHistory().get(0).getResult() != null) {
            // 1+10   =11
            String[] resultSplit = history.getHistory().get(0).getResult().split(",");
            detail1 = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                if (i == 3) {
                    tv_detail_2.setText(resultSplit[i]);
                    if (resultSplit.length >= 7) {
                        tv_detail_2.setTextColor(getResources().getColor(R.color.white));
                        switch (resultSplit[6]) {
                            case "红": {
                                tv_detail_2.setBackgroundResource(R.drawable.bg_red_circle1);
                                break;
                            }
                            case "绿": {
                                tv_detail_2.setBackgroundResource(R.drawable.bg_green_circle1);
                                break;
                            }
                            case "蓝": {
                                tv_detail_2.setBackgroundResource(R.drawable.bg_blue_circle1);
                                break;
                            }
                            // An unknown color word keeps the gray circle set above, with black
                            // text.
                            default: {
                                tv_detail_2.setTextColor(getResources().getColor(R.color.black));
                                break;
                            }
                        }
                    } else {
                        // With fewer than seven fields the circle background is removed entirely.
                        tv_detail_2.setTextColor(getResources().getColor(R.color.black));
                        tv_detail_2.setBackgroundResource(0);
                    }
                } else if (i == 2) {// 2=3
                    detail1.append(resultSplit[i]).append("   =   ");
                } else if (i < 3) {// 1+2
                    detail1.append(resultSplit[i]).append("   +   ");
                } else {// 5
                    detail1.append(resultSplit[i]).append("   ");
                }
            }
            tv_detail_3.setText("   " + resultSplit[4] + "   " + resultSplit[5] + (resultSplit.length >= 8 ? "   " + resultSplit[7].substring(0, 1) : ""));
            // Later histories drive the page: carStop with the result here, or carStart with the
            // term id when none is in yet. The first history goes through initCar instead.
            if (!firstLoad && webReady) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("result", history.getHistory().get(0).getSource() + "," + history.getHistory().get(0).getResult());
                    carWebView.loadUrl("javascript:carStop(" + JSONObject.quote(json.toString()) + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tv_detail_3.setText("   正在开奖");
            if (!firstLoad && webReady) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("termId", history.getHistory().get(0).getTermId());
                    carWebView.loadUrl("javascript:carStart(" + JSONObject.quote(json.toString()) + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        tv_detail.setText(detail1.toString());

        // The list is reused and cleared so it only holds the current history's rows.
        if (periods == null) {
            periods = new ArrayList<>();
        } else {
            periods.clear();
        }
        // Starts at index 1 because entry 0 is already shown in the header.
        for (int j = 1; j < history.getHistory().size(); j++) {
            // Rows without a result get a placeholder equation.
            if (history.getHistory().get(j).getResult() == null || history.getHistory().get(j).getResult().isEmpty() || j == 0) {
                periods.add(new PeriodInfo(history.getHistory().get(j).getTermId(), (history.getHistory().get(j).getTermId().length() > 8 ? history.getHistory().get(j).getTermId().substring(history.getHistory().get(j).getTermId().length() - 8, history.getHistory().get(j).getTermId().length()) : history.getHistory().get(j).getTermId()) + "期", "?   +   ?   +   ?   =   ?"));
            } else {
                String[] resultSplit = history.getHistory().get(j).getResult().split(",");
                StringBuilder detail = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    if (i == 3) {
                        detail.append(resultSplit[i]);
                        break;
                    } else if (i == 2) {// 2=3
                        detail.append(resultSplit[i]).append("   =   ");
                    } else {// 1+2
                        detail.append(resultSplit[i]).append("   +   ");
                    }
                }
                String detail2 = "   " + resultSplit[4] + "   " + resultSplit[5];
                // Past rows show field 6 as text, unlike the header, where it only sets a color.
                if (resultSplit.length >= 7) {
                    detail2 = detail2 + "   " + resultSplit[6];
                }
                if (resultSplit.length >= 8) {
                    detail2 = detail2 + "   " + resultSplit[7].substring(0, 1);
                }
                periods.add(new PeriodInfo(history.getHistory().get(j).getTermId(), (history.getHistory().get(j).getTermId().length() > 8 ? history.getHistory().get(j).getTermId().substring(history.getHistory().get(j).getTermId().length() - 8, history.getHistory().get(j).getTermId().length()) : history.getHistory().get(j).getTermId()) + "期", detail.toString() + detail2));
            }
        }
        // A new adapter is built on every call rather than notifying the old one.
        issueAdapter = new HistoryAdapter(this, periods, R.layout.item_pcegg_num);
        listNums.setAdapter(issueAdapter);
        // If the page is already ready on the first history, initCar is sent here; if it becomes
        // ready later, CarJsBridge sends it using the stored history.
        if (firstLoad && webReady) {
            try {
                sendInitCar();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when the page was not ready, so later showHistory calls never send initCar;
        // only the bridge can.
        firstLoad = false;
    }

    public void hideBetPanel() {
        // Does nothing until initGameFragment has created gameFragment.
        if (gameFragment != null) {
            container.setVisibility(View.VISIBLE);
            fl_pk10_bet.setVisibility(View.GONE);
            viewGray.setVisibility(View.GONE);
            if (gameFragment != null) {
                ((Az10Fragment) gameFragment).hideEmojiPanel();
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                try {
                    // Uses the decor view's token, so the keyboard hides whichever view held
                    // focus; failures are only logged.
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Receives ACTION_DOWN events that land outside the focused EditText while the bet panel is
     * open; registered through addTouchListener.
     */
    public interface TouchListener {
        void onTouch(MotionEvent ev);
    }

    class HistoryAdapter extends BaseListAdapter<PeriodInfo> {
        private List<PeriodInfo> items;

        public HistoryAdapter(final Context context, final List<PeriodInfo> items, final int resId) {
            super(context, items, resId);
            this.items = items;
        }

        @Override
        public void convert(ViewHolder viewHolder, int viewType, int position, PeriodInfo item) {
            viewHolder.setText(R.id.tv_periods, items.get(position).getName());
            viewHolder.setText(R.id.tv_detail, items.get(position).getDetail());
            // Even rows (0, 2, 4, ...) get the item_nums background; odd rows are left as the
            // layout draws them.
            if (position % 2 == 0) {
                viewHolder.itemView.setBackgroundColor(ColorCompat.getColor(getApplicationContext(), R.color.item_nums));
            }
        }
    }

    public Az10BetFragment getBetFragment() {
        return betFragment;
    }

    /**
     * Listeners are called in the order they were added.
     */
    List<TouchListener> touchListeners = new ArrayList<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the bet panel is open, a press outside the focused EditText drops its focus and
        // notifies every listener. The event is then dispatched normally either way.
        if (fl_pk10_bet.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (handleEditTextTouch(v, ev)) {
                for (TouchListener touchListener : touchListeners) {
                    touchListener.onTouch(ev);
                }

            }
            return super.dispatchTouchEvent(ev);
        }
        // Otherwise the window's views get the event first, and true is returned when they consume
        // it; if not, the activity's default handling runs.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the cached rates whose bet type betTypes contains (compared with equals), keeping
     * their order; with no cached rates the result is an empty list.
     */
    public List<Rates.Rate> filterRates(List betTypes) {
        List<Rates.Rate> filtered = new ArrayList<>();
        if (rates == null) {
            return new ArrayList<>();
        }
        for (Rates.Rate rate : rates) {
            if (betTypes.contains(rate.getBetType())) {
                filtered.add(rate);
            }
        }
        return filtered;
    }

    public Map<String, Rates.Rate> getRatesByPhrase() {
        return ratesByPhrase;
    }

    /**
     * Filled by setRates and never cleared, so entries from earlier rate lists stay; a repeated
     * phrase keeps the last rate seen.
     */
    Map<String, Rates.Rate> ratesByPhrase = new HashMap<>();

    /**
     * Caches the rates, then reuses one bet fragment, updating its limits and placing it in
     * fl_pk10_bet by replace, so repeated opens don't stack fragments.
     */
    public void showBetFragment(List<Rates.Rate> rates, double min, double max) {
        setRates(rates);
        if (betFragment == null) {
            betFragment = new Az10BetFragment();
        }
        betFragment.setMaxBet(max);
        betFragment.setMinBet(min);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pk10_bet, betFragment).commit();
    }


    /**
     * Returns true only when v is an EditText and the touch falls outside its window bounds;
     * because the comparisons are strict, edges count as outside.
     */
    public boolean handleEditTextTouch(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框本身，不做处理
                return false;
            }
            // 点击在输入框外，取消焦点
            v.setFocusable(false);
            // setFocusable(false) drops the focus, and setFocusableInTouchMode(true) then makes
            // the field focusable again so the next tap can focus it.
            v.setFocusableInTouchMode(true);
            return true;
        }
        return false;
    }

    public void addTouchListener(TouchListener touchListener) {
        touchListeners.add(touchListener);
    }

    public void setRates(List<Rates.Rate> rates) {
        // rates must not be null, since size() is called on it below.
        this.rates = rates;
        for (int i = 0; i < rates.size(); i++) {
            ratesByPhrase.put(rates.get(i).getBetPhrase(), rates.get(i));
        }
    }

    public void placeBet(String[] bet_nums, int expectedCount, double moneyEntered, List<Map<String, Object>> values) {
        ((Az10Fragment) gameFragment).showBetConfirmDialog(bet_nums, expectedCount, moneyEntered, values, 1, 1, "");
    }

    @Override
    public void onLastOpened() {
        // Posts true when tv_detail_3 no longer contains "开奖", meaning the newest result is shown,
        // and false while the draw placeholder is up.
        EventBus.getInstance().post("telllastopened;" + (tv_detail_3.getText() != null && !tv_detail_3.getText().toString().trim().contains("开奖")));
    }

    public void openBetPanel(double min, double max) {
        if (rates == null || rates.size() <= 0) {
            // Without cached rates the panel is not opened; join info is requested for the game
            // type and the GroupId intent extra instead.
            gameFragment.requestJoinInfo(super.getGameType(), getIntent().getExtras().getInt("GroupId"));
        } else {
            showBetFragment(rates, min, max);
            container.setVisibility(View.GONE);
            fl_pk10_bet.setVisibility(View.VISIBLE);
            // Tapping the gray overlay closes the panel through hideBetPanel.
            viewGray.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideBetPanel();
                }
            });
            viewGray.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy; carWebView must have been bound by initView.
        carWebView.destroy();

    }

    public class CarJsBridge {

        /**
         * Marks the page ready before sending, so the guard in sendInitCar passes; any exception
         * is only logged.
         */
        private void markReadyAndInit() {
            try {
                webReady = true;
                sendInitCar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * WebView calls bridge methods on a background thread, so the work is posted to the main
         * looper, where the views and flags are used.
         */
        @JavascriptInterface
        public void getData() {
            new Handler(Looper.getMainLooper()).post(() -> markReadyAndInit());
        }

    }
}
