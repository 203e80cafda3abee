/*
 * Runs a red-packet style game room on top of DragonRoomActivity: it shows the latest draw result
 * and a scrolling history, counts down to the close of the current issue, and opens a bet panel
 * fragment. Results flow through the shared betHistory list, newest first: loadHistory fills it,
 * the upsert methods replace or prepend entries, and refreshResultViews renders the head into the
 * header views and the rest into listNums. showCountdown drives a CountDownTimer against
 * App.lastUpdated and tells gameFragment when the issue is about to close and when it has closed.
 * showBet loads rates and shows BBCBetFragment, hideBetPanel undoes that, and dispatchTouchEvent
 * forwards taps outside a focused EditText to registered TouchListeners while the panel is open.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.HongbaocaiResultsBean;
import com.obvenia.im.model.bean.HongbaocaiResultsRecentBean;
import com.obvenia.im.model.bean.Rates.Rate;
import com.obvenia.im.ui.rooms.fragment.BBCBetFragment;
import com.obvenia.im.ui.rooms.fragment.BaobaoCaiGameFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.helper.ViewTintUtils;
import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import androidx.core.content.ContextCompat;

public class HongbaocaiRoomActivity extends DragonRoomActivity {
    @Override
    public void initGameFragment() {
        gameFragment = new BaobaoCaiGameFragment();
        gameFragment.setArguments(getIntent().getExtras());
        setIssueVisibility(true, true);
    }

    /**
     * Clears first, so a null result leaves an empty history and skips onIssueReset; views are
     * only refreshed when at least one entry arrived, because refreshResultViews reads the head of
     * the list.
     */
    public void loadHistory(HongbaocaiResultsRecentBean result) {
        betHistory.clear();
        if (result == null) return;
        onIssueReset();
        betHistory.addAll(result.getHistory());
        if (betHistory.size() < 1) return;
        refreshResultViews();
    }

    public void showCountdown(String closedMsg, String issueName) {
        // Keeps the last 8 characters of the issue name, e.g. "0012345678" becomes "12345678"; the
        // name must be at least 8 characters long.
        String tmp = issueName.substring(issueName.length() - 8, issueName.length());
        // The placeholder/countdown swap happens before the null check below, so it applies even
        // when no closing time is given.
        tv_placeholder.setVisibility(View.GONE);
        tv_countdown.setVisibility(View.VISIBLE);
        // tmp is never null here, so this returns whenever closedMsg is null, leaving any running
        // timer untouched.
        if (closedMsg == null && tmp != null) {
            return;
        }

        tv_now_issue.setVisibility(View.VISIBLE);

        tv_now_issue.setText(tmp + "期截止");
        // If parsing fails, closedTime stays equal to App.lastUpdated, the difference below is 0,
        // and the closed-state texts are shown.
        Date closedTime = App.lastUpdated;
        DateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            closedTime = timeformat.parse(closedMsg);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Remaining time is measured against App.lastUpdated, not the device clock, so a skewed
        // phone clock does not shift the countdown.
        long timeDiff = closedTime.getTime() - App.lastUpdated.getTime();
        if (timeDiff <= 0) {
            tv_now_issue.setText("等待" + getString(R.string.term_started) + "开始");
            tv_countdown.setText("封盘中");
        } else {
            // Only one timer may write to tv_countdown, so the previous one is stopped before a
            // new one starts.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            countDownTimer = new CountDownTimer(closedTime.getTime() - App.lastUpdated.getTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // timeLeft holds the raw milliseconds left and is passed to the trend screen
                    // by onViewClicked.
                    timeLeft = millisUntilFinished;
                    millisUntilFinished /= 1000;
                    // Splits whole seconds into minutes and seconds, e.g. 125000 ms gives 125 s,
                    // so f = 2 and s = 5, shown as "02:05".
                    long f = millisUntilFinished / 60;
                    long s = millisUntilFinished - f * 60;

                    // At 10 seconds left, gameFragment is told the issue is closing; the issue id
                    // is taken back from the label by stripping the suffix added in showCountdown.
                    if (f == 0 && s == 10) {
                        gameFragment.onIssueClosing(tv_now_issue.getText().toString().replace("期截止", ""));
                    }
                    // At 1 second left, the closed notice is posted 500 ms later on the main
                    // thread.
                    if (f == 0 && s == 1) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gameFragment.onIssueClosed(tv_now_issue.getText().toString().replace("期截止", ""));
                            }
                        }, 500);
                    }

                    String sStr;
                    String fStr;

                    if (s < 10) {
                        sStr = "0" + s;
                    } else sStr = s + "";

                    if (f < 10) {
                        fStr = "0" + f;
                    } else fStr = f + "";
                    String stoppedMsg = "";
                    // closedMsg cannot be null inside the timer because of the early return above.
                    if (issueChanged || closedMsg.equals("1"))
                        stoppedMsg = getString(R.string.term_stopped);
                    if (tv_countdown != null) {
                        tv_countdown.setFocusable(false);
                        tv_countdown.setEnabled(false);
                        tv_countdown.setText(fStr + ":" + sStr + stoppedMsg);
                    }
                }

                @Override
                public void onFinish() {
                    // After the timer ends, timeLeft is reset to 0 so the trend screen receives no
                    // stale remainder.
                    timeLeft = 0;
                    if (tv_countdown != null) {
                        tv_countdown.setText("封盘中");
                    }
                    if (tv_now_issue != null) {
                        tv_now_issue.setText("等待" + getString(R.string.term_started) + "开始");
                    }
                }
            }.start();
        }
    }

    /**
     * Matches by term id: an existing entry is replaced at its index; otherwise the result goes to
     * the front and the oldest entry is dropped, so the list length stays the same. Any exception,
     * including one from refreshResultViews, is printed and swallowed, leaving the list in
     * whatever state it reached.
     */
    public void upsertResult(HongbaocaiResultsBean model) {
        try {
            boolean isNew = true;
            for (int i = 0; i < betHistory.size(); i++) {
                if (betHistory.get(i).getTermId().equals(model.getTermId())) {
                    betHistory.remove(i);
                    betHistory.add(i, model);
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                betHistory.addFirst(model);
                betHistory.removeLast();
            }

            refreshResultViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the same steps as upsertResult: in-place replacement by term id, or prepend plus drop
     * of the last entry, then a refresh.
     */
    public void upsertLatestResult(HongbaocaiResultsBean model) {
        try {
            boolean isNew = true;
            for (int i = 0; i < betHistory.size(); i++) {
                if (betHistory.get(i).getTermId().equals(model.getTermId())) {
                    betHistory.remove(i);
                    betHistory.add(i, model);
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                betHistory.addFirst(model);
                betHistory.removeLast();
            }

            refreshResultViews();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses showBet: the game container returns, the bet frame and gray overlay hide, the emoji
     * panel closes, and the soft keyboard is dismissed. Nothing happens while gameFragment is
     * null.
     */
    public void hideBetPanel() {
        if (gameFragment != null) {
            container.setVisibility(View.VISIBLE);
            fl_pk10_bet.setVisibility(View.GONE);
            viewGray.setVisibility(View.GONE);

            if (gameFragment != null) {
                ((BaobaoCaiGameFragment) gameFragment).dismissEmojiPanel();
            }

            final InputMethodManager manager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                try {
                    // Uses the decor view's window token so the keyboard closes whichever view
                    // holds focus.
                    manager.hideSoftInputFromWindow(
                            getWindow().getDecorView().getWindowToken(),
                            0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only while the bet panel is showing, and only on ACTION_DOWN, a tap outside a focused
        // EditText is reported to every listener before normal dispatch continues.
        if (fl_pk10_bet.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                for (TouchListener touchListener : touchListeners) {
                    touchListener.onTouch(ev);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Otherwise the window's view hierarchy gets the event first; only when it is unhandled
        // does the event fall to the Activity's default dispatch.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Created lazily by showBetFragment and then reused for later panel openings.
     */
    BBCBetFragment betFragment;
    public BBCBetFragment getBetFragment(){
        return this.betFragment;
    }

    /**
     * rates is the last list passed to setRates; rateByPhrase indexes rates by bet phrase.
     */
    List<Rate> rates;
    Map<String, Rate> rateByPhrase = new HashMap<>();

    /**
     * Returns a new list, kept in the order of rates, holding the rates whose bet type is
     * contained in betTypes (matched by equals); empty when no rates have been set.
     */
    public List<Rate> filterRatesByBetType(List betTypes) {
        List<Rate> results = new ArrayList<>();
        if (this.rates == null) return new ArrayList<>();

        for (Rate rate : this.rates) {
            if (betTypes.contains(rate.getBetType())) {
                results.add(rate);
            }
        }

        return results;
    }
    /**
     * Same as filterRatesByBetType but matches on the bet phrase.
     */
    public List<Rate> filterRatesByBetPhrase(List betPhrases) {
        List<Rate> results = new ArrayList<>();
        if (this.rates == null) return new ArrayList<>();

        for (Rate rate : this.rates) {
            if (betPhrases.contains(rate.getBetPhrase())) {
                results.add(rate);
            }
        }

        return results;
    }

    /**
     * The countdown argument goes to setMaxBetAmount and dynamicrate to setMinBetAmount; the
     * fragment is then swapped into fl_pk10_bet, replacing whatever that frame held.
     */
    public void showBetFragment(final List<Rate> rateList, double dynamicrate, double countdown) {
        setRates(rateList);

        if (betFragment == null) {
            betFragment = new BBCBetFragment();
        }

        betFragment.setMaxBetAmount(countdown);
        betFragment.setMinBetAmount(dynamicrate);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_pk10_bet, betFragment)
                .commit();
    }

    /**
     * Registered through addTouchListener and called from dispatchTouchEvent with each outside
     * tap.
     */
    public interface TouchListener {
        void onTouch(MotionEvent ev);
    }

    List<TouchListener> touchListeners = new ArrayList<>();

    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            // Bounds are compared strictly, e.g. for an EditText at left 100 and width 200, a tap
            // counts as inside only when 100 < x < 300; a tap exactly on an edge counts as
            // outside.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                // Making the view unfocusable drops its current focus; turning
                // focusable-in-touch-mode back on lets the next tap focus it again.
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);

                return true;
            }
        }
        // Returns false when nothing is focused or the focused view is not an EditText, so
        // listeners are not called.
        return false;
    }

    public void addTouchListener(TouchListener touchListener) {
        this.touchListeners.add(touchListener);
    }

    /**
     * Entries are added or overwritten but never removed, so rateByPhrase keeps phrases from
     * earlier lists; when two rates share a phrase, the later one wins.
     */
    public void setRates(List<Rate> rates) {
        this.rates = rates;
        for (int i = 0; i < rates.size(); i++) {
            rateByPhrase.put(rates.get(i).getBetPhrase(), rates.get(i));
        }
    }

    public void showBet(double dynamicrate, double countdown) {
        // Without loaded rates, the panel is not shown; instead the game fragment requests join
        // info for this game type and the GroupId extra.
        if(this.rates!=null && this.rates.size()>0){
            showBetFragment(this.rates, dynamicrate, countdown);
            container.setVisibility(View.GONE);
            fl_pk10_bet.setVisibility(View.VISIBLE);
            // A tap on the gray overlay closes the panel.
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
     * Forwards the bet to the game fragment with fixed arguments 1, 1 and an empty string after
     * the items.
     */
    public void submitBet(String[] numStrArray, int subtotalCount, double subtotalAmount,
                          List<Map<String, Object>> items){
        ((BaobaoCaiGameFragment) gameFragment).confirmMixedBets(numStrArray, subtotalCount, subtotalAmount, items, 1, 1, "");
    }

    /**
     * Needs a non-empty betHistory, since the head entry is read first and drives every header
     * view.
     */
    public void refreshResultViews() {
        ll_num.setVisibility(View.VISIBLE);
        HongbaocaiResultsBean lastResult = betHistory.getFirst();
        String luckyNo = lastResult.getLuckyNo();
        String luckyNoStr = "";
        if(lastResult.getType() == HongbaocaiResultsBean.TYPE.HBC) {
            // HBC digits are spaced out one by one, e.g. "123456" becomes "1   2   3   4   5   6
            // "; BBN numbers are comma separated, e.g. "3,5,8" becomes "3   5   8".
            for (int i = 0; i < luckyNo.length(); i++) {
                luckyNoStr += luckyNo.charAt(i) + "   ";
            }
        } else if(lastResult.getType() == HongbaocaiResultsBean.TYPE.BBN) {
            luckyNoStr += lastResult.getLuckyNo().replace(",", "   ");
        }
        String tmp = "";
        // Term ids shorter than 8 characters show just the suffix.
        if (lastResult.getTermId() != null && lastResult.getTermId().length() >= 8) {
            tmp = lastResult.getTermId().substring(lastResult.getTermId().length() - 8, lastResult.getTermId().length());
        }
        tv_periods.setText(tmp + "期");

        tv_detail.setText(luckyNoStr);
        tv_detail.setTextColor(ContextCompat.getColor(this, R.color.black));

        // The per-type header views are only updated when the latest result has a description;
        // without one, only tv_detail_3 is cleared.
        if (betHistory.getFirst().getDesc() != null) {
            if(betHistory.getFirst().getType() == HongbaocaiResultsBean.TYPE.HBC) {
                tvDesc.setText(betHistory.getFirst().getDesc());

                tv_detail_2.setVisibility(View.GONE);
                tv_detail.setVisibility(View.GONE);

                // The HBC header reads six characters from luckyNo, one per number view, and tints
                // each by getNumColor.
                if (luckyNo != null && !luckyNo.isEmpty()) {
                    tvNum1.setVisibility(View.VISIBLE);
                    tvNum2.setVisibility(View.VISIBLE);
                    tvNum3.setVisibility(View.VISIBLE);
                    tvNum4.setVisibility(View.VISIBLE);
                    tvNum5.setVisibility(View.VISIBLE);
                    tvNum6.setVisibility(View.VISIBLE);
                    tvDesc.setVisibility(View.VISIBLE);
                    tvNum1.setText("" + luckyNo.charAt(0));
                    tvNum2.setText("" + luckyNo.charAt(1));
                    tvNum3.setText("" + luckyNo.charAt(2));
                    tvNum4.setText("" + luckyNo.charAt(3));
                    tvNum5.setText("" + luckyNo.charAt(4));
                    tvNum6.setText("" + luckyNo.charAt(5));

                    try {
                        ViewTintUtils.setTintColorRes(this, tvNum1, getNumColor("" + luckyNo.charAt(0)));
                        ViewTintUtils.setTintColorRes(this, tvNum2, getNumColor("" + luckyNo.charAt(1)));
                        ViewTintUtils.setTintColorRes(this, tvNum3, getNumColor("" + luckyNo.charAt(2)));
                        ViewTintUtils.setTintColorRes(this, tvNum4, getNumColor("" + luckyNo.charAt(3)));
                        ViewTintUtils.setTintColorRes(this, tvNum5, getNumColor("" + luckyNo.charAt(4)));
                        ViewTintUtils.setTintColorRes(this, tvNum6, getNumColor("" + luckyNo.charAt(5)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    tvNum1.setVisibility(View.GONE);
                    tvNum2.setVisibility(View.GONE);
                    tvNum3.setVisibility(View.GONE);
                    tvNum4.setVisibility(View.GONE);
                    tvNum5.setVisibility(View.GONE);
                    tvNum6.setVisibility(View.GONE);
                }
            } else if(betHistory.getFirst().getType() == HongbaocaiResultsBean.TYPE.BBN) {
                tv_detail.setVisibility(View.VISIBLE);

                String desc = betHistory.getFirst().getDesc();

                SpannableStringBuilder builder = new SpannableStringBuilder(desc);
                // When the description starts with one of three characters, that first character
                // is colored red, blue or green.
                if( desc != null && !desc.isEmpty() && desc.startsWith("庄")){
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pc_egg_red)),
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if( desc != null && !desc.isEmpty() && desc.startsWith("闲")){
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pc_egg_blue)),
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if( desc != null && !desc.isEmpty() && desc.startsWith( "和")){
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pc_egg_green)),
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_detail_3.setText(builder);
            }
        } else {
            tv_detail_3.setText("");
        }

        // The history list holds every entry except the head, which the header already shows; a
        // new adapter is built on each refresh.
        historyItems.clear();
        historyItems.addAll(betHistory);
        historyItems.removeFirst();
        historyAdapter = new ResultsAdapter(this, historyItems, R.layout.item_hongbaocai_num);
        listNums.setAdapter(historyAdapter);
    }

    @Override
    public void onViewClicked() {
        // Opens the trend screen with the current issue label and the remaining milliseconds kept
        // by the countdown.
        startActivity(new Intent(this, BaobaocaiTrendActivity.class)
                .putExtra("gameType", getGameType())
                .putExtra("roomId", gameFragment.getRoomId())
                .putExtra("issue", tv_now_issue.getText())
                .putExtra("timeLeft", timeLeft)
        );
    }

    /**
     * Binds one history row per result, using the same HBC/BBN formatting as the header.
     */
    private class ResultsAdapter extends BaseListAdapter<HongbaocaiResultsBean> {
        private List<HongbaocaiResultsBean> items;

        ResultsAdapter(Context context, LinkedList<HongbaocaiResultsBean> items, int resId) {
            super(context, items, resId);
            this.items = items;
        }

        @Override
        public void convert(ViewHolder holder, int itemViewType, int position, HongbaocaiResultsBean item) {
            // 根据位置取出数据对象，并显示
            String tmp = "";
            if (items.get(position).getTermId() != null && items.get(position).getTermId().length() >= 8) {
                tmp = items.get(position).getTermId().substring(items.get(position).getTermId().length() - 8, items.get(position).getTermId().length());
            }
            holder.setText(R.id.tv_periods, tmp + "期");

            String luckyNo = items.get(position).getLuckyNo();
            String luckyNoStr = "";
            if(item.getType() == HongbaocaiResultsBean.TYPE.HBC) {
                for (int j = 0; j < luckyNo.length(); j++) {
                    luckyNoStr += luckyNo.charAt(j) + "   ";
                }
            } else if(item.getType() == HongbaocaiResultsBean.TYPE.BBN) {
                luckyNoStr += item.getLuckyNo().replace(",", "   ");
            }
            // Seven spaces separate the numbers from the appended description in the combined row
            // text.
            luckyNoStr += "       ";

            if(item.getDesc()!=null) {
                luckyNoStr += item.getDesc();
            }

            // HBC rows hide the combined text and show six number views plus the description,
            // reading six characters from luckyNo.
            if(item.getType() == HongbaocaiResultsBean.TYPE.HBC) {
                try {
                    holder.setVisibility(R.id.tv_detail, View.GONE);
                    holder.setVisibility(R.id.tv_num1, View.VISIBLE);
                    holder.setVisibility(R.id.tv_num2, View.VISIBLE);
                    holder.setVisibility(R.id.tv_num3, View.VISIBLE);
                    holder.setVisibility(R.id.tv_num4, View.VISIBLE);
                    holder.setVisibility(R.id.tv_num5, View.VISIBLE);
                    holder.setVisibility(R.id.tv_num6, View.VISIBLE);
                    holder.setVisibility(R.id.tv_desc, View.VISIBLE);
                    holder.setText(R.id.tv_num1, "" + luckyNo.charAt(0));
                    holder.setText(R.id.tv_num2, "" + luckyNo.charAt(1));
                    holder.setText(R.id.tv_num3, "" + luckyNo.charAt(2));
                    holder.setText(R.id.tv_num4, "" + luckyNo.charAt(3));
                    holder.setText(R.id.tv_num5, "" + luckyNo.charAt(4));
                    holder.setText(R.id.tv_num6, "" + luckyNo.charAt(5));
                    holder.setText(R.id.tv_desc, item.getDesc());

                    try {
                        ViewTintUtils.setTintColorRes( HongbaocaiRoomActivity.this, holder.itemView.findViewById(R.id.tv_num1), getNumColor("" + luckyNo.charAt(0)));
                        ViewTintUtils.setTintColorRes( HongbaocaiRoomActivity.this, holder.itemView.findViewById(R.id.tv_num2), getNumColor("" + luckyNo.charAt(1)));
                        ViewTintUtils.setTintColorRes( HongbaocaiRoomActivity.this, holder.itemView.findViewById(R.id.tv_num3), getNumColor("" + luckyNo.charAt(2)));
                        ViewTintUtils.setTintColorRes( HongbaocaiRoomActivity.this, holder.itemView.findViewById(R.id.tv_num4), getNumColor("" + luckyNo.charAt(3)));
                        ViewTintUtils.setTintColorRes( HongbaocaiRoomActivity.this, holder.itemView.findViewById(R.id.tv_num5), getNumColor("" + luckyNo.charAt(4)));
                        ViewTintUtils.setTintColorRes( HongbaocaiRoomActivity.this, holder.itemView.findViewById(R.id.tv_num6), getNumColor("" + luckyNo.charAt(5)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(item.getType() == HongbaocaiResultsBean.TYPE.BBN) {
                // lastIndexOf finds the character inside the description, which is appended after
                // the numbers, so that character is the one colored.
                String desc = item.getDesc();
                SpannableStringBuilder builder = new SpannableStringBuilder(luckyNoStr);
                if ( desc != null && !desc.isEmpty() && desc.startsWith("庄")) {
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pc_egg_red)),
                            luckyNoStr.lastIndexOf("庄"),
                            luckyNoStr.lastIndexOf("庄") + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (desc!= null && !desc.isEmpty() && desc.startsWith("闲")) {
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pc_egg_blue)),
                            luckyNoStr.lastIndexOf("闲"),
                            luckyNoStr.lastIndexOf("闲") + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (desc!= null && !desc.isEmpty() &&desc.startsWith("和")) {
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pc_egg_green)),
                            luckyNoStr.lastIndexOf("和"),
                            luckyNoStr.lastIndexOf("和") + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.setText(R.id.tv_detail,builder);
            }

            // Only even positions get the item_nums background, producing striped rows.
            if (position % 2 == 0)
                holder.itemView.setBackgroundColor(ContextCompat.getColor(HongbaocaiRoomActivity.this.getApplicationContext(), R.color.item_nums));
        }
    }

    /**
     * Adds no setup beyond DragonRoomActivity's own.
     */
    @Override
    protected void initView() {
        super.initView();
    }
}
