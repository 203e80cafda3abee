/*
 * Drives a room screen for a card game that deals two five-card hands, adding to the parent room
 * activity a latest-round card display in fch, a filterable history list, a countdown to the
 * current issue's close and a bet panel. refreshHistory is the main entry. It deals the newest
 * HistoryData entry onto fch, restarts the countdown timer that calls the game fragment's
 * onIssueClosing and onIssueClosed hooks, and loads the older entries into HistoryAdapter.
 * setRates supplies the rates that openBetPanel, showBetFragment and filterRatesByType share;
 * until rates exist, opening the panel asks the game fragment for join info instead. While the bet
 * panel is showing, dispatchTouchEvent drops focus from an EditText when a tap lands outside it
 * and notifies the registered TouchListeners.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.LotteryJoinMessageBean;
import com.obvenia.im.model.bean.PokerBean;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.rooms.fragment.HunderdNiuFragment;
import com.obvenia.im.ui.rooms.fragment.HundredNiuBetFragment;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.helper.SpanTextBuilder;
import app.helper.ViewTintUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Assumes gameFragment is a HunderdNiuFragment, as initGameFragment creates it; closeBetPanel and
 * showRoomResult cast to that type.
 */
public class HundredCowRoomActivity extends DragonRoomActivity {

    /**
     * Indexed by card number divided by four, so a card number must lie in 0..51; for example,
     * 0..3 map to "a" and 48..51 to "k".
     */
    static final String[] POKER_RANKS = {
            "a", "2", "3", "4", "5", "6", "7", "8", "9", "10", "j", "q", "k",
    };

    private HistoryAdapter historyAdapter2;
    public Map<String, LotteryJoinMessageBean.Rates> numberRates = new HashMap<>(), bigSmallRates = new
            HashMap<>(), oddEvenRates = new HashMap<>(), comboRates = new HashMap<>(), specialRates = new HashMap<>();
    /**
     * Called in registration order by dispatchTouchEvent; addTouchListener only appends, so adding
     * the same listener twice makes it fire twice.
     */
    List<TouchListener> touchListeners = new ArrayList<>();

    /**
     * Turns a card number string into a drawable id, taking the rank from POKER_RANKS[index / 4]
     * and the prefix from (index + 1) % 4. For "0", pokerIndex 1 leaves remainder 1 and gives
     * "kj_fp_a"; for "5", pokerIndex 6 leaves remainder 2 and gives "kj_mh_2"; for "51", remainder
     * 0 gives "kj_ht_k". A non-numeric string throws NumberFormatException, and getIdentifier
     * returns 0 when no drawable has that name.
     */
    private int getPokerImageResId(String position) {
        // Cards are numbered from 0, four suits per rank
        int index = Integer.parseInt(position);
        int pokerIndex = index + 1;
        String pokerResName;
        switch (pokerIndex % 4) {
            case 3:
                pokerResName = "kj_hx_" + POKER_RANKS[(pokerIndex - 1) / 4];
                break;
            case 2:
                pokerResName = "kj_mh_" + POKER_RANKS[(pokerIndex - 1) / 4];
                break;
            case 1:
                pokerResName = "kj_fp_" + POKER_RANKS[(pokerIndex - 1) / 4];
                break;
            default:
                pokerResName = "kj_ht_" + POKER_RANKS[(pokerIndex - 1) / 4];
                break;
        }
        return getResources().getIdentifier(pokerResName, "drawable", getPackageName());
    }

    @Override
    public void onViewClicked() {
        // Passes the issue label as displayed, still carrying its 期截止 suffix, and the countdown's
        // remaining milliseconds from timeLeft.
        startActivity(new Intent(HundredCowRoomActivity.this, TrendActivity.class)
                .putExtra("gameType", getGameType())
                .putExtra("roomId", gameFragment.getRoomId())
                .putExtra("issue", tv_now_issue.getText())
                .putExtra("timeLeft", timeLeft)
        );
    }


    @Override
    protected void initView() {
        super.initView();
        // Rotates fch's more icon back whenever the history popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fch.rotateMoreIcon();
            }
        });
        fch.setVisibility(View.VISIBLE);
        fch.setOnClickListener(v -> {
            showHistoryPopup(v);
        });
        // The adapter starts empty and refreshHistory fills it; the header's radio buttons choose
        // which result columns each row shows.
        List<HistoryData.HistoryBean> list = new ArrayList<>();
        historyAdapter2 = new HistoryAdapter(this, list, R.layout.item_hundred_niu_history);
        View header = getLayoutInflater().inflate(R.layout.header_hundred_niu_history_selection, null);
        RadioGroup rg_hundred_niu_header = (RadioGroup) header.findViewById(R.id.rg_hundred_niu_header);
        rg_hundred_niu_header.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                historyAdapter2.setFilterType(checkedId);
            }
        });
        listNums.setAdapter(historyAdapter2);
        listNums.addHeaderView(header);
    }

    /**
     * On Android N and later, the popup height runs from the anchor's visible bottom edge to the
     * screen bottom, e.g. 1920 − 400 = 1520 px for an anchor ending at y=400. Earlier versions
     * keep whatever height popupWindow already has.
     */
    private void showHistoryPopup(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);

            DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
            // Limit the popup to the space between the anchor's bottom edge
            // and the bottom of the screen
            int h = dm.heightPixels;
            int availableHeight = h - visibleFrame.bottom;
            popupWindow.setHeight(availableHeight);
            popupWindow.showAsDropDown(anchor, 0, 0);
        } else {
            popupWindow.showAsDropDown(anchor, 0, 0);
        }
    }

    @Override
    public void initGameFragment() {
        gameFragment = new HunderdNiuFragment();
        // These are the same launch extras from which openBetPanel later reads GroupId.
        gameFragment.setArguments(getIntent().getExtras());
        setIssueVisibility(true, true);
    }

    /**
     * Created on the first showBetFragment call and reused afterwards; until then it is null,
     * which getBetFragment returns as is.
     */
    HundredNiuBetFragment betFragment;

    /**
     * Undoes openBetPanel: shows the game container again, hides the bet frame and gray overlay,
     * hides the fragment's emoji view and dismisses the soft keyboard. Does nothing while
     * gameFragment is null.
     */
    public void closeBetPanel() {
        if (gameFragment != null) {
            container.setVisibility(View.VISIBLE);
            fl_pk10_bet.setVisibility(View.GONE);
            viewGray.setVisibility(View.GONE);
            if (gameFragment != null) {
                ((HunderdNiuFragment) gameFragment).hideEmojiView();
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                try {
                    // Any exception from hiding the keyboard is printed and not rethrown.
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public HundredNiuBetFragment getBetFragment() {
        return betFragment;
    }

    /**
     * Only ACTION_DOWN events while the bet frame is visible are inspected. Listeners hear only
     * about taps outside a focused EditText, and the event is still dispatched normally
     * afterwards. Other events go to the window first and fall back to the default Activity
     * dispatch when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (fl_pk10_bet.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean ret = clearFocusIfTouchOutside(v, ev);
            if (ret) {
                for (TouchListener listener : touchListeners) {
                    listener.onDispatchTouch(ev);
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
     * Keeps, in their original order, the rates whose bet type types.contains reports (equals
     * matching). Returns a new empty list when setRates has not yet been called.
     */
    public List<Rates.Rate> filterRatesByType(List types) {
        List<Rates.Rate> result = new ArrayList<>();
        if (rates == null) {
            return new ArrayList<>();
        }
        for (Rates.Rate rate : rates) {
            if (types.contains(rate.getBetType())) {
                result.add(rate);
            }
        }
        return result;
    }

    public Map<String, Rates.Rate> getRateByPhrase() {
        return rateByPhrase;
    }

    /**
     * Stores the rates and updates the single reused fragment's limits before placing it in
     * fl_pk10_bet; commit() schedules the transaction rather than running it before this method
     * returns.
     */
    public void showBetFragment(List<Rates.Rate> rates, double maxBetRatio, double maxBetAmount) {
        setRates(rates);
        if (betFragment == null) {
            betFragment = new HundredNiuBetFragment();
        }
        betFragment.setMaxBetAmount(maxBetAmount);
        betFragment.setMaxBetRatio(maxBetRatio);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pk10_bet, betFragment).commit();
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window rectangle. The bounds are strict, so a touch exactly on an edge counts as outside:
     * for a 300×80 field at (100, 200), x must be strictly between 100 and 400 and y strictly
     * between 200 and 280 to count as inside.
     */
    public boolean clearFocusIfTouchOutside(View v, MotionEvent event) {
        boolean res = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            res = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
            if (res) {
                // Making the view unfocusable drops its focus; re-enabling focus in touch mode
                // lets a later tap focus it again.
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
            }
        }
        return res;
    }

    /**
     * Expects getHistory() to hold at least one entry, with the newest round first; a non-null
     * result on that entry needs at least 13 comma-separated fields.
     */
    public void refreshHistory(HistoryData historyData) {
        if (historyData == null) {
            return;
        }
        Date lastUpdated = App.lastUpdated;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // If the close time cannot be parsed, lastUpdated stays App.lastUpdated, timeGap
            // becomes 0 and the countdown goes straight to the closed text.
            lastUpdated = df.parse(historyData.getCurrent().getCloseTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Milliseconds from App.lastUpdated to the current issue's close time; a close 125,400 ms
        // later starts the countdown at 02:05.
        final long timeGap = lastUpdated.getTime() - App.lastUpdated.getTime();
        HistoryData.HistoryBean headerHistoryBean = historyData.getHistory().get(0);
        if (headerHistoryBean.getResult() == null) {
            headerHistoryBean.getTermId();
        } else {
            // The newest round is dealt onto fch only when more than 4200 ms remain before close.
            if (timeGap > 4200) {
                List<PokerBean> pokerBeans0 = new ArrayList<>();
                List<PokerBean> pokerBeans1 = new ArrayList<>();

                // Fields 0–4 and 5–9 hold the two hands' card numbers, and fields 10–12 are passed
                // as point, attribute and the 蓝 check; the second hand goes to startRound first.
                String[] resultArray = headerHistoryBean.getResult().split(",");
                for (int i = 0; i < 5; i++) {
                    pokerBeans0.add(new PokerBean(getPokerImageResId(resultArray[i])));
                    pokerBeans1.add(new PokerBean(getPokerImageResId(resultArray[i + 5])));
                }
                String cardType = resultArray[12];
                String attribute = resultArray[11];
                String point = resultArray[10];
                String termId = headerHistoryBean.getTermId();
                // Keeps only the last 8 characters, e.g. "123456789012" becomes "56789012";
                // shorter ids are used whole.
                String lastIssue = termId.length() > 8 ? termId.substring(termId.length() - 8) : termId;
                fch.startRound(pokerBeans1, pokerBeans0, cardType.equals("蓝"), lastIssue,
                        attribute, point);
            }
        }
        tv_placeholder.setVisibility(View.GONE);
        tv_countdown.setVisibility(View.VISIBLE);
        issueChanged = false;
        if (timeGap <= 0) {
            tv_countdown.setText("封盘中");
        } else {
            // Cancelling first keeps a single timer updating tv_countdown and firing the issue
            // hooks.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(timeGap, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeLeft = millisUntilFinished;
                    // For 125,400 ms left, minutes = 2 and seconds = 125 − 120 = 5, shown as
                    // "02:05".
                    long minutes = millisUntilFinished / (1000) / 60;
                    long seconds = millisUntilFinished / (1000) - minutes * 60;
                    // Fires on a tick whose remaining time floors to 0:10 and passes the issue
                    // label minus its 期截止 suffix.
                    if (minutes == 0 && seconds == 10) {
                        gameFragment.onIssueClosing(
                                tv_now_issue.getText().toString().replace("期截止", "")
                        );
                    }
                    String sezondStr = seconds < 10 ? ("0" + seconds) : (seconds + "");
                    String minuteStr = minutes < 10 ? "0" + minutes : "" + minutes;
                    String suff = "";
                    // historyData is the captured parameter, so the closed flag is always the one
                    // from this refresh.
                    if (issueChanged || historyData.getCurrent().getClosed()
                            .equals("1")) {
                        suff = getString(R.string.term_stopped);
                    }
                    if (tv_countdown != null) {
                        tv_countdown.setText(minuteStr + ":" + sezondStr + "" + suff);
                    }
                }

                @Override
                public void onFinish() {
                    timeLeft = 0;
                    if (timeGap > 0) {
                        // Reads the issue label before tv_now_issue is overwritten below;
                        // reversing these steps would send the waiting text to fch and
                        // onIssueClosed.
                        fch.setIssue(
                                tv_now_issue.getText().toString().replace("期截止", "")
                        );
                        gameFragment.onIssueClosed(
                                tv_now_issue.getText().toString().replace("期截止", "")
                        );
                    }
                    if (tv_countdown != null) {
                        tv_countdown.setText("封盘中");
                    }
                    if (tv_now_issue != null) {
                        tv_now_issue.setText("等待" + getString(R.string.term_started) + "开始");
                    }
                }
            }.start();
        }
        tv_now_issue.setVisibility(View.VISIBLE);
        String issue = historyData.getCurrent().getTermId();
        setIssue(issue);
        String shortIssue = issue.length() > 8 ? issue.substring(issue.length() - 8, issue.length()) : issue;
        // Set right after the timer starts; its callbacks strip the 期截止 suffix to recover the
        // short issue.
        tv_now_issue.setText(shortIssue + "期截止");

        if (historyAdapter2 != null) {
            historyAdapter2.clear();
            // Entry 0 is left out because fch shows it, so a single history entry leaves the list
            // empty.
            historyAdapter2.addAll(historyData.getHistory().subList(1, historyData.getHistory().size()));
            historyAdapter2.notifyDataSetChanged();
        }
    }

    public void addTouchListener(TouchListener touchListener) {
        touchListeners.add(touchListener);
    }

    public interface TouchListener {
        void onDispatchTouch(MotionEvent event);
    }

    List<Rates.Rate> rates;

    Map<String, Rates.Rate> rateByPhrase = new HashMap<>();

    /**
     * rates must not be null. rateByPhrase is never cleared, so phrases from an earlier list stay
     * unless a rate with the same phrase replaces them; within one list, a repeated phrase keeps
     * the last rate.
     */
    public void setRates(List<Rates.Rate> rates) {
        this.rates = rates;
        for (int i = 0; i < rates.size(); i++) {
            rateByPhrase.put(rates.get(i).getBetPhrase(), rates.get(i));
        }
    }

    /**
     * With rates loaded, shows the bet panel and makes a tap on the gray overlay close it.
     * Otherwise asks gameFragment for join info with the GroupId extra (0 if absent) and shows
     * nothing.
     */
    public void openBetPanel(double maxBetRatio, double maxBetAmount) {
        if (rates != null && rates.size() > 0) {
            showBetFragment(rates, maxBetRatio, maxBetAmount);
            container.setVisibility(View.GONE);
            fl_pk10_bet.setVisibility(View.VISIBLE);
            viewGray.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeBetPanel();
                }
            });
            viewGray.setVisibility(View.VISIBLE);
        } else {
            gameFragment.requestJoinInfo(super.getGameType(),
                    getIntent().getExtras().getInt("GroupId"));
        }
    }

    /**
     * Forwards to the fragment's confirmation dialog with the fixed arguments 1, 1 and an empty
     * string.
     */
    public void showRoomResult(String[] pokers, int cardType, double rate, List<Map<String, Object>> selectedList) {
        ((HunderdNiuFragment) gameFragment).showBetConfirmDialog(pokers, cardType, rate, selectedList, 1, 1, "");
    }

    /**
     * Each row renders one of three layouts, chosen by filterType, which holds the checked radio
     * button's id.
     */
    class HistoryAdapter extends BaseListAdapter<HistoryData.HistoryBean> {

        HistoryAdapter(Context context, List<HistoryData.HistoryBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int position, int itemViewType, HistoryData.HistoryBean data) {
            String result = data.getTermId();
            String shortIssue = result.length() > 8 ? result.substring(result.length() - 8) : result;
            holder.setText(R.id.tv_issue, shortIssue + "期");
            // 0 is filterType's initial value before any button is checked, so rows start in card
            // view.
            switch (filterType) {
                case R.id.rb_pm:
                case 0:
                    holder.setVisibility(R.id.ll_card, View.VISIBLE);
                    holder.setVisibility(R.id.ll_text, View.GONE);
                    // A row with no result keeps the visibility set above and returns before its
                    // content is filled.
                    if (data.getResult() == null) {
                        return;
                    }
                    // Field 12 names the winning side: "红" shows cards 0–4 and field 10, anything
                    // else shows cards 5–9 and field 11, in views iv_poker_1 to iv_poker_5 looked
                    // up by name; the side label is colored #EA413D or #3EA3FF to match.
                    String[] resultArray = data.getResult().split(",");
                    for (int i = 0; i < 5; i++) {
                        holder.setImageResource(getContext().getResources().getIdentifier("iv_poker_" + (i + 1), "id", getContext().getPackageName()),
                                getPokerImageResId(resultArray[i + (resultArray[12].equals("红") ? 0 : 5)]));
                    }
                    holder.setText(R.id.tv_result_intro,
                            SpanTextBuilder.getBuilder(resultArray[12]+"方")
                                    .setForegroundColor(Color.parseColor(resultArray[12].equals("红") ? "#EA413D" : "#3EA3FF"))
                                    .append("胜,"+(resultArray[12].equals("红") ? resultArray[10] : resultArray[11]))
                                    .create());
                    break;
                case R.id.rb_dx:
                    holder.setVisibility(R.id.ll_card, View.GONE);
                    holder.setVisibility(R.id.ll_text, View.VISIBLE);
                    if (data.getResult() == null) {
                        return;
                    }
                    // Fills tv_poker_1 to tv_poker_5 from fields 14–18, so the result needs at
                    // least 19 fields.
                    String[] results = data.getResult().split(",");
                    for (int i = 0; i < 5; i++) {
                        setResultText((TextView) holder.itemView.findViewById(
                                getContext().getResources().getIdentifier("tv_poker_" + (i + 1), "id", getContext().getPackageName())
                        ), results[i + 14]);
                    }
                    break;
                case R.id.rb_ds:
                    holder.setVisibility(R.id.ll_card, View.GONE);
                    holder.setVisibility(R.id.ll_text, View.VISIBLE);
                    if (data.getResult() == null) {
                        return;
                    }
                    // Uses fields 19–23, so the result needs at least 24 fields.
                    String[] results1 = data.getResult().split(",");
                    for (int i = 0; i < 5; i++) {
                        setResultText((TextView) holder.itemView.findViewById(
                                getContext().getResources().getIdentifier("tv_poker_" + (i + 1), "id", getContext().getPackageName())
                        ), results1[i + 19]);
                    }
                    break;
            }
        }

        /**
         * "大" and "双" are tinted #EA413D and every other value #3EA3FF.
         */
        private void setResultText(TextView textView, String s) {
            textView.setText(s);
            ViewTintUtils.setTintColor(getContext(), textView, Color.parseColor((s.equals("大") || s.equals("双")) ? "#EA413D" : "#3EA3FF"));
        }

        private int filterType;

        /**
         * Re-adds a copy of the current items to rebuild the rows under the new filter. The copy
         * is taken before clear() in case getItems() returns the same list that clear() empties.
         */
        public void setFilterType(int buttonId) {
            this.filterType = buttonId;

            List<HistoryData.HistoryBean> originData = new ArrayList<>(getItems());
            clear();
            addAll(originData);
        }
    }

}
