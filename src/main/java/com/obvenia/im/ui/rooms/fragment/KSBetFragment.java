/*
 * Drives a betting panel inside the room screen. A left list of six categories switches a pager of
 * grid pages, chip images add amounts to a stake field, and the bet button hands a summary to the
 * host activity. loadRates pulls each category's rates from the host before the pager is built,
 * and each page gets its row list. Grid pages report cell taps through betListener, which keeps
 * selectedBets and selectedBetViews in step by a key hashed from tab, row and column. Each change
 * recomputes the total as selection count times stake, enabling betting only above zero.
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
import com.obvenia.im.base.SimpleFragment;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.main.view.NoScrollViewPager;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.KSRoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.SmileAlertDialog;
import app.helper.DensityUtil2;
import app.helper.HashUtil;
import app.helper.SpanTextBuilder;
import app.misc.ToastUtil;

/**
 * The three tab callbacks required by the listener interface are left empty. Page changes come
 * from the left list's item clicks instead.
 */
public class KSBetFragment extends SimpleFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.lv_left)
    ListView lv_left;
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;
    @BindView(R.id.et_input_money)
    EditText et_input_money;
    @BindView(R.id.iv_money1)
    ImageView ivMoney1;
    @BindView(R.id.bt_bet)
    Button btBet;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;

    private BetPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is released in onDestroyView, so bound views must not be touched after that
        // call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the superclass tears down, so nothing below this call may read the bound
        // views.
        unbinder.unbind();
    }




    @Override
    protected int getLayoutId() {
        // Layout inflated by the base class; it must contain every view id bound or clicked in
        // this class.
        return R.layout.fragment_pk10_bet;
    }



    /**
     * Each entry is a one-key map from the hashed cell key to that cell's rate map, in selection
     * order. The list size is the bet count used in every total.
     */
    List<Map<String, Map<String, Object>>> selectedBets = new ArrayList<>();
    /**
     * Kept parallel to selectedBets with the same keys, mapping each key to the view map passed in
     * by the grid page. clearBets empties both lists.
     */
    List<Map<String, Map<String, View>>> selectedBetViews = new ArrayList<>();

    /**
     * Row labels per tab, one element each. btBetClick indexes them by the rate map's "line",
     * which loadRates always sets to 0.
     */
    String[] firstLineLabels = {"三军"};
    String[] secondLineLabels = {"双面"};
    String[] thirdLineLabels = {"长牌"};
    String[] fourthLineLabels = {"短牌"};
    String[] fifthLineLabels = {"点数"};
    String[] sixthLineLabels = {"豹子"};

    /**
     * Items per grid row for tabs 0 to 5: the first tab shows one cell per row, the other tabs
     * five.
     */
    int position1 = 1;
    int position2 = 5;
    int position3 = 5;
    int position4 = 5;
    int position5 = 5;
    int position6 = 5;

        /**
         * Row lists per tab: the outer index is the grid row, the inner index the cell. Each of
         * the first six gets exactly one row from loadRates, and betListener resolves a tapped
         * cell with get(row).get(column).
         */
        List<List<Map<String, Object>>> rateRows1 = new ArrayList<>();
        List<List<Map<String, Object>>> rateRows2 = new ArrayList<>();
        List<List<Map<String, Object>>> rateRows3 = new ArrayList<>();
        List<List<Map<String, Object>>> rateRows4 = new ArrayList<>();
        List<List<Map<String, Object>>> rateRows5 = new ArrayList<>();
        List<List<Map<String, Object>>> rateRows6 = new ArrayList<>();
        List<List<Map<String, Object>>> rateRows7 = new ArrayList<>();



    @Override
    protected void initView() {
        // Pages change only through setCurrentItem from the left list click handler below.
        vp_content.setNoScroll(true);
        // Must run before the pager adapter is created, because getItem hands these row lists to
        // the grid pages.
        loadRates();

        // Initial total is selection count times stake, with a blank stake counted as 0. With no
        // selections this reads "共 0" followed by the site name.
        tv_select_num.setText(
                SpanTextBuilder.getBuilder("共 ").setBold()
                        .append(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold()
                        .append(" "+ App.getInstance().getSiteName()).setBold()
                        .create()
        );


        // The adapter holds the same leftItems list, so changing items in it and calling
        // notifyDataSetChanged restyles the rows.
        LeftListAdapter adapter = new LeftListAdapter(
                getContext(), R.layout.pk10_bet_fragment_left_listview, leftItems
        );
        // Only afterTextChanged does work. It fires for typing and also for every setText in this
        // class, such as chip taps and clearBets.
        et_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: three selections with stake "20" give 3 × 20 = 60, so the button is
                // enabled. An empty stake gives 0 and disables it.
                btBet.setEnabled(
                        selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0

                );
                tv_select_num.setText(
                        SpanTextBuilder.getBuilder("共 ").setBold()
                                .append(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold()
                .append(" "+App.getInstance().getSiteName()).create()
                );
            }
        });
        lv_left.setAdapter(adapter);
        // Makes the tapped row the only selected one, then shows the page with the same index.
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with row 0 selected, tapping row 2 sets rows 0 and 1 to false, row 2 to
                // true, and rows 3 to 5 to false. Tapping the already-selected row stops the loop
                // at that row.
                for (int i = 0; i < leftItems.size() ; i++) {
                        BetItem item = leftItems.get(i);

                        if (leftItems.get(i).selected && i==position){
                            break;
                        }else {
                            if (i == position) {
                                item.setSelected(true);
                                // Removing and re-adding the same item at the same index leaves
                                // the list order unchanged.
                                leftItems.remove(i);
                                leftItems.add(i, item);
                            } else {
                                item.setSelected(false);
                                leftItems.remove(i);
                                leftItems.add(i, item);
                            }
                        }
                }
                adapter.notifyDataSetChanged();
                // Works because leftItems and tabTitles list the categories in the same order, so
                // a list index is also a page index.
                vp_content.setCurrentItem(position);

            }
        });

        // Keeping all six pages alive preserves each grid's state while switching. It also lets
        // clearBets reach every created page through pagerAdapter.fragments.
        vp_content.setOffscreenPageLimit(tabTitles.size());
        // Uses the child fragment manager, so the grid pages live and die with this fragment.
        pagerAdapter = new BetPagerAdapter(getChildFragmentManager(), tabTitles);
        vp_content.setAdapter(pagerAdapter);


        et_input_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 当焦点状态改变时会调用这里的代码
                // hasFocus 表示 EditText 是否获得焦点
                new StringBuilder().append("onFocusChange: 状态发生了改变：").append(hasFocus);
                // On gaining focus, sets the window's soft input mode to a fixed value, then
                // pauses the calling thread for 100 ms.
                if (hasFocus) {
                    getActivity().getWindow().setSoftInputMode(19);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Registered with the host activity, which forwards touches here so the keyboard can be
        // hidden.
        KSRoomActivity.TouchListener touchListener = new KSRoomActivity.TouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Hide the keyboard here
                if (getActivity()==null)return;
                // When no view has focus, getCurrentFocus returns null; the resulting exception is
                // caught and printed, and nothing is hidden.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    try {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ((KSRoomActivity) getActivity()).addTouchListener(touchListener);


    }


    /**
     * Resets the panel. The order is: empty the selections, blank the stake (the TextWatcher
     * recomputes with zero selections), refresh every created grid page, then drop the stored
     * views.
     */
    public void clearBets(){
        selectedBets.clear();
        et_input_money.setText("");
        if (pagerAdapter != null) {
            // pagerAdapter.fragments holds every page getItem has created. Pages not yet created
            // need no refresh.
            for (KSBetItemFragment fragment : pagerAdapter.fragments) {
                fragment.refresh();
            }
        }
        selectedBetViews.clear();
        // Recomputed here as well, so the button ends disabled and the total shows 0 whatever the
        // watcher did.
        btBet.setEnabled(
                selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0

        );
        tv_select_num.setText(
                SpanTextBuilder.getBuilder("共 ").setBold()
                        .append(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold()
                        .append(" "+App.getInstance().getSiteName()).create()
        );
    }

    /**
     * Turns each rate into a map holding its alias as "name", plus rate, bet phrase and bet type.
     * It also tags the map with its tab (position) and grid row (line), which btBetClick reads
     * back. An empty rate list gives an empty row.
     */
    public List<Map<String, Object>> buildRateList(List<Rates.Rate> rateList, int position, int line) {
        List<Map<String, Object>> rateRows = new ArrayList<>();
        for (Rates.Rate rate : rateList) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", rate.getAlias());
            map.put("rate", rate.getRate());
            map.put("betPhrase", rate.getBetPhrase());
            map.put("betType", rate.getBetType());
            map.put("position", position);
            map.put("line", line);
            rateRows.add(map);
        }
        return rateRows;
    }

    /**
     * For each tab, asks the host for rates of one bet-type code, "01" to "06", and stores them as
     * row 0. Tab index 0 to 5 goes into each map as position. Each call appends, so calling this
     * twice would add a second row to every tab.
     */
    public void loadRates() {
        List<Rates.Rate> rateList1 = ((KSRoomActivity) getActivity()).filterRatesByBetTypes(
                ImmutableList.of("01"));
        rateRows1.add(buildRateList(rateList1, 0, 0));

        List<Rates.Rate> rateList2 = ((KSRoomActivity) getActivity()).filterRatesByBetTypes(
                ImmutableList.of("02"));
        rateRows2.add(buildRateList(rateList2, 1, 0));

        List<Rates.Rate> rateList3 = ((KSRoomActivity) getActivity()).filterRatesByBetTypes(
                ImmutableList.of("03"));
        rateRows3.add(buildRateList(rateList3, 2, 0));

        List<Rates.Rate> rateList4 = ((KSRoomActivity) getActivity()).filterRatesByBetTypes(
                ImmutableList.of("04"));
        rateRows4.add(buildRateList(rateList4, 3, 0));

        List<Rates.Rate> rateList5 = ((KSRoomActivity) getActivity()).filterRatesByBetTypes(
                ImmutableList.of("05"));
        rateRows5.add(buildRateList(rateList5, 4, 0));

        List<Rates.Rate> rateList6 = ((KSRoomActivity) getActivity()).filterRatesByBetTypes(
                ImmutableList.of("06"));
        rateRows6.add(buildRateList(rateList6, 5, 0));
    }

    /**
     * Page titles, and through BetPagerAdapter.getCount the page count. Their order must match
     * leftItems, the label arrays and rateRows1 to rateRows6.
     */
    List<String> tabTitles = new ArrayList<String>() {
        {
            add("三军");
            add("双面");
            add("长牌");
            add("短牌");
            add("点数");
            add("豹子");
        }
    };

    /**
     * Only the first item starts selected, matching the pager's initial page 0.
     */
    List<BetItem> leftItems = new ArrayList<BetItem>() {
        {
            add(new BetItem(true, "三军"));
            add(new BetItem(false, "双面"));
            add(new BetItem(false,  "长牌"));
            add(new BetItem(false, "短牌"));
            add(new BetItem(false,  "点数"));
            add(new BetItem(false,  "豹子"));
        }
    };

    /**
     * Upper limit checked by applyChipAmount. Until setMaxBetAmount is called it stays 0.0, so any
     * chip that makes the stake positive is rejected with a toast.
     */
    private double maxBetAmount;

    private double minBetAmount;



    /**
     * Row model for the left list. LeftListAdapter and the click handler read the selected field
     * directly.
     */
    public class BetItem {

        private boolean selected;
        private String title;

        public BetItem(boolean selected, String title) {
            this.selected = selected;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
        public void setSelected(boolean selected){
            this.selected = selected;
        }

    }

    /**
     * Plain list adapter over leftItems that styles each row by its selected flag.
     */
    public class LeftListAdapter extends BaseAdapter {

        int layoutId;
        List<BetItem> data;
        Context context;

        public LeftListAdapter(Context context, int layoutId, List<BetItem> data) {
            this.layoutId = layoutId;
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public Object getItem(int position) {
            return this.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing convertView, so each row is
            // styled from scratch.
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            View viewDot = convertView.findViewById(R.id.tv_point);
            TextView title = (TextView) convertView.findViewById(R.id.tv_title);
            LinearLayout ll_bg = (LinearLayout)convertView.findViewById(R.id.ll_bg);
            // The selected row gets a visible white dot, white text and the primary background.
            // Other rows hide the dot and use black text on the neutral color.
            if (data.get(position).selected) {
                viewDot.setVisibility(View.VISIBLE);
                title.setTextColor(getResources().getColor(R.color.white));
                viewDot.setBackgroundResource(R.drawable.bg_dot_white);
                ll_bg.setBackgroundResource(R.color.colorPrimary);
            }else{
                viewDot.setVisibility(View.INVISIBLE);
                title.setTextColor(getResources().getColor(R.color.black));
                viewDot.setBackgroundResource(R.drawable.bg_dot_black);
                ll_bg.setBackgroundResource(R.color.color_1);
            }
            title.setText(data.get(position).getTitle());
            return convertView;
        }
    }

    /**
     * Left empty: no TabLayout is attached to this listener in the shown code.
     */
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
     * Shared by all six grid pages. It turns cell taps into entries in selectedBets and
     * selectedBetViews and refreshes the total.
     */
    KSBetItemFragment.BetListener betListener = new KSBetItemFragment.BetListener() {
        @Override
        public void onItemSelected(int position, int row, int column, Map<String, View> view) {
            // The key is built from tab, row and column only, so selecting the same cell again
            // always gives the same key, and onItemDeselected can find the entry again by
            // rebuilding it.
            String result = position + "," + row + "," + column;
            // Example: tab 1, row 0, column 3 hashes the string "1,0,3". The same cell always
            // gives the same key.
            String key = HashUtil.hash(result);
            Map<String, Map<String, Object>> betPair = new HashMap<>();
            // position selects the tab's row list, and row and column pick the rate map already
            // built by buildRateList.
            if (position == 0) {
                betPair.put(key, rateRows1.get(row).get(column));
            } else if (position == 1) {
                betPair.put(key, rateRows2.get(row).get(column));
            } else if (position == 2) {
                betPair.put(key, rateRows3.get(row).get(column));
            } else if (position == 3) {
                betPair.put(key, rateRows4.get(row).get(column));
            } else if (position == 4) {
                betPair.put(key, rateRows5.get(row).get(column));
            } else if (position == 5) {
                betPair.put(key, rateRows6.get(row).get(column));
            }
            // Both lists are appended together, so an entry and its view map share the same index
            // until a removal.
            selectedBets.add(betPair);

            Map<String, Map<String, View>> betViewPair = new HashMap<>();
            betViewPair.put(key, view);
            selectedBetViews.add(betViewPair);

            // Recalculates with the new selection count, e.g. four selections at stake 10 give 40.
            btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
            tv_select_num.setText(
                    SpanTextBuilder.getBuilder("共 ").setBold()
                            .append(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold()
                            .append(" "+App.getInstance().getSiteName())
                            .create()
            );
        }

        @Override
        public void onItemDeselected(int position, int row, int column,Map<String, View> view) {
            int index = -1;
            String result = position + "," + row + "," + column;
            String key = HashUtil.hash(result);
            for (int i = 0; i < selectedBets.size(); i++) {
                Map<String, Map<String, Object>> selectedBet = selectedBets.get(i);
                if (selectedBet.containsKey(key)) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                selectedBets.remove(index);
            }
            int viewIndex = -1;
            for (int i = 0; i < selectedBetViews.size(); i++) {
                Map<String, Map<String, View>> selectedBetView = selectedBetViews.get(i);
                if (selectedBetView.containsKey(key)) {
                    viewIndex = i;
                    break;
                }
            }
            if (viewIndex > -1) {
                selectedBetViews.remove(viewIndex);
            }
            btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
            tv_select_num.setText(
                    SpanTextBuilder.getBuilder("共 ").setBold()
                            .append(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold()
                            .append(" "+App.getInstance().getSiteName()).create()
            );
        }
    };

    /**
     * 向指定的视图容器中添加具有指定左边距和顶边距的视图。
     */
private View addViewWithMargins(ViewGroup overlayContainer, View view, int[] createLocation) {
    // The chip's window coordinates become margins inside a full-window overlay, so the flying
    // copy starts on top of the tapped chip.
    int leftMargin = createLocation[0];
    int topMargin = createLocation[1];

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    params.leftMargin = leftMargin;
    params.topMargin = topMargin;

    view.setLayoutParams(params);

    overlayContainer.addView(view);
    return view;
}

    /**
     * 创建一个覆盖层布局，并将其添加到当前Activity的根视图中。
     */
    private ViewGroup createOverlayLayout() {
        // Each call adds a new transparent overlay to the decor view. animateChipToBet removes it
        // once its animation ends.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();

        LinearLayout overlayContainer = new LinearLayout(getContext());
        overlayContainer.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlayContainer.setId(Integer.MAX_VALUE - 1);
        // Transparent, so only the chip copy drawn on it is visible.
        overlayContainer.setBackgroundResource(android.R.color.transparent);
        rootView.addView(overlayContainer);
        return overlayContainer;
    }

    @OnClick({R.id.iv_money1, R.id.iv_money5, R.id.iv_moneysh, R.id.iv_money20, R.id.iv_money100, R.id.iv_money500, R.id.iv_money3k, R.id.iv_money5k})
    public void onViewClickedMoneys(View view) {
    //判断是否有移动过图片view
        if (selectedMoneyView != null) {
            // Lowers the previously raised chip and restores its normal image before the new chip
            // is highlighted.
            selectedMoneyView.setTranslationY(0);
            switch (selectedMoneyView.getId()) {
                case R.id.iv_money5:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money5);
                    break;
                case R.id.iv_moneysh:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_moneysh);
                    break;
                case R.id.iv_money1:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money1);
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
            }

        }
        ImageView imageView = (ImageView) view;

        // Raises the tapped chip by 10 px as the selection mark.
        view.setTranslationY(-10);
        // setNum is the amount the chip adds, e.g. 50 for iv_money5. The iv_moneysh chip uses 0,
        // which applyChipAmount treats as staking the whole displayed balance.
        int setNum = 1;
        int moneyViewId = R.drawable.room_slc_money1;

        selectedMoneyView = imageView;
        switch (view.getId()) {
            case R.id.iv_money5:
                setNum = 50;
                moneyViewId = R.drawable.room_slc_money5;
                imageView.setImageResource(R.drawable.room_slc_money5_on);
                break;
            case R.id.iv_moneysh:
                setNum = 0;
                moneyViewId = R.drawable.room_slc_moneysh;
                imageView.setImageResource(R.drawable.room_slc_moneysh_on);
                break;
            case R.id.iv_money1:
                setNum = 10;
                moneyViewId = R.drawable.room_slc_money1;
                imageView.setImageResource(R.drawable.room_slc_money1_on);
                break;
            case R.id.iv_money20:
                setNum = 20;
                moneyViewId = R.drawable.room_slc_money20;
                break;
            case R.id.iv_money100:
                setNum = 100;
                moneyViewId = R.drawable.room_slc_money100;
                imageView.setImageResource(R.drawable.room_slc_money100_on);
                break;
            case R.id.iv_money500:
                setNum = 500;
                moneyViewId = R.drawable.room_slc_money500;
                imageView.setImageResource(R.drawable.room_slc_money500_on);
                break;
            case R.id.iv_money3k:
                setNum = 3000;
                moneyViewId = R.drawable.room_slc_money3k;
                imageView.setImageResource(R.drawable.room_slc_money3k_on);
                break;
            case R.id.iv_money5k:
                setNum = 5000;
                moneyViewId = R.drawable.room_slc_money5k;
                imageView.setImageResource(R.drawable.room_slc_money5k_on);
                break;
        }

        // moneyViewId is the chip's normal image, used for the flying copy.
        applyChipAmount(moneyViewId, view, setNum);
    }

private void applyChipAmount(int moneyViewId, View view, int setNum) {
    // Any check that fails returns before the animation, so a rejected chip tap leaves the stake
    // as it was and shows no flying copy.
    ImageView imageView = (ImageView) view;
    // The host is read as a DragonRoomActivity to reach tvMyMoney, the balance text. Commas are
    // stripped and the parsed value is truncated to a long.
    DragonRoomActivity ksRoomActivity = (KSRoomActivity) getActivity();
    // Staking the whole balance only checks the maximum. Example: a balance of "1,250.80" becomes
    // 1250, and the stake is set to 1250 if maxBetAmount allows it.
    if (setNum == 0) {
        long allIn = (long) Double.parseDouble(ksRoomActivity.tvMyMoney.getText().toString().replace(",", ""));
        if (allIn > maxBetAmount) {
            ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBetAmount);
            return;
        }
        et_input_money.setText(allIn + "");
    } else {
        String valueText = et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim();
        long value = Long.parseLong(valueText);
        // New stake is the old stake plus the chip, e.g. 100 + 50 = 150.
        value += setNum;
        if (value > maxBetAmount) {
            ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBetAmount);
            return;
        }

        // 未选注项时按一注计算
        if ((selectedBets.size() == 0 ? 1 : selectedBets.size()) * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + setNum) > (long) Double.parseDouble(ksRoomActivity.tvMyMoney.getText().toString().replace(",", ""))) {
            new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                    .setMessage("余额不足，请充值")
                    .setConfirmText("充值")
                    .setConfirmListener(new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        }
                    })
                    .show();
            return;
        }

        et_input_money.setText(String.valueOf(value));
    }

    // A fresh copy with the chip's normal image and the same size parameters is the view that
    // flies. The real chip stays in place.
    ImageView imageView2 = new ImageView(getContext());
    imageView2.setImageResource(moneyViewId);
    imageView2.setLayoutParams(imageView.getLayoutParams());

    // 获取原始View在窗口中的x、y坐标
    int[] location = new int[2];
    // Window coordinates match the overlay placed on the decor view.
    view.getLocationInWindow(location);

    animateChipToBet(imageView2, location);
}

// 用于存储当前选中的按钮
ImageView selectedMoneyView;

/**
 * Flies a chip copy from its start point toward the screen's horizontal centre and upward, then
 * drops the overlay. Both moves run together for 700 ms.
 */
public void animateChipToBet(View imageView2, int[] createLocation){

    // 获取屏幕信息
    DisplayMetrics metrics = getResources().getDisplayMetrics();

    ViewGroup overlayContainer = createOverlayLayout();

    // 设置过度view的左边距和顶边距
    imageView2 = addViewWithMargins(overlayContainer, imageView2, createLocation);

    // 动画创建
    // 移动过度view
    TranslateAnimation translateAnimation = new TranslateAnimation(
            0,
            // 动画移动到屏幕水平中点
            (metrics.widthPixels / 2)
                    - createLocation[0]
                    - DensityUtil2.dp2px(getContext(), 20),
            0,
            0);
    translateAnimation.setInterpolator( new AccelerateInterpolator());
    translateAnimation.setRepeatCount(0);
    translateAnimation.setFillAfter(true);

    // Moves up by half the screen height plus the copy's measured height.
    TranslateAnimation translateAnimation_up = new TranslateAnimation(
            0, 0, 0, -(metrics.heightPixels/2) - imageView2.getMeasuredHeight());
    translateAnimation_up.setInterpolator( new AccelerateInterpolator());
    translateAnimation_up.setRepeatCount(0);
    translateAnimation_up.setFillAfter(true);
    // 动画组合
    AnimationSet animationSet = new AnimationSet(false);
    // The copy does not stay at the end position. It is hidden and removed in onAnimationEnd.
    animationSet.setFillAfter(false);
    animationSet.addAnimation(translateAnimation_up);
    animationSet.addAnimation(translateAnimation);
    animationSet.setDuration(700);
    // 执行动画
    imageView2.startAnimation(animationSet);
    // 执行中监听
    final View finalImageView = imageView2;
    final ViewGroup finalOverlayContainer = overlayContainer;
    animationSet.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            finalImageView.setVisibility(View.VISIBLE);
        }

        // 执行完成，移除过度动画View
        @Override
        public void onAnimationEnd(Animation animation) {
            finalImageView.setVisibility(View.GONE);
            Handler handler = new Handler();
            // Removal is posted instead of run inside the animation callback, so the decor view is
            // not changed while it is still dispatching this animation.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
                    rootView.removeView(finalOverlayContainer);
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    });
}


    /**
     * 校验和下注
     */
    @OnClick(R.id.bt_bet)
    public void btBetClick(View view) {
        // Checks run in order: balance, then stake format, then selections. Example: no
        // selections, stake 100 and balance 50 counts one bet, so the recharge dialog appears
        // before any "select" toast.
        DragonRoomActivity ksRoomActivity = (KSRoomActivity) getActivity();
        if((selectedBets.size() == 0 ? 1 : selectedBets.size())*Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())>(long)Double.parseDouble(ksRoomActivity.tvMyMoney.getText().toString().replace(",", ""))){
            new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                    .setMessage("余额不足，请充值")
                    .setConfirmText("充值")
                    .setConfirmListener(new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        }
                    })
                    .show();
            return;
        }
        // 校验金额
        long betMoney;
        try {
            // Parses the raw text, so a blank or non-numeric stake throws here and the method
            // stops with a toast.
            betMoney = Long.parseLong(et_input_money.getText().toString());
        } catch (Exception e) {
            ToastUtil.show("请输入正确金额");
            return;
        }
        // 校验是否已选注项
        if (selectedBets.size() == 0) {
            ToastUtil.show("请选择" + getString(R.string.term_started) + "内容");
            return;
        }

        // One display line per selection, plus one payload map per selection.
        String[] betTypes = new String[selectedBets.size()];
        List<Map<String, Object>> betPhraseList = new ArrayList<>();


        for (int i = 0; i < selectedBets.size(); i++) {
            Map<String, Map<String, Object>> selectedBet = selectedBets.get(i);
            // Each selectedBets entry holds a single key, so this inner loop runs once per
            // selection.
            for (Map.Entry<String, Map<String, Object>> entry : selectedBet.entrySet()) {
                String typeIndex = "";
                int position = (int) entry.getValue().get("position");
                int line = (int) entry.getValue().get("line");
                // The label comes from the tab's array at index line. An out-of-range index is
                // caught, and typeIndex stays empty.
                try {
                    if (position == 0) {
                        typeIndex = firstLineLabels[line];
                    } else if (position == 1) {
                        typeIndex = secondLineLabels[line];
                    } else if (position == 2) {
                        typeIndex = thirdLineLabels[line];
                    } else if (position == 3) {
                        typeIndex = fourthLineLabels[line];
                    } else if (position == 4) {
                        typeIndex = fifthLineLabels[line];
                    } else if (position == 5) {
                        typeIndex = sixthLineLabels[line];
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Example line: "【 三军 - name 】@1.95 * 20", where name and rate come from the rate
                // map. A label equal to "0" would be shown as 10.
                betTypes[i] = ("【 "
                        + (typeIndex.equals("0")?10:typeIndex)
                        +" - "+ entry.getValue().get("name")
                        + " 】@" + entry.getValue().get("rate")
                        + " * " + betMoney
                );
                Map<String, Object> betPhrase = new HashMap<>();
                betPhrase.put("betPhrase", entry.getValue().get("betPhrase"));
                betPhrase.put("betAmount", String.valueOf(betMoney));
                betPhrase.put("betLane", ""+(line+1));
                // The host receives the display lines, the selection count and the total. Example:
                // three selections at stake 20 give a total of 60.
                betPhraseList.add(betPhrase);
            }
        }

        ((KSRoomActivity) getActivity()).updateKsFragment(
                betTypes, selectedBets.size(), selectedBets.size() * betMoney,
                betPhraseList
        );
    }

    @OnClick(R.id.bt_clear)
    public void btClearClick(View view) {
        // Same reset as hiddenPk10Bet, minus hiding the panel.
        clearBets();
    }

    public void setMaxBetAmount(double amount){
        // Must be set before chip taps, since applyChipAmount compares against it.
        maxBetAmount = amount;
    }

    public void setMinBetAmount(double amount){
        minBetAmount = amount;
    }

    @OnClick(R.id.bt_cancel)
    public void hiddenPk10Bet() {
        // Clears before asking the host to hide the panel, so a reopened panel starts empty.
        clearBets();
        ((KSRoomActivity)getActivity()).hideBetPanel();

    }

    /**
     * Builds one grid page per title and records each page it creates so clearBets can refresh
     * them.
     */
    class BetPagerAdapter extends FragmentPagerAdapter {

        /**
         * Filled only by getItem.
         */
        List<KSBetItemFragment> fragments = new ArrayList<>();

        List<String> titles;

        public BetPagerAdapter(androidx.fragment.app.FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            // Every page shares betListener, and setPosition gives it the tab index that comes
            // back as position in the listener calls.
            KSBetItemFragment fragment = new KSBetItemFragment();
            fragment.setPosition(i);
// The page index picks that tab's items per row, row list and row labels. Index 0 gets one cell
// per row, the rest five.
if (i == 0) {

                fragment.setItemsPerRow(position1);
                fragment.setListener(betListener);
                fragment.setRows(rateRows1);
                fragment.setTitles(firstLineLabels);

        } else if (i == 1) {
 fragment.setItemsPerRow(position2);
                fragment.setListener(betListener);
                fragment.setRows(rateRows2);
                fragment.setTitles(secondLineLabels);
        } else if (i == 2) {
 fragment.setItemsPerRow(position3);
                fragment.setListener(betListener);
                fragment.setRows(rateRows3);
                fragment.setTitles(thirdLineLabels);
        } else if (i == 3) {
 fragment.setItemsPerRow(position4);
                fragment.setListener(betListener);
                fragment.setRows(rateRows4);
                fragment.setTitles(fourthLineLabels);
        } else if (i == 4) {
 fragment.setItemsPerRow(position5);
                fragment.setListener(betListener);
                fragment.setRows(rateRows5);
                fragment.setTitles(fifthLineLabels);
        } else if (i == 5) {
 fragment.setItemsPerRow(position6);
                fragment.setListener(betListener);
                fragment.setRows(rateRows6);
                fragment.setTitles(sixthLineLabels);
        }


            // Page width is the screen width less 80 dp. Example: 1080 px at density 3 gives 1080
            // − 240 = 840 px.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            fragment.setWidth(dm.widthPixels - DensityUtil2.dp2px(getActivity(), 80));
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows the title list: six here.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
