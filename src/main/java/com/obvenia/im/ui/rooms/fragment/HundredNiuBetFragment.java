/*
 * Runs the betting panel of a card-game room. A left-hand list picks one of four bet categories,
 * each shown as a HundredNiuBetItemFragment page in a pager that cannot be swiped. Page fragments
 * report each cell they select or cancel through betListener, which keeps two parallel lists of
 * rate maps and views under a hash key per cell. The per-bet amount, the chip buttons and the
 * selection count give a total (selections × amount) that drives the total label and the bet
 * button. Chip taps raise the amount within maxBetAmount and the balance read from the host's
 * tvMyMoney, then fly a copy of the chip upward on an overlay. The host activity must be a
 * HundredCowRoomActivity, since loading, touch handling and the click handlers all cast to it.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import app.dialog.SmileAlertDialog;
import app.helper.DensityUtil2;
import app.helper.HashUtil;
import app.helper.SpanTextBuilder;
import app.misc.ToastUtil;
import com.obvenia.im.base.SimpleFragment;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.main.view.NoScrollViewPager;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.HundredCowRoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TabLayout callbacks at the end are empty; pages are switched only from the left list's item
 * clicks.
 */
public class HundredNiuBetFragment extends SimpleFragment implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.bt_bet)
    Button btBet;
    @BindView(R.id.lv_left)
    ListView lv_left;
    Unbinder unbinder;
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.et_input_money)
    EditText et_input_money;

    /**
     * Ceiling on the per-bet amount, checked in applyChipAmount and set by the host through
     * setMaxBetAmount. It starts at 0, so until it is set every nonzero chip tap is refused, and
     * the all-balance chip is refused whenever the balance is above 0.
     */
    private double maxBetAmount;
    private double maxBetRatio;
    /**
     * One single-entry map per selected cell: the key is the cell hash and the value is the rate
     * map from buildRateMaps. The list's size is the number of selections, which multiplies the
     * per-bet amount in every total below.
     */
    List<Map<String, Map<String, Object>>> selectedBets = new ArrayList<>();
    /**
     * Holds each selected cell's views under the same hash key; entries are added and removed
     * together with selectedBets.
     */
    List<Map<String, Map<String, View>>> selectedBetViews = new ArrayList<>();

    /**
     * Name arrays are indexed by a rate map's "line" value in btBetClick, and its "position" value
     * picks the array: 0 for this one, then 1, 2 and 3 for the three below.
     */
    String[] winLoseNames = new String[]{"猜胜负"};
    /**
     * Five entries, matching the five rows loadRates builds for category 1.
     */
    String[] winCardNames = new String[]{"胜方第一张", "胜方第二张", "胜方第三张", "胜方第四张", "胜方第五张"};
    String[] winCowNames = new String[]{"胜方牛牛"};
    String[] winPictureNames = new String[]{"胜方第一张", "胜方第二张", "胜方第三张", "胜方第四张", "胜方第五张"};

    /**
     * Column counts handed to each page fragment through setColumnCount in
     * BetPagerAdapter.getItem.
     */
    int winLoseLineCount = 1;
    int winCardLineCount = 1;
    int winCowLineCount = 5;
    int winPictureLineCount = 5;


    /**
     * Each outer list holds one row per lane, in "line" order, and each row holds one map per
     * rate; onBetSelected indexes them as row then column.
     */
    List<List<Map<String, Object>>> winLoseRates = new ArrayList<>();
    List<List<Map<String, Object>>> winCardRates = new ArrayList<>();
    List<List<Map<String, Object>>> winCowRates = new ArrayList<>();
    List<List<Map<String, Object>>> winPictureRates = new ArrayList<>();
    List<List<Map<String, Object>>> extraRates = new ArrayList<>();


    /**
     * Its size fixes both the number of pager pages and the offscreen page limit.
     */
    List<String> tabTitles = new ArrayList<String>() {{
        add("猜胜负");
        add("猜两面");
        add("猜牛牛");
        add("猜牌面");
    }};
    /**
     * Same four labels in the same order as tabTitles, so a list position is also a pager page
     * index. The first starts checked to match page 0.
     */
    List<LeftItem> leftItems = new ArrayList<LeftItem>() {{
        add(new LeftItem(true, "猜胜负"));
        add(new LeftItem(false, "猜两面"));
        add(new LeftItem(false, "猜牛牛"));
        add(new LeftItem(false, "猜牌面"));
    }};
    private BetPagerAdapter pagerAdapter;
    /**
     * One listener shared by every page fragment; betType is the page index, so it chooses which
     * rate table row and column refer to.
     */
    HundredNiuBetItemFragment.BetListener betListener = new HundredNiuBetItemFragment.BetListener() {
        @Override
        public void onBetSelected(int betType, int row, int column, Map<String, View> betView) {
            // The key is the hash of "betType,row,column", so the same cell always gives the same
            // key. onBetCancelled relies on this to find the entry that was added here.
            String key = HashUtil.hash(betType + "," + row + "," + column);

            // The betType chain picks the table. For a betType outside 0 to 4 the map stays empty
            // but is still appended and so still counts toward the total.
            Map<String, Map<String, Object>> betMap = new HashMap<>();
            if (betType == 0) {
                betMap.put(key, winLoseRates.get(row).get(column));
            } else if (betType == 1) {
                betMap.put(key, winCardRates.get(row).get(column));
            } else if (betType == 2) {
                betMap.put(key, winCowRates.get(row).get(column));
            } else if (betType == 3) {
                betMap.put(key, winPictureRates.get(row).get(column));
            } else if (betType == 4) {
                betMap.put(key, extraRates.get(row).get(column));
            }

            // Both lists grow in the same call, so the cell's rate entry and view entry sit at the
            // same index.
            selectedBets.add(betMap);

            Map<String, Map<String, View>> betViewMap = new HashMap<>();
            betViewMap.put(key, betView);
            selectedBetViews.add(betViewMap);
            // The button is enabled only when selections × amount is above 0; an empty field
            // counts as 0. For example, 3 selections with "50" gives 150 and enables it, while an
            // empty field gives 0 and disables it.
            btBet.setEnabled(selectedBets.size() * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0 ? true : false);

            // Shows the total in the primary colour at 1.2× size, followed by the site name from
            // App.
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold()
                    .append(selectedBets.size() * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) + "")
                    .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                    .setProportion(1.2f)
                    .setBold()
                    .append(" " + App.getInstance().getSiteName())
                    .create()
            );

        }

        @Override
        public void onBetCancelled(int betType, int row, int column, Map<String, View> betView) {
            // Rebuilding the hash from the same three values finds the entry that onBetSelected
            // stored. Each loop removes only the first match and then stops; when there is no
            // match, both lists are left as they were.
            String key = HashUtil.hash(betType + "," + row + "," + column);

            for (int i = 0; i < selectedBets.size(); i++) {
                if (selectedBets.get(i).containsKey(key)) {
                    selectedBets.remove(i);
                    break;
                }
            }

            for (int i = 0; i < selectedBetViews.size(); i++) {
                if (selectedBetViews.get(i).containsKey(key)) {
                    selectedBetViews.remove(i);
                    break;
                }
            }

            // Recomputed after removal so the button and label follow the smaller selection count.
            btBet.setEnabled(selectedBets.size() * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0 ? true : false);

            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold()
                    .append(selectedBets.size() * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) + "")
                    .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                    .setProportion(1.2f)
                    .setBold()
                    .append(" " + App.getInstance().getSiteName())
                    .create()
            );
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the parent inflates the view. The unbinder is kept so onDestroyView
        // can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold every id bound and clicked in this class, including bt_clear,
        // btClose and the chip ImageViews.
        return R.layout.fragment_pk10_bet;
    }


    /**
     * Gives the view wrap-content size and left/top margins equal to xy, then adds it to parent.
     * When parent is the full-screen overlay and xy are window coordinates, the view appears where
     * the source view sits.
     */
    private View addViewWithMargin(ViewGroup parent, View view, int[] xy) {
        int x = xy[0];
        int y = xy[1];

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        view.setLayoutParams(layoutParams);
        parent.addView(view);
        return view;
    }

    /**
     * Adds a new transparent LinearLayout that fills the decor view, so anything placed in it is
     * drawn above the whole window. Each call adds another layer; flyToBetArea removes its own
     * layer when the animation ends.
     */
    private ViewGroup createOverlayLayer() {
        final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        //在DecorView上添加一个全屏透明的图层
        LinearLayout content = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(lp);
        content.setId(Integer.MAX_VALUE - 1);
        content.setBackgroundResource(android.R.color.transparent);
        decorView.addView(content);
        return content;
    }

    @Override
    protected void initView() {
        // With swiping off, the left list is the only way to change pages.
        vp_content.setNoScroll(true);
        // Rates must be loaded before the pager adapter is built further down, because getItem
        // passes these lists to each page fragment.
        loadRates();
        // No bets are selected yet, so the first label shows a total of 0.
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold()
                .append(selectedBets.size() * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) + "")
                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setProportion(1.2f)
                .setBold()
                .append(" " + App.getInstance().getSiteName())
                .setBold()
                .create()
        );
        LeftListAdapter adapter = new LeftListAdapter(getContext(), R.layout.pk10_bet_fragment_left_listview, leftItems);

        // Every edit to the amount recomputes the button state and the total with the same formula
        // the listener uses.
        et_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btBet.setEnabled(selectedBets.size() * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0);
                tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold()
                        .append(selectedBets.size() * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) + "")
                        .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                        .setProportion(1.2f)
                        .setBold()
                        .append(" " + App.getInstance().getSiteName())
                        .create()
                );
            }
        });

        lv_left.setAdapter(adapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecks every row except the clicked one and checks that one. Clicking row 2
                // while row 0 is checked clears rows 0, 1 and 3 and checks row 2. Clicking a row
                // that is already checked stops the loop at that row, because every row before it
                // is already unchecked. Each item is removed and put back at the same index, so
                // the order never changes.
                for (int i = 0; i < leftItems.size(); i++) {
                    if (!leftItems.get(i).checked || i != position) {
                        LeftItem item = leftItems.get(i);
                        if (i == position) {
                            item.setChecked(true);
                            leftItems.remove(i);
                            leftItems.add(i, item);
                        } else {
                            item.setChecked(false);
                            leftItems.remove(i);
                            leftItems.add(i, item);
                        }
                    } else {
                        break;
                    }
                }
                // Redraws the rows before switching to the page with the same index.
                adapter.notifyDataSetChanged();


                vp_content.setCurrentItem(position);

            }
        });

        // Limit equal to the page count keeps every page alive, so selections made on one page
        // stay in place while another is shown.
        vp_content.setOffscreenPageLimit(tabTitles.size());
        pagerAdapter = new BetPagerAdapter(getChildFragmentManager(), tabTitles);
        vp_content.setAdapter( pagerAdapter);

        // When the amount field gains focus, the window's soft input mode is switched to always
        // hidden with adjust resize, then the UI thread pauses for 100 ms.
        et_input_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Registered with the host so that every touch it dispatches hides the soft keyboard. If
        // no view has focus, getCurrentFocus returns null and the resulting exception is caught
        // and logged.
        HundredCowRoomActivity.TouchListener touchListener = new HundredCowRoomActivity.TouchListener() {
            @Override
            public void onDispatchTouch(MotionEvent event) {
                if (getActivity() == null) return;

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                if (imm != null) {
                    try {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        };

        ((HundredCowRoomActivity) getActivity()).addTouchListener(touchListener);

    }

    /**
     * selectedBets is emptied before the field is cleared, so the TextWatcher that setText
     * triggers already sees zero selections. Each page fragment created so far is then asked to
     * refresh, and finally the view list is emptied and the totals are redrawn.
     */
    public void clearBets() {
        selectedBets.clear();
        et_input_money.setText("");
        if (pagerAdapter != null) {
            for (HundredNiuBetItemFragment fragment: pagerAdapter.fragments
                 ) {
                fragment.refresh();
            }
        }
        selectedBetViews.clear();
        btBet.setEnabled(selectedBets.size() * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0 ? true : false);
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold()
                .append(selectedBets.size() * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) + "")
                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setProportion(1.2f)
                .setBold()
                .append(" " + App.getInstance().getSiteName())
                .create()
        );
    }

    /**
     * Turns each rate into a map of its alias, rate, bet phrase and type, plus groupIndex as
     * "position" and rateIndex as "line". btBetClick later uses these two values to pick the name
     * array and the lane number. Every call makes new maps, so rows built from the same rates are
     * separate objects that differ only in "line".
     */
    public List<Map<String, Object>> buildRateMaps(List<Rates.Rate> rates, int groupIndex, int rateIndex) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Rates.Rate rate : rates
        ) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", rate.getAlias());
            map.put("rate", rate.getRate());
            map.put("betPhrase", rate.getBetPhrase());
            map.put("betType", rate.getBetType());
            map.put("position", groupIndex);
            map.put("line", rateIndex);
            list.add(map);
        }
        return list;
    }

    public void loadRates() {
        // The host filters its rates by type code: "01" goes to group 0 with one row, "02" to
        // group 1 with five rows, "03" to group 2 with one row and "04" to group 3 with five rows.
        // The rows are appended, so a second call would add rows after the first set.
        List<Rates.Rate> rates = ((HundredCowRoomActivity) getActivity()).filterRatesByType(ImmutableList.of("01"));
        winLoseRates.add(buildRateMaps(rates, 0, 0));
        rates = ((HundredCowRoomActivity) getActivity()).filterRatesByType(ImmutableList.of("02"));
        winCardRates.add(buildRateMaps(rates, 1, 0));
        winCardRates.add(buildRateMaps(rates, 1, 1));
        winCardRates.add(buildRateMaps(rates, 1, 2));
        winCardRates.add(buildRateMaps(rates, 1, 3));
        winCardRates.add(buildRateMaps(rates, 1, 4));
        rates = ((HundredCowRoomActivity) getActivity()).filterRatesByType(ImmutableList.of("03"));
        winCowRates.add(buildRateMaps(rates, 2, 0));
        rates = ((HundredCowRoomActivity) getActivity()).filterRatesByType(ImmutableList.of("04"));
        winPictureRates.add(buildRateMaps(rates, 3, 0));
        winPictureRates.add(buildRateMaps(rates, 3, 1));
        winPictureRates.add(buildRateMaps(rates, 3, 2));
        winPictureRates.add(buildRateMaps(rates, 3, 3));
        winPictureRates.add(buildRateMaps(rates, 3, 4));
    }

    /**
     * Plays one 700 ms AnimationSet with a horizontal move toward the screen centre and an upward
     * move past the top half. AnimationSet(false) lets each move keep its own accelerate
     * interpolator. For a 1080 px wide screen, a chip at x 900 and 20 dp equal to 60 px, the
     * horizontal shift is 540 − 900 − 60 = −420 px.
     */
    public void flyToBetArea(View view, int[] pos) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //将要被移动的view添加到屏幕最顶层
        ViewGroup addView = createOverlayLayer();
        // Places the view at pos inside a new overlay so it begins exactly over the chip that was
        // tapped.
        view = addViewWithMargin(addView, view, pos);
        //设置一个水平移动到屏幕中间的动画


        TranslateAnimation anim1 = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, dm.widthPixels / 2 - pos[0] - DensityUtil2.dp2px(getContext(), 20),
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        anim1.setInterpolator(new AccelerateInterpolator());
        anim1.setRepeatCount(0);
        anim1.setFillAfter(true);

        //设置一个向上移出屏幕中线的动画
        TranslateAnimation anim2 = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -dm.heightPixels / 2 - view.getMeasuredHeight());
        anim2.setInterpolator(new AccelerateInterpolator());
        anim2.setRepeatCount(0);
        anim2.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);

        set.addAnimation(anim2);
        set.addAnimation(anim1);


        set.setDuration(700);
        view.startAnimation(set);

        final View finalView = view;
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                finalView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the flight ends, the view is hidden and its overlay is taken off the decor
                // view. The removal is posted to a Handler, so it runs after this callback
                // returns.
                finalView.setVisibility(View.GONE);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(addView);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @OnClick(R.id.bt_bet)
    public void btBetClick(View view) {
        // The balance check treats zero selections as one, so the amount alone is checked when
        // nothing is selected. The balance comes from the host's tvMyMoney text with commas
        // removed, truncated to a whole number: "1,234.56" becomes 1234. For example, 2 selections
        // × 600 = 1200 is above 1000 and opens the dialog whose confirm button starts
        // RechargeActivity.
        DragonRoomActivity activity = (HundredCowRoomActivity) getActivity();
        if ((selectedBets.size() == 0 ? 1 : selectedBets.size()) * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""))) {
            new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0).setMessage("余额不足，请充值").setConfirmText("充值").setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                }
            }).show();
            return;
        }
        // An empty field passes the check above as 0 but fails to parse here, so the user gets a
        // toast instead of an order.
        long betBunch = 0;
        try {
            betBunch = Long.parseLong(et_input_money.getText().toString());
        } catch (Exception e) {
            ToastUtil.show("请输入正确金额");
            return;
        }

        if (selectedBets.size() == 0) {
            ToastUtil.show("请选择" + getString(R.string.term_started) + "内容");
            return;
        }

        // Builds one display string and one order map per selection. These, the selection count
        // and the total (count × amount) are handed to the host's showRoomResult.
        String[] betStrings = new String[selectedBets.size()];
        List<Map<String, Object>> betOders = new ArrayList<>();
        for (int i = 0; i < selectedBets.size(); i++) {
            for (Map.Entry<String, Map<String, Object>> entry : selectedBets.get(i).entrySet()
            ) {
                // "position" picks the name array and "line" indexes it. An index outside the
                // array is caught and logged, and the lane label stays empty.
                int groupIndex = (int) entry.getValue().get("position");
                int lineIndex = (int) entry.getValue().get("line");
                String line = "";
                try {
                    if (groupIndex == 0) {
                        line = winLoseNames[lineIndex];
                    } else if (groupIndex == 1) {
                        line = winCardNames[lineIndex];
                    } else if (groupIndex == 2) {
                        line = winCowNames[lineIndex];
                    } else if (groupIndex == 3) {
                        line = winPictureNames[lineIndex];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reads as "【 lane - choice 】 @rate * amount". The choice is the bet phrase for
                // type "04" and the alias otherwise, and a value of "0" is shown as 10. For
                // example, alias "0", rate 1.95 and amount 50 give "【 lane - 10 】 @1.95 * 50".
                betStrings[i] = "【 " + (line.equals("0") ? 10 : line) + " - " + (entry.getValue().get("betType").toString().equals("04") ? (entry.getValue().get("betPhrase")) : (entry.getValue().get("name").equals("0") ? "10" : entry.getValue().get("name"))) + " 】 @" + entry.getValue().get("rate") + " * " + betBunch;
                // Each order carries the bet phrase, the per-bet amount as a string and a 1-based
                // lane: "line" 0 is sent as "1".
                Map<String, Object> oder = new HashMap<>();
                oder.put("betPhrase", entry.getValue().get("betPhrase"));
                oder.put("betAmount", String.valueOf(betBunch));
                oder.put("betLane", "" + (lineIndex + 1));
                betOders.add(oder);
            }
        }
        ((HundredCowRoomActivity) getActivity()).showRoomResult(betStrings, selectedBets.size(), selectedBets.size() * betBunch, betOders);
    }

    @OnClick(R.id.bt_clear)
    public void btClearClick(View view) {
        clearBets();
    }

    public void setMaxBetAmount(double maxBetAmount) {
        this.maxBetAmount = maxBetAmount;
    }

    public void setMaxBetRatio(double maxBetRatio) {
        this.maxBetRatio = maxBetRatio;
    }

    @OnClick(R.id.btClose)
    public void hiddenPk10Bet() {
        // Selections and amount are cleared before the host closes the panel.
        clearBets();
        HundredCowRoomActivity activity = (HundredCowRoomActivity)getActivity();
        activity.closeBetPanel();
    }

    /**
     * First the previously chosen chip goes back to its resting image and position, then the
     * tapped chip is raised 10 px, marked as chosen and given its amount. iv_moneysh carries 0,
     * which applyChipAmount reads as "use the whole balance".
     */
    @OnClick({R.id.iv_money1, R.id.iv_money5, R.id.iv_money20, R.id.iv_money100, R.id.iv_money500, R.id.iv_money5k, R.id.iv_money3k, R.id.iv_moneysh})
    public void onViewClickedMoneys(View view) {
        if (selectedMoneyView != null) {
            selectedMoneyView.setTranslationY(0);
            switch (selectedMoneyView.getId()) {
                case R.id.iv_money1:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money1);
                    break;
                case R.id.iv_money5:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money5);
                    break;
                case R.id.iv_money20:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money20);
                    break;
                case R.id.iv_money100:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money100);
                    break;
                case R.id.iv_money500:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money500);
                    break;
                case R.id.iv_money3k:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money3k);
                    break;
                case R.id.iv_money5k:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money5k);
                    break;
                case R.id.iv_moneysh:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_moneysh);
                    break;
            }

        }
        ImageView view1 = (ImageView) view;
        view.setTranslationY(-10);
        selectedMoneyView = view1;
        int amount = 1;
        int viewImageId = R.drawable.room_slc_money1;
        switch (view.getId()) {
            case R.id.iv_money1:
                amount = 10;
                viewImageId = R.drawable.room_slc_money1;
                view1.setImageResource(R.drawable.room_slc_money1_on);
                break;
            case R.id.iv_money5:
                amount = 50;
                viewImageId = R.drawable.room_slc_money5;
                view1.setImageResource(R.drawable.room_slc_money5_on);
                break;
            case R.id.iv_money20:
                amount = 20;
                viewImageId = R.drawable.room_slc_money20;
                break;
            case R.id.iv_money100:
                amount = 100;
                viewImageId = R.drawable.room_slc_money100;
                view1.setImageResource(R.drawable.room_slc_money100_on);
                break;
            case R.id.iv_money500:
                amount = 500;
                viewImageId = R.drawable.room_slc_money500;
                view1.setImageResource(R.drawable.room_slc_money500_on);
                break;
            case R.id.iv_money3k:
                amount = 3000;
                viewImageId = R.drawable.room_slc_money3k;
                view1.setImageResource(R.drawable.room_slc_money3k_on);
                break;
            case R.id.iv_money5k:
                amount = 5000;
                viewImageId = R.drawable.room_slc_money5k;
                view1.setImageResource(R.drawable.room_slc_money5k_on);
                break;
            case R.id.iv_moneysh:
                amount = 0;
                viewImageId = R.drawable.room_slc_moneysh;
                view1.setImageResource(R.drawable.room_slc_moneysh_on);
                break;
        }
        // The chip's resting image, not its highlighted one, is passed on for the flying copy.
        applyChipAmount(viewImageId, view, amount);
    }

    @BindView(R.id.iv_money1)
    ImageView ivMoney1;
    /**
     * The chip tapped most recently; it is null until the first tap, so the reset step is skipped
     * on that tap.
     */
    ImageView selectedMoneyView ;
    /**
     * With amount 0 the field is set to the whole balance, unless the balance is above
     * maxBetAmount. Otherwise the amount is added only if the new per-bet value stays within
     * maxBetAmount and (selections, or 1) × the new value stays within the balance. For example,
     * field 100, chip 50, 3 selections, balance 400, cap 1000: the new value 150 is within the
     * cap, but 3 × 150 = 450 is above 400, so the dialog opens and the field is left unchanged.
     */
    private void applyChipAmount(int resource, View view, int amount) {
        DragonRoomActivity activity = (HundredCowRoomActivity)getActivity();
        if (amount == 0) {
            if ((long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", "")) > maxBetAmount) {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBetAmount);
                return;
            } else {
                et_input_money.setText((long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", "")) + "");
            }
        } else {
            if (!(Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + amount > maxBetAmount)) {
                if (((selectedBets.size() == 0 ? 1 : selectedBets.size()) * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + amount)) > (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""))) {
                    new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0).setMessage("余额不足，请充值").setConfirmText("充值").setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        }
                    }).show();
                    return;
                }
                et_input_money.setText((Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + amount) + "");
            } else {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBetAmount);
                return;
            }
        }

        // Reached only when the amount was accepted, because every refusal above returns first.
        ImageView src = (ImageView) view;
        //创建临时移动对象并把坐标设置跟触发对象一致
        ImageView mMoveView = new ImageView(getContext());
        mMoveView.setImageResource(resource);
        ViewGroup.LayoutParams lp = src.getLayoutParams();
        mMoveView.setLayoutParams(lp);

        //获取触发对象的坐标
        int[] location = new int[2];
        // Window coordinates line up with the overlay's origin, since the overlay fills the decor
        // view.
        view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        flyToBetArea(mMoveView, location);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Builds each page on demand, giving it its bet type, column count, rate rows, name array and
     * the shared listener. Each page is recorded in fragments so that clearBets can refresh it.
     */
    class BetPagerAdapter extends FragmentPagerAdapter {

        public BetPagerAdapter(androidx.fragment.app.FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        List<String> titles;
        List<HundredNiuBetItemFragment> fragments = new ArrayList<>();

        @Override
        public Fragment getItem(int position) {
            HundredNiuBetItemFragment fragment = new HundredNiuBetItemFragment();
            fragment.setBetType(position);
            if (position == 0) {
                fragment.setColumnCount(winLoseLineCount);
                fragment.setBetListener(betListener);
                fragment.setBetGroups(winLoseRates);
                fragment.setBetNames(winLoseNames);
            } else if (position == 1) {
                fragment.setColumnCount(winCardLineCount);
                fragment.setBetListener(betListener);
                fragment.setBetGroups(winCardRates);
                fragment.setBetNames(winCardNames);
            } else if (position == 2) {
                fragment.setColumnCount(winCowLineCount);
                fragment.setBetListener(betListener);
                fragment.setBetGroups(winCowRates);
                fragment.setBetNames(winCowNames);
            } else if (position == 3) {
                fragment.setColumnCount(winPictureLineCount);
                fragment.setBetListener(betListener);
                fragment.setBetGroups(winPictureRates);
                fragment.setBetNames(winPictureNames);
            }
            // Each page is laid out to the display width minus 80 dp.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            fragment.setContainerWidth(dm.widthPixels - DensityUtil2.dp2px(getActivity(), 80));
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Renders the category list for leftItems, the same list object that onItemClick edits. Each
     * call inflates a new row without reusing convertView; a checked row gets white text, a
     * visible white dot and the primary background.
     */
    public class LeftListAdapter extends BaseAdapter {


        int layoutId;
        List<LeftItem> items;
        Context context;

        public LeftListAdapter(Context context, int layoutId, List<LeftItem> items) {
            this.layoutId = layoutId;
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = LayoutInflater.from(context).inflate(layoutId, null);
            View view = v.findViewById(R.id.tv_point);
            TextView title = v.findViewById(R.id.tv_title);
            LinearLayout ll_bg = v.findViewById(R.id.ll_bg);
            if (items.get(position).checked) {
                view.setVisibility(View.VISIBLE);
                title.setTextColor(getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.bg_dot_white);
                ll_bg.setBackgroundResource(R.color.colorPrimary);
            } else {
                view.setVisibility(View.INVISIBLE);
                title.setTextColor(getResources().getColor(R.color.black));
                view.setBackgroundResource(R.drawable.bg_dot_black);
                ll_bg.setBackgroundResource(R.color.color_1);
            }
            title.setText(items.get(position).getText());
            return v;
        }
    }

    /**
     * Holds one category label and its checked flag. The outer class reads checked directly, and
     * only onItemClick changes it.
     */
    public class LeftItem {

        private String text;
        private boolean checked;

        public LeftItem(boolean checked, String text) {
            this.checked = checked;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }


}
