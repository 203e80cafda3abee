/*
 * Runs the game room screen on top of DragonRoomActivity. showHistory takes a HistoryData snapshot
 * and starts a countdown to the current term's close time. It also draws the latest result in the
 * header and rebuilds the list of earlier draws shown through NumAdapter. openBetPanel needs rates
 * already stored by setRates or showBetFragment; without them it asks the game fragment for join
 * info instead. While the bet panel is visible, a touch-down outside a focused EditText is
 * forwarded to every registered TouchListener, and hideBetPanel puts the game view back and hides
 * the keyboard.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.AppConfig;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.main.activity.WebviewActivity;
import com.obvenia.im.ui.rooms.fragment.PcEggFragment;
import com.obvenia.im.ui.rooms.fragment.PceggBetFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.helper.EventBus;
import app.compat.ColorCompat;

public class PCEggRoomActivity extends DragonRoomActivity {
    /**
     * Created on first use in showBetFragment and reused afterwards, so bet limits set on it carry
     * across openings.
     */
    private PceggBetFragment betFragment;
    /**
     * Null until setRates or showBetFragment runs; filterRates and openBetPanel both treat null as
     * having no rates.
     */
    List<Rates.Rate> rates;
    /**
     * Called in the order they were added by addTouchListener.
     */
    List<TouchListener> touchListeners = new ArrayList<>();

    @Override
    public void initGameFragment() {
        // The fragment gets the activity's intent extras, so it sees the same launch data, such as
        // GroupId.
        gameFragment = new PcEggFragment();
        gameFragment.setArguments(getIntent().getExtras());
        setIssueVisibility(true, true);
    }


    /**
     * A null snapshot is ignored and leaves the screen as it was. Each call cancels any running
     * countdown before starting a new one, so repeated snapshots never leave two timers writing to
     * tv_countdown.
     */
    public void showHistory(final HistoryData data) {
        if (data == null) return;
        ll_num.setVisibility(View.VISIBLE);
        tv_placeholder.setVisibility(View.GONE);
        tv_countdown.setVisibility(View.VISIBLE);
        // Cleared for every new snapshot, so the stopped suffix in onTick only appears if
        // something sets the flag again while this countdown runs.
        issueChanged = false;
        // Term ids longer than 8 characters are cut to their last 8 for display, e.g.
        // "2024010112345678" shows as "12345678期". A room with no past draws yet has an empty
        // history and keeps the previous text.
        if (!data.getHistory().isEmpty()) tv_periods.setText((data.getHistory().get(0).getTermId().length() > 8 ? data.getHistory().get(0).getTermId().substring(data.getHistory().get(0).getTermId().length() - 8, data.getHistory().get(0).getTermId().length()) : data.getHistory().get(0).getTermId()) + "期");

        // If the close time cannot be parsed, the fallback equals App.lastUpdated, so counts
        // becomes 0 and the closed text is shown with no timer.
        Date maintenancedays = App.lastUpdated;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            maintenancedays = dateFormat.parse(data.getCurrent().getCloseTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Milliseconds from the last update to the close time; e.g. close 12:05:00 with last
        // update 12:03:30 gives 90000.
        long counts = maintenancedays.getTime() - App.lastUpdated.getTime();
        if (counts - 0 <= 0) {
            tv_countdown.setText("封盘中");
        } else {
            /**设置倒计时时间*/
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(counts, 1000) {
                /**执行倒计时*/
                @Override
                public void onTick(long l) {
                    timeLeft = l;
                    // With l = 90000: ms = 90, min = 1, sec = 30, shown as "01:30"; seconds and
                    // minutes below 10 get a leading zero.
                    long ms = l / 1000;
                    long min = ms / 60;
                    long sec = ms - 60 * min;
                    // At 00:10 the fragment is told the term is about to close. The term id comes
                    // from tv_now_issue with the closing suffix removed.
                    if (min == 0 && sec == 10) {
                        gameFragment.onIssueClosing(tv_now_issue.getText().toString().replace("期截止", ""));
                    }
                    if (min == 0 && sec == 1) {
                        // The closed callback fires half a second after the 00:01 tick, roughly
                        // when the timer reaches zero.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameFragment.onIssueClosed(tv_now_issue.getText().toString().replace("期截止", ""));
                            }
                        }, 500);
                    }
                    String secF = (sec < 10 ? "0" + sec : sec + "");
                    String minF = (min < 10 ? "0" + min : min + "");
                    String state = "";
                    // The stopped text is appended when the term changed during this countdown or
                    // the server already marks the current term closed ("1").
                    if (issueChanged || data.getCurrent().getClosed().equals("1")) state = getString(R.string.term_stopped);
                    if (tv_countdown != null)
                        tv_countdown.setText(minF + ":" + secF + state);
                }

                /**倒计时结束*/
                @Override
                public void onFinish() {
                    // timeLeft reaches 0 here; onViewClicked passes this value to the trend page.
                    timeLeft = 0;
                    if (tv_countdown != null)
                        tv_countdown.setText("封盘中");
                    if (tv_now_issue != null)
                        tv_now_issue.setText(tv_now_issue.getText().toString().replace("截止", ""));
                }
            }.start();
            // setIssue is only called when time is left; a term already closed keeps the previous
            // issue.
            setIssue(data.getCurrent().getTermId());
        }

        /**获取最近一期开奖结果*/
        tv_now_issue.setVisibility(View.VISIBLE);
        // The current term id is shortened to its last 8 characters, as for the history entries,
        // and gets the closing suffix that onTick and onFinish later strip.
        tv_now_issue.setText((data.getCurrent().getTermId().length() > 8 ? data.getCurrent().getTermId().substring(data.getCurrent().getTermId().length() - 8, data.getCurrent().getTermId().length()) : data.getCurrent().getTermId()) + "期截止");

        StringBuilder sb = new StringBuilder();//结果一
        String[] nums;
        // Placeholder equation, digit circle and pending text stay on screen when there is no
        // latest result.
        sb.append("?" + "   +   " + "?" + "   +   " + "?" + "   =   ");
        tv_detail_2.setText("?");
        tv_detail_2.setTextColor(getResources().getColor(R.color.black));
        tv_detail_3.setText("    正在开奖");
        tv_detail_2.setBackgroundResource(R.drawable.bg_gray_circle);
        tv_dwq_1.setText("-");
        tv_dwq_2.setText("-");
        tv_dwq_3.setText("-");
        tv_dwq_4.setText("-");
        if (!data.getHistory().isEmpty() && data.getHistory().get(0).getResult() != null) {
            // The result is a comma list whose last item is kept apart as the fixed label. The
            // rest are the three numbers, their sum, two labels, then an optional color and an
            // optional extra label. E.g. "3,5,7,15,..." shows "3   +   5   +   7   =   " with 15
            // in the circle.
            String[] numsR = data.getHistory().get(0).getResult().split(",");
            String last = numsR[numsR.length - 1];
            nums = Arrays.copyOfRange(numsR, 0, numsR.length - 1);
            sb = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                if (i == 3) {
                    // the sum goes into its own colored circle
                    tv_detail_2.setText(nums[i]);
                    // A color entry is present only when at least 7 items remain. Red, blue and
                    // green each pick a matching circle; any other value keeps the gray circle
                    // with black text.
                    if (nums.length >= 7) {
                        tv_detail_2.setTextColor(getResources().getColor(R.color.white));
                        switch (nums[6]) {
                            case "红":
                                tv_detail_2.setBackgroundResource(R.drawable.bg_red_circle1);
                                break;
                            case "蓝":
                                tv_detail_2.setBackgroundResource(R.drawable.bg_blue_circle1);
                                break;
                            case "绿":
                                tv_detail_2.setBackgroundResource(R.drawable.bg_green_circle1);
                                break;
                            default:
                                tv_detail_2.setTextColor(getResources().getColor(R.color.black));
                                break;
                        }
                    } else {
                        tv_detail_2.setTextColor(getResources().getColor(R.color.black));
                        // Without a color the circle background is removed, not left gray.
                        tv_detail_2.setBackgroundResource(0);
                    }
                    break;
                } else if (i == 2) {
                    sb.append(nums[i]).append("   =   ");
                } else if (i < 3) {
                    sb.append(nums[i]).append("   +   ");
                } else {
                    sb.append(nums[i]).append("   ");
                }
            }
            // Shows the two labels, plus the first character of the eighth item when one is
            // present.
            tv_detail_3.setText("   " + nums[4] + "   " + nums[5] + (nums.length >= 8 ? "   " + nums[7].substring(0, 1) : ""));
            // Each of the three numbers is turned into its size/parity text by
            // DragonRoomActivity.getSizeParity.
            tv_dwq_1.setText(DragonRoomActivity.getSizeParity(Integer.parseInt(nums[0])));
            tv_dwq_2.setText(DragonRoomActivity.getSizeParity(Integer.parseInt(nums[1])));
            tv_dwq_3.setText(DragonRoomActivity.getSizeParity(Integer.parseInt(nums[2])));
            tv_dwq_4.setText("定:" + last);
            try {
                // The row holding these four cells is only made visible here, once a latest result
                // exists.
                findViewById(R.id.ll_dwq).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            tv_detail_3.setText("   " + "正在开奖");
        }
        tv_detail.setText(sb.toString());
        // The list is refilled in place. Entry 0 is left out because it is the draw shown in the
        // header above.
        if (periods == null) periods = new ArrayList<>();
        else periods.clear();
        for (int i = 1; i < data.getHistory().size(); i++) {
            if (data.getHistory().get(i).getResult() != null && !data.getHistory().get(i).getResult().isEmpty() && i != 0) {
                sb = new StringBuilder();
                String result = data.getHistory().get(i).getResult();
                String[] numss = result.split(",");
                String last = numss[numss.length - 1];
                nums = Arrays.copyOfRange(numss, 0, numss.length - 1);
                // History rows use the same equation layout as the header, but the sum stays
                // inline instead of in a circle.
                for (int j = 0; j < 4; j++) {
                    if (j == 3) {
                        sb.append(nums[j]);
                    } else if (j == 2) {
                        sb.append(nums[j]).append("   =   ");
                    } else {
                        sb.append(nums[j]).append("   +   ");
                    }
                }
                // Unlike the header, the color item is written out as text here, followed by the
                // first character of the eighth item when present.
                String sum = "   " + nums[4] + "   " + nums[5];
                if (nums.length >= 7) {
                    sum += "   " + nums[6];
                }
                if (nums.length >= 8) {
                    sum += "   " + nums[7].substring(0, 1);
                }
                periods.add(new PeriodInfo(data.getHistory().get(i).getTermId(), (data.getHistory().get(i).getTermId().length() > 8 ? data.getHistory().get(i).getTermId().substring(data.getHistory().get(i).getTermId().length() - 8, data.getHistory().get(i).getTermId().length()) : data.getHistory().get(i).getTermId()) + "期", sb.toString() + sum, Integer.parseInt(nums[0]), Integer.parseInt(nums[1]), Integer.parseInt(nums[2]), last));
            } else {
                // A draw with no result yet gets a placeholder equation, -1 for its three numbers
                // and "-" as its fixed label.
                periods.add(new PeriodInfo(data.getHistory().get(i).getTermId(), (data.getHistory().get(i).getTermId().length() > 8 ? data.getHistory().get(i).getTermId().substring(data.getHistory().get(i).getTermId().length() - 8, data.getHistory().get(i).getTermId().length()) : data.getHistory().get(i).getTermId()) + "期", "?" + "   +   " + "?" + "   +   " + "?" + "   =   " + "?", -1, -1, -1, "-"));
            }

        }
        // A new adapter is built on every call around the refilled periods list.
        issueAdapter = new NumAdapter(this, periods, R.layout.item_pcegg_num);
        listNums.setAdapter((NumAdapter) issueAdapter);
    }


    public void hideBetPanel() {
        // Does nothing until a game fragment exists. Otherwise it puts the game container back,
        // hides the panel and the gray overlay, closes the emoji view and drops the keyboard using
        // the decor view's window token.
        if (gameFragment != null) {
            container.setVisibility(View.VISIBLE);
            fl_pk10_bet.setVisibility(View.GONE);
            viewGray.setVisibility(View.GONE);
            if (gameFragment != null)
                ((PcEggFragment) gameFragment).dismissEmojiView3();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                try {
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public PceggBetFragment getBetFragment() {
        return betFragment;
    }

    //filter rates by bet type
    public List<Rates.Rate> filterRates(List needs) {
        List<Rates.Rate> rates1 = new ArrayList<>();
        if (rates == null) return new ArrayList<>();
        for (Rates.Rate rate : rates) {
            if (needs.contains(rate.getBetType())) {
                rates1.add(rate);
            }
        }
        return rates1;
    }


    public void showBetFragment(final List<Rates.Rate> rate, final double secondaryLimit, final double maxBet) {
        // Rates are stored first so filterRates can serve the bet fragment once it is attached.
        setRates(rate);
        if (betFragment == null) {
            betFragment = new PceggBetFragment();
        }
        betFragment.setMaxBet(maxBet);
        betFragment.setSecondaryLimit(secondaryLimit);
        // Replaces whatever fragment is in fl_pk10_bet with the single bet fragment. The limits
        // are set before this, so it starts with the current values.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pk10_bet, betFragment).commit();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch routing only changes while the bet panel is shown, and only for ACTION_DOWN. That
        // event still goes through normal dispatch after the listeners run.
        if (fl_pk10_bet.getVisibility() == View.VISIBLE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //isHideInput
                if (isTouchOutsideEditText(getCurrentFocus(), event)) {
                    for (TouchListener listener : touchListeners) {
                        listener.onTouch(event);
                    }
                }
                return super.dispatchTouchEvent(event);
            }
        }
        // Otherwise the window's view hierarchy gets the event first; if nothing there consumes
        // it, the Activity's own dispatch handles it.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);


    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. A touch exactly on an edge counts as outside, because the comparisons are strict. In
     * that case the field also loses focusability and is made focusable in touch mode again.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // isTouchOnEdittext
                return false;
            } else {
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }

    public interface TouchListener {
        void onTouch(MotionEvent ev);
    }

    public void addTouchListener(TouchListener touchListener) {
        touchListeners.add(touchListener);
    }

    public void setRates(List<Rates.Rate> rates) {
        this.rates = rates;
    }

    public void showBetResult(String[] result, int retCode, double balance, List<Map<String, Object>> betDetails) {
        (((PcEggFragment) gameFragment)).showBetConfirmDialog(result, retCode, balance, betDetails, 1, 1, "");
    }


    public void openBetPanel(double secondaryLimit, double maxBet) {
        // With rates loaded, the panel replaces the game container and a clickable gray overlay
        // closes it. Without rates no panel is shown; join info is requested for the game type and
        // the GroupId extra.
        if (rates != null && rates.size() > 0) {
            showBetFragment(rates, secondaryLimit, maxBet);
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

    @Override
    public void onLastOpened() {
        // Posts "telllastopened;true" once the detail line shows draw labels. The pending texts
        // set by showHistory contain the drawing word, so those post false.
        EventBus.getInstance().post("telllastopened;" + (tv_detail_3.getText() != null && !tv_detail_3.getText().toString().trim().contains("开奖")));
    }

    @Override
    public void onViewClicked() {
        PcEggFragment fragment = (PcEggFragment) gameFragment;
        // Opens the trend page for this game type with a token, the fragment's current term, the
        // remaining countdown and the same last-opened flag as onLastOpened.
        startActivity(new Intent(this, WebviewActivity.class).putExtra("needToken", true).putExtra("url", AppConfig.httpUrl + "/#/trend/" + getGameType())
                .putExtra("trend", true).putExtra("issue", fragment.getCurrentTermId()).putExtra("timeLeft", timeLeft).putExtra("lastOpened",
                        tv_detail_3.getText() != null && !tv_detail_3.getText().toString().trim().contains("开奖")));
    }

    /**
     * Binds each PeriodInfo from showHistory into one history row. Even positions get the
     * item_nums background.
     */
    class NumAdapter extends BaseListAdapter<PeriodInfo> {
        private List<PeriodInfo> Items;

        public NumAdapter(Context cont, List<PeriodInfo> items, int layoutResId) {
            super(cont, items, layoutResId);
            Items = items;
        }

        @Override
        public void convert(ViewHolder helper, int type, int position, PeriodInfo item) {
            // Name and detail are read from the held list at the same position as item.
            helper.setText(R.id.tv_periods, Items.get(position).getName());
            helper.setText(R.id.tv_detail, Items.get(position).getDetail());
            helper.setText(R.id.tv_dwq_1, DragonRoomActivity.getSizeParity(item.getMinValue()));
            helper.setText(R.id.tv_dwq_2, DragonRoomActivity.getSizeParity(item.getMaxValue()));
            helper.setText(R.id.tv_dwq_3, DragonRoomActivity.getSizeParity(item.getStep()));
            helper.setText(R.id.tv_dwq_4, item.getFixedLabel());
            // Odd rows set no background.
            if (position % 2 == 0) {
                helper.itemView.setBackgroundColor(ColorCompat.getColor(getApplicationContext(), R.color.item_nums));
            }
        }
    }

}
