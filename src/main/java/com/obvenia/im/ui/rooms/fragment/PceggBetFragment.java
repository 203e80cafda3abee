/*
 * Builds the betting panel of the egg-draw room: a left list of four bet categories drives a
 * non-swipeable pager of PceggBetItemFragment pages, each fed rows of rate maps that loadRates
 * cuts from the host PCEggRoomActivity's filtered rates. Pages report taps through betListener,
 * which adds or removes hashed entries in selectedBets and selectedBetViews. After every change
 * the bet button is enabled only when bet count times the typed stake is above zero, and the bold
 * total line is redrawn. Money chips add to the stake under maxBet and balance checks, and
 * btBetClick turns the selection into display strings and betPhrase/betAmount maps for the
 * activity's showBetResult. The fragment must be hosted by PCEggRoomActivity, since it casts
 * getActivity() to it for rates, balance text, touch listeners and panel hiding.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.dialog.SmileAlertDialog;
import app.helper.DensityUtil2;
import app.helper.HashUtil;
import app.helper.SpanTextBuilder;
import app.misc.ToastUtil;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.SimpleFragment;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.main.view.NoScrollViewPager;
import com.obvenia.im.ui.rooms.activity.PCEggRoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：下注Fragment
 */
public class PceggBetFragment extends SimpleFragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tv_select_num)
    TextView tv_select_num;

    @BindView(R.id.et_input_money)
    EditText et_input_money;

    @BindView(R.id.lv_left)
    ListView lv_left;

    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;

    @BindView(R.id.bt_bet)
    Button btBet;//下注

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.iv_money1)
    ImageView ivMoney1;

    private BetPagerAdapter pagerAdapter;

    /**
     * The chip currently raised and highlighted; onViewClickedMoneys restores it to its plain
     * drawable before selecting another, and it is null until the first chip tap.
     */
    ImageView selectedMoneyView;

    /**
     * 最大注金
     */
    private double maxBet;

    private double secondaryLimit;

    /**
     * Upper limit checked by applyMoneyChip against the whole-balance chip and against the stake
     * after adding a chip; it is 0 until set, so any chip with a positive amount fails the check
     * until then.
     */
    public void setMaxBet(double maxBet) {
        this.maxBet = maxBet;
    }

    public void setSecondaryLimit(double secondaryLimit) {
        this.secondaryLimit = secondaryLimit;
    }

    //记录当前押注列表
    List<Map<String, Map<String, Object>>> selectedBets = new ArrayList<>();
    /**
     * Parallel to selectedBets, which holds one single-key map per chosen bet (hashed
     * "page,row,item" key to that item's rate map); each entry here maps the same key to the views
     * the page passed, and both lists are added to and removed from together.
     */
    List<Map<String, Map<String, View>>> selectedBetViews = new ArrayList<>();

    /**
     * Section titles for pages 0, 1 and 2, indexed by the row number stored as "line" in each rate
     * map; btBetClick reads them to label bets.
     */
    String[] sideOptions = new String[]{"两面", "组合"};
    String[] singleNumberOptions = new String[]{"单点数字"};
    String[] specialOptions = new String[]{"波色", "极值", "特殊"};
    /**
     * Row titles for the position page: each ball has two rows, so odd slots are empty and
     * btBetClick falls back to the slot before, e.g. row 3 reads "" and then index 2, "第二球".
     */
    String[] ballOptions = new String[]{"第一球", "", "第二球", "", "第三球", "", "龙虎和（第1球VS第3球）"};

    /**
     * Items per row passed to pages through setPerRow; page 3 reuses specialGroupSize.
     */
    int sideGroupSize = 4;
    int singleGroupSize = 5;
    int specialGroupSize = 5;


    /**
     * Rows of rate maps per page, filled by loadRates and read as list.get(row).get(item) by
     * betListener; positionRates gets seven rows, three balls times two plus one row from group
     * "06".
     */
    List<List<Map<String, Object>>> sideRates = new ArrayList<>();
    List<List<Map<String, Object>>> singleRates = new ArrayList<>();
    List<List<Map<String, Object>>> specialRates = new ArrayList<>();
    List<List<Map<String, Object>>> positionRates = new ArrayList<>();
    List<List<Map<String, Object>>> extraRates = new ArrayList<>();

    /**
     * Page titles for BetPagerAdapter; their order must match tabItems and the position branches
     * in getItem, betListener and btBetClick.
     */
    List<String> tabTitles = new ArrayList<String>() {
        {
            add("两面");
            add("单点数字");
            add("特殊玩法");
            add("定位球");
        }
    };
    /**
     * Left-list state; one BetTab starts selected and the click listener keeps a single selected
     * row.
     */
    List<BetTab> tabItems = new ArrayList<BetTab>() {
        {
            add(new BetTab(true, "两面"));
            add(new BetTab(false, "单点数字"));
            add(new BetTab(false, "特殊玩法"));
            add(new BetTab(false, "定位球"));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound to the root returned by super.onCreateView, and unbinder is kept for
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; bound views must not be used after this.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet;
    }

    @Override
    protected void initView() {
        // Swiping is turned off so pages change only through lv_left clicks.
        vp_content.setNoScroll(true);
        // Rates are loaded before BetPagerAdapter is created, since getItem hands these row lists
        // to each page.
        loadRates();
        // Initial total: selected count times the trimmed stake, an empty field counting as 0, so
        // 0 bets shows 共 0 followed by the money unit from App.
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + "")
                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setProportion(1.2f)
                .setBold()
                .append(" " + App.getInstance().getMoneyUnit()).setBold().create()
        );
        // The adapter shares tabItems, so changing selected flags and calling notifyDataSetChanged
        // redraws the list.
        BetTabAdapter adapter = new BetTabAdapter(getContext(), R.layout.pk10_bet_fragment_left_listview, this.tabItems);
        et_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every stake edit, including the setText calls in clearBets and applyMoneyChip,
                // enables the bet button only when count × stake > 0, e.g. 2 bets × 0 disables it
                // and 2 × 15 = 30 enables it.
                btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
                // Redraws the total with the same product, 2 bets at 15 showing 共 30.
                tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + "")
                        .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                        .setProportion(1.2f)
                        .setBold()
                        .append(" " + App.getInstance().getMoneyUnit()).create()
                );
            }
        });

        lv_left.setAdapter(adapter);
        // Keeps all four pages alive so their selections survive page switches.
        vp_content.setOffscreenPageLimit(tabTitles.size());
        pagerAdapter = new BetPagerAdapter(getChildFragmentManager(), tabTitles);
        vp_content.setAdapter(pagerAdapter);

        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选中状态，点击已选中的项时停止
                for (int i = 0; i < tabItems.size(); i++) {
                    // Stops at the tapped row if it is already selected; rows before it were
                    // cleared on the way and rows after it keep their state.
                    if (tabItems.get(i).selected && i == position) break;
                    BetTab betTab = tabItems.get(i);
                    if (i == position) {
                        betTab.setSelected(true);
                        // Removing and re-inserting at i keeps the same object at the same index,
                        // so tabItems stays aligned with tabTitles.
                        tabItems.remove(i);
                        tabItems.add(i, betTab);
                    } else {
                        betTab.setSelected(false);
                        tabItems.remove(i);
                        tabItems.add(i, betTab);
                    }
                }
                adapter.notifyDataSetChanged();
                // List row and pager page share the index, e.g. row 2 shows the 特殊玩法 page.
                vp_content.setCurrentItem(position);
            }
        });

        et_input_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the stake field gains focus the window's soft input mode is set to keep the
                // keyboard hidden and resize the layout, then the UI thread sleeps 100 ms.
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
        // Registered with the host so every touch it forwards hides the soft keyboard.
        PCEggRoomActivity.TouchListener touchListener = new PCEggRoomActivity.TouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // The fragment may already be detached when a touch arrives.
                if (getActivity() == null)
                    return;
                //处理事件
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    try {
                        // getCurrentFocus can be null when nothing has focus; the resulting
                        // exception is caught and printed.
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        ((PCEggRoomActivity) getActivity()).addTouchListener(touchListener);
    }

    /**
     * Resets the state shared with the pages (bets, stake, page selections, views) and recomputes
     * button and total, which end disabled and at 0.
     */
    public void clearBets() {
        selectedBets.clear();
        // setText also fires the TextWatcher, which updates button and total from the already
        // emptied list.
        et_input_money.setText("");
        if (pagerAdapter != null) {
            // itemFragments holds only pages already built by getItem; each is refreshed after
            // selectedBets is emptied.
            for (PceggBetItemFragment itemFragment : pagerAdapter.itemFragments) {
                itemFragment.refresh();
            }
        }
        selectedBetViews.clear();
        btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + "")
                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setProportion(1.2f).setBold()
                .append(" " + App.getInstance().getMoneyUnit()).create()
        );
    }

    /**
     * List adapter for the category rows; selected rows get white text and a visible white dot on
     * colorPrimary, others black text and an invisible dot on color_1.
     */
    public class BetTabAdapter extends BaseAdapter {

        int layoutRes;
        List<BetTab> items;
        Context context;

        public BetTabAdapter(Context c, int res, List<BetTab> items) {
            this.layoutRes = res;
            this.items = items;
            this.context = c;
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
            // A fresh row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            View pointView = view.findViewById(R.id.tv_point);
            TextView titleView = view.findViewById(R.id.tv_title);
            LinearLayout bgView = view.findViewById(R.id.ll_bg);
            if (items.get(position).selected) {
                pointView.setVisibility(View.VISIBLE);
                titleView.setTextColor(getResources().getColor(R.color.white));
                pointView.setBackgroundResource(R.drawable.bg_dot_white);
                bgView.setBackgroundResource(R.color.colorPrimary);
            } else {
                pointView.setVisibility(View.INVISIBLE);
                titleView.setTextColor(getResources().getColor(R.color.black));
                pointView.setBackgroundResource(R.drawable.bg_dot_black);
                bgView.setBackgroundResource(R.color.color_1);
            }
            titleView.setText(items.get(position).getTitle());
            return view;
        }
    }

    /**
     * One left-list row: its title and whether it is the active page.
     */
    public class BetTab {

        public BetTab(boolean selected, String title) {
            this.selected = selected;
            this.title = title;
        }

        private boolean selected;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }


    }


    /**
     * The TabLayout callbacks do nothing; page switching is driven by lv_left.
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
     * Creates one configured PceggBetItemFragment per category and records each in itemFragments
     * for clearBets.
     */
    class BetPagerAdapter extends FragmentPagerAdapter {

        List<String> titles;

        List<PceggBetItemFragment> itemFragments = new ArrayList<>();

        public BetPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // The mode is the page index, matching the "position" that loadRates stores in that
            // page's rate maps.
            PceggBetItemFragment fragment = new PceggBetItemFragment();
            //分类判断
            fragment.setMode(position);
            if (position == 0) {
                fragment.setPerRow(sideGroupSize);
                fragment.setListener(betListener);
                fragment.setSections(sideRates);
                fragment.setTitles(sideOptions);
            } else if (position == 1) {
                fragment.setPerRow(singleGroupSize);
                fragment.setListener(betListener);
                fragment.setSections(singleRates);
                fragment.setTitles(singleNumberOptions);
            } else if (position == 2) {
                fragment.setPerRow(specialGroupSize);
                fragment.setListener(betListener);
                fragment.setSections(specialRates);
                fragment.setTitles(specialOptions);
            } else if (position == 3) {
                // The position page uses specialGroupSize per row with the seven-row positionRates
                // and ballOptions titles.
                fragment.setPerRow(specialGroupSize);
                fragment.setListener(betListener);
                fragment.setSections(positionRates);
                fragment.setTitles(ballOptions);
            }
            // Page width is the screen width in pixels minus DensityUtil2.dp2px of 80.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            fragment.setWidth(dm.widthPixels - DensityUtil2.dp2px(getActivity(), 80f));
            // FragmentPagerAdapter calls getItem only for pages it has not created yet, so
            // itemFragments gains one entry per page built.
            itemFragments.add(fragment);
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
     * Turns each Rate into a map of alias, rate, betType and betPhrase plus the page index as
     * "position" and the row index as "line"; btBetClick later uses "line" to pick the row title.
     * An empty rate list yields an empty row.
     */
    public List<Map<String, Object>> buildRateMaps(List<Rates.Rate> rates, int position, int index) {
        List<Map<String, Object>> res = new ArrayList<>();

        for (Rates.Rate rate : rates) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", rate.getAlias());
            map.put("rate", rate.getRate());
            map.put("betType", rate.getBetType());
            map.put("betPhrase", rate.getBetPhrase());
            map.put("position", position);
            map.put("line", index);
            res.add(map);
        }
        return res;
    }

    /**
     * Cuts the host's filtered rate groups into rows by fixed offsets. Any exception, such as
     * subList running past the end when a group has fewer rates than the offsets need, is printed
     * and leaves the rows added so far in place.
     */
    public void loadRates() {
        try {
            //02
            List<Rates.Rate> sideRateItems = ((PCEggRoomActivity) getActivity()).filterRates(ImmutableList.of("02"));
            List<Rates.Rate> rateItems;
            // Group "02": items 0-3 form row 0 and items 4-7 row 1 of page 0; items 8-9 are used
            // below on page 2.
            sideRates.add(buildRateMaps(sideRateItems.subList(0, 4), 0, 0));
            sideRates.add(buildRateMaps(sideRateItems.subList(4, 8), 0, 1));

            rateItems = ((PCEggRoomActivity) getActivity()).filterRates(ImmutableList.of("01"));
            // All of group "01" forms the single row of page 1.
            singleRates.add(buildRateMaps(rateItems, 1, 0));


            // Group "03": the first three rates are row 0 (波色) and the rest row 2 (特殊), with "02"
            // items 8-9 between them as row 1 (极值).
            List<Rates.Rate> speRateItems = ((PCEggRoomActivity) getActivity()).filterRates(ImmutableList.of("03"));
            //波色
            specialRates.add(buildRateMaps(speRateItems.subList(0, 3), 2, 0));
            //极值
            specialRates.add(buildRateMaps(sideRateItems.subList(8, 10), 2, 1));
            //特殊
            specialRates.add(buildRateMaps(speRateItems.subList(3, speRateItems.size()), 2, 2));

            //定位球
            List<Rates.Rate> bpRate = ((PCEggRoomActivity) getActivity()).filterRates(ImmutableList.of("05"));
            // Group "05" is split into all but the last four and the last four; each ball gets
            // both rows, so with 14 rates rows 0, 2 and 4 hold rates 0-9 and rows 1, 3 and 5 hold
            // rates 10-13, each tagged with its own row number.
            positionRates.add(buildRateMaps(bpRate.subList(0, bpRate.size() - 4), 3, 0));
            positionRates.add(buildRateMaps(bpRate.subList(bpRate.size() - 4, bpRate.size()), 3, 1));
            positionRates.add(buildRateMaps(bpRate.subList(0, bpRate.size() - 4), 3, 2));
            positionRates.add(buildRateMaps(bpRate.subList(bpRate.size() - 4, bpRate.size()), 3, 3));
            positionRates.add(buildRateMaps(bpRate.subList(0, bpRate.size() - 4), 3, 4));
            positionRates.add(buildRateMaps(bpRate.subList(bpRate.size() - 4, bpRate.size()), 3, 5));
            // Group "06" fills row 6, titled by the last ballOptions entry.
            List<Rates.Rate> extraRate = ((PCEggRoomActivity) getActivity()).filterRates(ImmutableList.of("06"));
            positionRates.add(buildRateMaps(extraRate, 3, 6));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Callback from the pages: position is the page, index the row and line the item in that row,
     * and the three together are hashed into the key shared by selectedBets and selectedBetViews.
     */
    PceggBetItemFragment.BetListener betListener = new PceggBetItemFragment.BetListener() {
        @Override
        public void onBetSelected(int position, int index, int line, Map<String, View> view) {
            Map<String, Map<String, Object>> selectedItem = new HashMap<>();
            // E.g. page 0, row 1, item 2 hashes "0,1,2" and stores sideRates.get(1).get(2).
            String key = HashUtil.hash(position + "," + index + "," + line);
            if (position == 0) {//两面
                selectedItem.put(key, sideRates.get(index).get(line));
            } else if (position == 1) {
                selectedItem.put(key, singleRates.get(index).get(line));
            } else if (position == 2) {
                selectedItem.put(key, specialRates.get(index).get(line));

            } else if (position == 3) {
                selectedItem.put(key, positionRates.get(index).get(line));
            } else if (position == 4) {
                selectedItem.put(key, extraRates.get(index).get(line));

            }
            // Duplicates are not checked here, so selecting the same key twice adds a second
            // entry.
            selectedBets.add(selectedItem);
            Map<String, Map<String, View>> selectedItemView = new HashMap<>();
            selectedItemView.put(key, view);
            selectedBetViews.add(selectedItemView);
            // Same enable rule and total as the TextWatcher, now with the new count.
            btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + "")
                    .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                    .setProportion(1.2f).setBold()
                    .append(" " + App.getInstance().getMoneyUnit()).create()
            );
        }

        @Override
        public void onBetCancelled(int position, int index, int line, Map<String, View> view) {
            // Only the first entry with the key is removed from each list, keeping the two lists
            // in step.
            String key = HashUtil.hash(position + "," + index + "," + line);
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
            btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + "")
                    .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
                    .setProportion(1.2f).setBold()
                    .append(" " + App.getInstance().getMoneyUnit()).create()
            );
        }
    };


    /**
     * Checks balance, stake and selection, then builds a display line and a betPhrase/betAmount
     * map for every selection and passes them, the count and count × stake to the activity's
     * showBetResult.
     */
    @OnClick(R.id.bt_bet)
    public void btBetClick(View view) {
        PCEggRoomActivity activity = (PCEggRoomActivity) getActivity();

        // Balance check: count (1 when nothing is selected) times stake against the whole-number
        // part of the balance text without commas, e.g. 3 × 200 = 600 against "1,234.56" → 1234
        // passes, while 4 × 400 = 1600 opens the recharge dialog.
        if ((selectedBets.size() == 0 ? 1 : selectedBets.size()) * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""))) {
            new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                    .setMessage("余额不足，请充值")
                    .setConfirmText("充值").setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                }
            }).show();
            return;
        }
        String[] betsRes;
        List<Map<String, Object>> betInfos = new ArrayList<>();
        long amount;
        try {
            // Parsed untrimmed here, so empty or non-numeric text shows the amount toast and
            // stops.
            amount = Long.parseLong(et_input_money.getText().toString());
        } catch (Exception ex) {
            ToastUtil.show("请输入正确金额");
            return;
        }
        // An empty selection is rejected only after the stake parses, with a message built from
        // the term_started string.
        if (selectedBets.size() == 0) {
            ToastUtil.show("请选择" + getString(R.string.term_started) + "内容");
            return;
        }
        betsRes = new String[selectedBets.size()];
        for (int i = 0; i < selectedBets.size(); i++) {
            // Each selection map holds a single entry, so this loop runs once per bet and i stays
            // aligned with betsRes.
            for (Map.Entry<String, Map<String, Object>> item : selectedBets.get(i).entrySet()) {//只是为了取value
                int position = (int) item.getValue().get("position");
                int line = (int) item.getValue().get("line");
                String name = "";
                try {
                    // The row number picks the section title for the page; an out-of-range row is
                    // caught and leaves the name empty.
                    if (position == 0) {
                        name = sideOptions[line];
                    } else if (position == 1) {
                        name = singleNumberOptions[line];
                    } else if (position == 2) {
                        name = specialOptions[line];
                    } else if (position == 3) {
                        // Odd position rows have an empty title, so the ball name comes from the
                        // row before.
                        name = ballOptions[line];
                        if (name.isEmpty()) {
                            name = ballOptions[line - 1];
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // E.g. title "第一球", alias "5", rate 9.8 and stake 20 give "【 第一球 - 5 】 @9.8 * 20";
                // a title or alias of "0" is shown as 10.
                betsRes[i] = "【 " + (name.equals("0") ? 10 : name) + " - " + (item.getValue().get("name").equals("0") ? "10" : item.getValue().get("name")) + " 】" + " @" + item.getValue().get("rate") + " * " + amount;
                Map<String, Object> betPhraseInfo = new HashMap<>();
                String betPhrase = item.getValue().get("betPhrase").toString();
                // For betType "05" on the position page the betPhrase gets the ball number: rows
                // 0-1 contain 一 and add "_1", rows 2-3 contain 二 and add "_2", rows 4-5 contain 三
                // and add "_3".
                if (position == 3 && item.getValue().get("betType").toString().equals("05")) {
                    String betName = ballOptions[line];
                    if (betName == null || betName.isEmpty()) {
                        betName = ballOptions[line - 1];
                    }
                    if (betName.contains("一")) {
                        line = 0;
                    } else if (betName.contains("二")) {
                        line = 1;
                    } else if (betName.contains("三")) {
                        line = 2;
                    }
                    betPhrase += "_" + (line + 1);
                }
                betPhraseInfo.put("betPhrase", betPhrase);
                // Each bet carries the same per-bet stake as text; the total passed below is count
                // × stake.
                betPhraseInfo.put("betAmount", String.valueOf(amount));
                betInfos.add(betPhraseInfo);
            }
        }
        ((PCEggRoomActivity) getActivity()).showBetResult(betsRes, selectedBets.size(), selectedBets.size() * amount, betInfos);
    }

    /**
     * Clears all bets and the stake without closing the panel.
     */
    @OnClick(R.id.bt_clear)
    public void btClearClick(View view) {
        clearBets();
    }

    /**
     * State is cleared before the activity hides the panel, so it reopens empty.
     */
    @OnClick(R.id.it_close)
    public void hiddenPk10Bet() {
        clearBets();
        ((PCEggRoomActivity) getActivity()).hideBetPanel();
    }

    /**
     * Applies a chip amount to the stake, 0 meaning the whole balance. Either path stops with a
     * toast or dialog before touching the field when maxBet or the balance would be exceeded, and
     * only a successful change starts the flying chip.
     */
    private void applyMoneyChip(int res, View view, int money) {
        PCEggRoomActivity activity = (PCEggRoomActivity) getActivity();
        if (money == 0) {//add all
            // The whole balance is used only if its integer part is within maxBet, e.g. balance
            // 800 with maxBet 1000 sets the stake to 800.
            if ((long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", "")) > maxBet) {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBet);
                return;
            }
            et_input_money.setText(((long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""))) + "");
        } else {
            // Stake plus chip must stay within maxBet, e.g. 950 + 100 = 1050 is refused when
            // maxBet is 1000.
            if (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + money > maxBet) {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBet);
                return;
            }
            // The new stake times the bet count (1 if none) must fit the balance, e.g. 3 bets at
            // 100 + 50 = 450 against a balance of 400 opens the recharge dialog.
            if ((selectedBets.size() == 0 ? 1 : selectedBets.size()) * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + money) > (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""))) {
                new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                        .setMessage("余额不足，请充值")
                        .setConfirmText("充值").setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        startActivity(new Intent(getActivity(), RechargeActivity.class));
                    }
                }).show();
                return;
            }
            // setText fires the TextWatcher, which updates total and button.
            et_input_money.setText(Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + money + "");

        }

        ImageView imageView = (ImageView) view;
        // A new copy of the chip image is animated so the real chip stays in place.
        ImageView moveImage = new ImageView(getContext());
        moveImage.setImageResource(res);
        moveImage.setLayoutParams(imageView.getLayoutParams());
        int location[] = new int[2];
        // Window coordinates of the tapped chip become the start point on the overlay.
        view.getLocationInWindow(location);
        animateFlyToBetInput(moveImage, location);
    }

    @OnClick({R.id.iv_money1, R.id.iv_money5, R.id.iv_money20, R.id.iv_moneysh, R.id.iv_money100, R.id.iv_money500, R.id.iv_money5k, R.id.iv_money3k})
    public void onViewClickedMoneys(View view) {
        // The previous chip is lowered and given back its plain drawable before the new one is
        // raised.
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
                case R.id.iv_moneysh:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_moneysh);
                    break;
                case R.id.iv_money100:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money100);
                    break;
                case R.id.iv_money500:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money500);
                    break;
                case R.id.iv_money5k:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money5k);
                    break;
                case R.id.iv_money3k:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money3k);
                    break;
            }
        }
        selectedMoneyView = (ImageView) view;
        // Raises the chosen chip by 10 pixels; it stays raised until another chip is tapped.
        view.setTranslationY(-10f);
        // Defaults used when the id matches no case below.
        int res = R.drawable.room_slc_money1;
        int money = 1;
        switch (view.getId()) {
            case R.id.iv_money1:
                selectedMoneyView.setImageResource(R.drawable.room_slc_money1_on);
                res = R.drawable.room_slc_money1;
                money = 10;
                break;
            case R.id.iv_money5:
                selectedMoneyView.setImageResource(R.drawable.room_slc_money5_on);
                res = R.drawable.room_slc_money5;
                money = 50;
                break;
            case R.id.iv_money20:
                res = R.drawable.room_slc_money20;
                money = 20;
                break;
            case R.id.iv_moneysh:
                selectedMoneyView.setImageResource(R.drawable.room_slc_moneysh_on);
                res = R.drawable.room_slc_moneysh;
                // An amount of 0 tells applyMoneyChip to use the whole balance.
                money = 0;
                break;
            case R.id.iv_money100:
                selectedMoneyView.setImageResource(R.drawable.room_slc_money100_on);
                res = R.drawable.room_slc_money100;
                money = 100;

                break;
            case R.id.iv_money500:
                selectedMoneyView.setImageResource(R.drawable.room_slc_money500_on);
                res = R.drawable.room_slc_money500;
                money = 500;
                break;
            case R.id.iv_money5k:
                selectedMoneyView.setImageResource(R.drawable.room_slc_money5k_on);
                res = R.drawable.room_slc_money5k;
                money = 5000;
                break;
            case R.id.iv_money3k:
                selectedMoneyView.setImageResource(R.drawable.room_slc_money3k_on);
                res = R.drawable.room_slc_money3k;
                money = 3000;
                break;
        }
        applyMoneyChip(res, view, money);
    }


    /**
     * Flies a chip image from xy across a new full-screen overlay on the decor view and removes
     * that overlay when the 700 ms animation ends.
     */
    public void animateFlyToBetInput(View imageView, int[] xy) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup view = addOverlayLayout();

        View img = addViewWithMargins(view, imageView, xy);

        // Horizontal move from the chip toward half the screen width minus dp2px of 20, e.g.
        // screen 1080 and chip at x 100 gives 440 minus that offset.
        TranslateAnimation tAnim = new TranslateAnimation(0, dm.widthPixels / 2 - xy[0] - DensityUtil2.dp2px(getContext(), 20f), 0, 0);
        tAnim.setInterpolator(new AccelerateInterpolator());
        tAnim.setRepeatCount(0);
        tAnim.setFillAfter(true);
        // Vertical move upward by half the screen height plus the view's measured height.
        TranslateAnimation tAnim1 = new TranslateAnimation(0, 0, 0, -dm.heightPixels / 2 - imageView.getMeasuredHeight());
        tAnim1.setInterpolator(new AccelerateInterpolator());
        tAnim1.setRepeatCount(0);
        tAnim1.setFillAfter(true);
        // false lets each translation keep its own AccelerateInterpolator; setDuration on the set
        // gives both 700 ms and they run together.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(tAnim1);
        animationSet.addAnimation(tAnim);
        animationSet.setDuration(700);
        img.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so it runs after this callback returns rather than inside it.
                imageView.setVisibility(View.GONE);
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(view);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Places view at xy through left and top margins of LinearLayout params, which the
     * LinearLayout overlay applies when laying out its child.
     */
    private View addViewWithMargins(ViewGroup parent, View view, int[] xy) {
        int xMargins = xy[0], yMargins = xy[1];

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = xMargins;
        params.topMargin = yMargins;
        view.setLayoutParams(params);

        parent.addView(view);  // addView after set margins
        return view;
    }

    /**
     * Each call adds a new transparent full-screen LinearLayout to the decor view;
     * animateFlyToBetInput removes it at animation end.
     */
    private ViewGroup addOverlayLayout() {
        // create an "Overlay" LinearLayout in the parent activity
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout overlay = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(params);
        overlay.setId(Integer.MAX_VALUE - 1);  // id just below the max value
        overlay.setBackgroundResource(android.R.color.transparent);
        rootView.addView(overlay);
        return overlay;
    }
}
