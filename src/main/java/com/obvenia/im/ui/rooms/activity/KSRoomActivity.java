/*
 * A room screen built on DragonRoomActivity that shows the current issue with a per-second
 * countdown, the latest draw as three images plus text, and a list of earlier draws. While no
 * result is known, the three header images loop through frame animations. A loaded rates list,
 * kept in both `rates` and the phrase map `ratesByPhrase`, feeds the bet panel. `openBetPanel`
 * either shows that panel or, when rates are missing, asks the game fragment for join info. While
 * the panel is open, `dispatchTouchEvent` tells registered listeners about taps that land outside
 * a focused EditText.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.compat.ColorCompat;
import app.helper.ImageLoader2;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.LotteryJoinMessageBean;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.rooms.fragment.KSBetFragment;
import com.obvenia.im.ui.rooms.fragment.KSFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KSRoomActivity extends DragonRoomActivity {
    public Map<String, LotteryJoinMessageBean.Rates> firstRateMap = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> secondRateMap = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> thirdRateMap = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> fourthRateMap = new HashMap<>();
    public Map<String, LotteryJoinMessageBean.Rates> fifthRateMap = new HashMap<>();

    /**
     * Three separate drawables give each header ImageView its own running state; `initView`
     * creates them, `startAnimations` and `stopAnimations` drive them, and `onDestroy` stops them.
     */
    AnimationDrawable animation1, animation2, animation3;

    List<Rates.Rate> rates;
    KSBetFragment betFragment;

    static final String[] RANKS = {"a", "2", "3", "4", "5", "6", "7", "8", "9", "10", "j", "q", "k"};

    /**
     * Filled by `addTouchListener` and notified only on ACTION_DOWN events, while the bet panel is
     * visible, that land outside the focused EditText.
     */
    List<TouchListener> touchListeners = new ArrayList<>();
    /**
     * Keyed by bet phrase. `setRates` adds to it without clearing, so phrases from earlier lists
     * stay, and a repeated phrase keeps the last rate put.
     */
    Map<String, Rates.Rate> ratesByPhrase = new HashMap<>();

    /**
     * Builds a looping animation from drawables named img_1 through img_6 in this package, 150 ms
     * per frame, so one cycle takes 900 ms.
     */
    private AnimationDrawable createFrameAnimation() {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(false);

        for (int i = 1; i <= 6; i++) {
            int resId = this.getResources().getIdentifier("img_" + i, "drawable", getPackageName());
            animationDrawable.addFrame(this.getResources().getDrawable(resId), 150);
        }
        return animationDrawable;
    }

    /**
     * The drawables are reattached first, because `updateIssueInfo` may have loaded result images
     * into the same views. Stopping before starting makes each animation start again rather than
     * keep its current state.
     */
    private void startAnimations() {
        iv1.setImageDrawable(animation1);
        iv2.setImageDrawable(animation2);
        iv3.setImageDrawable(animation3);
        stopAnimations();
        animation1.start();
        animation2.start();
        animation3.start();
    }

    private void stopAnimations() {
        animation1.stop();
        animation2.stop();
        animation3.stop();
    }

    @Override
    public void initGameFragment() {
        // The game fragment gets this activity's intent extras as its arguments, so the values
        // passed to the room reach it.
        gameFragment = new KSFragment();
        gameFragment.setArguments(this.getIntent().getExtras());

        setIssueVisibility(true, true);
    }

    /**
     * Restores the game container, hides the bet panel and its gray overlay, dismisses the
     * fragment's emoji view, and hides the soft keyboard. Any exception from the keyboard call is
     * printed and ignored.
     */
    public void hideBetPanel() {
        if (gameFragment != null) {
            container.setVisibility(View.VISIBLE);
            fl_pk10_bet.setVisibility(View.GONE);
            viewGray.setVisibility(View.GONE);
            if (gameFragment != null) {
                ((KSFragment) gameFragment).dismissEmojiView2();
            }

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                try {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public KSBetFragment getBetFragment() {
        return betFragment;
    }

    /**
     * Keeps each loaded rate whose bet type the given raw list `contains`, using equals. Order
     * follows `rates`, and the result is an empty list when no rates are set.
     */
    public List<Rates.Rate> filterRatesByBetTypes(List pk10BetTypes) {
        List<Rates.Rate> ratesList = new ArrayList<>();
        if (rates == null) return new ArrayList<>();
        for (Rates.Rate r : rates) {
            if (pk10BetTypes.contains(r.getBetType())) {
                ratesList.add(r);
            }
        }
        return ratesList;
    }

    public Map<String, Rates.Rate> getRatesByPhrase() {
        return ratesByPhrase;
    }

    /**
     * With the bet panel visible, an ACTION_DOWN first checks the focused view. Listeners run only
     * when `clearFocusOutside` reports a tap outside a focused EditText, and the event is then
     * passed to the normal dispatch. Otherwise the window's view tree gets the event first and the
     * activity's own dispatch runs only if nothing consumed it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (fl_pk10_bet.getVisibility() == View.VISIBLE
                && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (clearFocusOutside(v, ev)) {
                for (TouchListener listen : touchListeners) {
                    listen.onTouch(ev);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Rates are stored before the fragment is shown so that it can read them through this
     * activity. One bet fragment instance is reused, and its limits are set before it is placed
     * into fl_pk10_bet.
     */
    public void showBetFragment(List<Rates.Rate> rate, double min, double max) {
        setRates(rate);
        if (betFragment == null) {
            betFragment = new KSBetFragment();
        }
        betFragment.setMaxBetAmount(max);
        betFragment.setMinBetAmount(min);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pk10_bet, betFragment).commit();
    }

    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    // Returns true when the touch lands outside the focused EditText, which then loses focus.
    public boolean clearFocusOutside(View v, MotionEvent event) {
        // The view's window position from `getLocationInWindow` gives its bounds. The comparisons
        // are strict, so a tap exactly on an edge counts as outside. Any view that is not an
        // EditText, including null, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the issue header, the countdown, the latest result and the history list from one
     * HistoryData, and returns at once when it is null.
     */
    public void updateIssueInfo(HistoryData historyData) {
        if (historyData == null) return;

        ll_num.setVisibility(View.VISIBLE);
        tv_placeholder.setVisibility(View.GONE);
        tv_countdown.setVisibility(View.VISIBLE);
        issueChanged = false;

        if (historyData.getHistory() != null && historyData.getHistory().size() != 0) {
            // Term ids longer than 8 characters keep only their last 8, for example "ABCDEFGHIJ"
            // becomes "CDEFGHIJ", before the suffix is added. The same rule is used for the
            // current issue and for each history row.
            tv_periods.setText((historyData.getHistory().get(0).getTermId().length() > 8 ?
                    historyData.getHistory().get(0).getTermId().substring(historyData.getHistory().get(0).getTermId().length() - 8,
                            historyData.getHistory().get(0).getTermId().length())
                    : historyData.getHistory().get(0).getTermId()) + "期");
        }

        // If the close time cannot be parsed, `closeTime` stays equal to `App.lastUpdated`, so the
        // difference is 0 and the closed label is shown.
        Date closeTime = App.lastUpdated;
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            closeTime = format.parse(historyData.getCurrent().getCloseTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (closeTime.getTime() - App.lastUpdated.getTime() <= 0) {
            tv_countdown.setText("封盘中");
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Counts down from the close time minus `App.lastUpdated`, ticking every 1000 ms. Any
            // earlier timer is cancelled first, so only one timer updates the label.
            countDownTimer = new CountDownTimer(closeTime.getTime() - App.lastUpdated.getTime(), 1 * 1000) {
                public void onFinish() {
                    timeLeft = 0;
                    if (tv_countdown != null) {
                        tv_countdown.setText("封盘中");
                    }
                    if (tv_now_issue != null) {
                        tv_now_issue.setText(tv_now_issue.getText().toString().replace("截止", ""));
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    timeLeft = millisUntilFinished;
                    // Uses integer division. For example, 125000 ms gives minute 2 and second 5,
                    // which shows as "02:05".
                    long minute = millisUntilFinished / 1000 / 60;
                    long second = millisUntilFinished / 1000 - 60 * minute;

                    // At 0:10 left, the game fragment is told the issue is closing, using the
                    // issue label with its "期截止" suffix removed.
                    if (minute == 0 && second == 10) {
                        String issue = tv_now_issue.getText().toString().replace("期截止", "");

                        gameFragment.onIssueClosing(issue);
                    }
                    if (minute == 0 && second == 1) {
                        // At 0:01 left, the closed notice is posted to the main looper with a 500
                        // ms delay.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                String issue = tv_now_issue.getText().toString().replace("期截止", "");
                                gameFragment.onIssueClosed(issue);
                            }
                        }, 500);
                    }

                    String timeLeftStr;
                    if (second < 10) {
                        timeLeftStr = "0" + second;
                    } else {
                        timeLeftStr = second + "";
                    }

                    String minutePrefix;
                    if (minute < 10) {
                        minutePrefix = "0" + minute;
                    } else {
                        minutePrefix = minute + "";
                    }

                    String suffix = "";
                    // The term-stopped text is added when the issue has changed or the current
                    // term reports closed as "1".
                    if (issueChanged || historyData.getCurrent().getClosed().equals("1")) {
                        suffix = getString(R.string.term_stopped);
                    }
                    if (tv_countdown != null) {
                        tv_countdown.setText(minutePrefix + ":" + timeLeftStr + suffix);
                    }
                }
            }.start();
            // `setIssue` is reached only when time remains, not when the issue is already closed.
            setIssue(historyData.getCurrent().getTermId());
        }

        // 本期截⽌
        tv_now_issue.setVisibility(View.VISIBLE);
        tv_now_issue.setText((historyData.getCurrent().getTermId().length() > 8 ?
                historyData.getCurrent().getTermId().substring(historyData.getCurrent().getTermId().length() - 8,
                        historyData.getCurrent().getTermId().length())
                : historyData.getCurrent().getTermId()) + "期截止");

        tv_detail_3.setText("    正在开奖");

        // The first history entry fills the header. Its comma-separated result names three images
        // and its fourth field is required, while fields five and six are optional. For example,
        // "a,b,c,d" loads img_a, img_b and img_c and shows "    d  ". A result with fewer than
        // four fields throws, and the exception is printed.
        if (historyData.getHistory() != null && historyData.getHistory().size() > 0 &&
                historyData.getHistory().get(0).getResult() != null && historyData.getHistory().get(0).getResult().length() > 0) {
            stopAnimations();
            try {
                String[] nums = historyData.getHistory().get(0).getResult().split(",");
                ImageLoader2.with(this).load(iv1, "R.drawable.img_" + nums[0]);
                ImageLoader2.with(this).load(iv2, "R.drawable.img_" + nums[1]);
                ImageLoader2.with(this).load(iv3, "R.drawable.img_" + nums[2]);
                tv_detail_3.setText("    " + nums[3] + " " + (nums.length > 4 ? nums[4] : "") +
                        " " + (nums.length > 5 ? nums[5] : ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no result yet, the header images go back to the looping animation.
            startAnimations();
            tv_detail_3.setText("   正在开奖");
        }

        if (periods == null) {
            periods = new ArrayList<>();
        } else {
            periods.clear();
        }

        if (historyData.getHistory() != null) {
            // Starts at index 1, because entry 0 is already shown in the header. An empty or null
            // result stores the "正在开奖" marker, which NumberAdapter checks to hide the image row.
            for (int i = 1; i < historyData.getHistory().size(); i++) {
                if (historyData.getHistory().get(i).getResult() == null || historyData.getHistory().get(i).getResult().isEmpty()) {
                    periods.add(new PeriodInfo(historyData.getHistory().get(i).getTermId(),
                            (historyData.getHistory().get(i).getTermId().length() > 8 ?
                                    historyData.getHistory().get(i).getTermId().substring(historyData.getHistory().get(i).getTermId().length() - 8,
                                            historyData.getHistory().get(i).getTermId().length())
                                    : historyData.getHistory().get(i).getTermId()) + "期",
                            "正在开奖"));
                } else {
                    periods.add(new PeriodInfo(historyData.getHistory().get(i).getTermId(),
                            (historyData.getHistory().get(i).getTermId().length() > 8 ?
                                    historyData.getHistory().get(i).getTermId().substring(historyData.getHistory().get(i).getTermId().length() - 8,
                                            historyData.getHistory().get(i).getTermId().length())
                                    : historyData.getHistory().get(i).getTermId()) + "期",
                            historyData.getHistory().get(i).getResult()));
                }
            }
        }

        // A new adapter is created on every update, so the list always shows the period list that
        // was just rebuilt.
        adapter = new NumberAdapter(this, periods, R.layout.item_ks_num);
        listNums.setAdapter(adapter);
    }

    public void addTouchListener(TouchListener listen) {
        touchListeners.add(listen);
    }

    /**
     * `rates` must not be null. The list reference itself is stored, and each entry is also
     * indexed by its bet phrase.
     */
    public void setRates(List<Rates.Rate> rates) {
        this.rates = rates;
        for (int i = 0; i < rates.size(); i++) {
            ratesByPhrase.put(rates.get(i).getBetPhrase(), rates.get(i));
        }
    }

    /**
     * With rates loaded, this swaps the game container for the bet panel and shows the gray
     * overlay, which closes the panel on a click. Without rates, it only requests join info for
     * this game type and the intent's GroupId, and no panel opens.
     */
    public void openBetPanel(double min, double max) {
        if (rates != null && rates.size() > 0) {
            showBetFragment(rates, min, max);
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
     * Passes the bet straight to the game fragment's confirmation dialog with fixed trailing
     * arguments 1, 1 and "".
     */
    public void updateKsFragment(String[] betValue, int betType, double durationAmount, List<Map<String, Object>> orderData) {
        ((KSFragment) gameFragment).showBetConfirmDialog(betValue, betType, durationAmount, orderData, 1, 1, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAnimations();
    }

    @Override
    public void onViewClicked() {
        // Opens TrendActivity with the game type, the room id, the current issue label text and
        // the milliseconds left from the last tick.
        startActivity(new Intent(this, TrendActivity.class)
                .putExtra("gameType", getGameType())
                .putExtra("roomId", gameFragment.getRoomId())
                .putExtra("issue", tv_now_issue.getText())
                .putExtra("timeLeft", timeLeft)
        );
    }

    @Override
    protected void initView() {
        super.initView();
        // The animations are built after the base views exist and are started at once, so the
        // header animates until a result arrives.
        this.findViewById(R.id.cl_ks_item).setVisibility(View.VISIBLE);
        animation1 = createFrameAnimation();
        animation2 = createFrameAnimation();
        animation3 = createFrameAnimation();
        startAnimations();
    }

    private NumberAdapter adapter;

    /**
     * Binds one earlier period per row. Its detail is either the "正在开奖" marker or a
     * comma-separated result parsed the same way as in the header.
     */
    class NumberAdapter extends BaseListAdapter<PeriodInfo> {
        public NumberAdapter(Context context, List<PeriodInfo> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final int position, int realPosition, PeriodInfo periodInfo) {
            holder.setText(R.id.tv_periods, periodInfo.getName());
            // The image row is hidden for pending periods, and only the marker text is shown.
            holder.setVisibility(R.id.cl_ks_item, periodInfo.getDetail().equals("正在开奖") ? View.GONE : View.VISIBLE);
            if (!periodInfo.getDetail().equals("正在开奖")) {
                try {
                    String[] nums = periodInfo.getDetail().split(",");
                    ImageLoader2.with(getContext()).load((ImageView) (holder.findView(R.id.iv_1)), "R.drawable.img_" + nums[0]);
                    ImageLoader2.with(getContext()).load((ImageView) (holder.findView(R.id.iv_2)), "R.drawable.img_" + nums[1]);
                    ImageLoader2.with(getContext()).load((ImageView) (holder.findView(R.id.iv_3)), "R.drawable.img_" + nums[2]);
                    // The fourth result field is required and fields five and six are optional.
                    // Missing fields throw, and the exception is caught and printed.
                    holder.setText(R.id.tv_detail_next, periodInfo.getDetail() != null ? "    " + nums[3] +
                            " " + (nums.length > 4 ? nums[4] : "")
                            + " " + (nums.length > 5 ? nums[5] : "") : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.setText(R.id.tv_detail_next, periodInfo.getDetail());
            }
            // Only rows with an even `realPosition` get the item_nums background color, which
            // makes the rows alternate.
            if (realPosition % 2 == 0) {
                holder.itemView.setBackgroundColor(ColorCompat.getColor(getApplicationContext(), R.color.item_nums));
            }
        }
    }
}
