/*
 * Runs a betting panel inside the room screen. It pulls categorized rate lists from the host
 * MHRoomActivity, groups them by line, and hands them to MHBetItemFragment pages in a pager that
 * cannot be swiped and is driven by a left-hand option list. The pages report taps through
 * betListener, which keeps selectedBets and selectedViews in step under a hash of position, tab
 * and row. After each change, the total is recalculated as the selection count times the typed
 * amount, and the bet button is enabled only when that total is positive. Chip clicks add amounts
 * to the input, checked against maxBet and the balance text shown by the activity. The bet button
 * turns the selections into display strings and request maps for the activity's showDrawResult.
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

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.SimpleFragment;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.main.view.NoScrollViewPager;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.MHRoomActivity;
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
 * Implements the tab-selection callbacks with empty bodies, so page switching comes from the left
 * list and not from a TabLayout.
 */
public class MHBetFragment extends SimpleFragment implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.iv_money1)
    ImageView ivMoney1;
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;
    @BindView(R.id.bt_bet)
    Button btBet;
    @BindView(R.id.lv_left)
    ListView lv_left;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.et_input_money)
    EditText et_input_money;
    /**
     * The chip that is currently raised and highlighted; the next chip click resets it to its
     * plain drawable and zero translation before switching.
     */
    ImageView selectedMoneyView;
    /**
     * Each entry is a one-entry map from the hash key to a rate map from buildRateMaps; its size
     * is the multiplier in every total and cost calculation. Selecting the same key twice adds two
     * entries.
     */
    List<Map<String, Map<String, Object>>> selectedBets = new ArrayList<>();
    /**
     * Parallel to selectedBets under the same keys, holding the view maps reported by the item
     * pages; it is added to and removed from together with selectedBets.
     */
    List<Map<String, Map<String, View>>> selectedViews = new ArrayList<>();
    /**
     * maxBet stays 0 until setMaxBet is called, and while it is 0 quickAddAmount rejects every
     * chip, because any positive sum exceeds it.
     */
    private double maxBet, baseBet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view; ButterKnife then binds the annotated fields and
        // click handlers to it, and the returned Unbinder is released in onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super drops the view references, so the bound fields must not be used
        // after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // Inflated by the base class through getLayoutId; the bound ids above must all exist in
        // this layout.
        return R.layout.fragment_pk10_bet;
    }

    String[] sideOptions = {"猜两面"};
    String[] comboOptions = {"猜组合"};
    String[] numberOptions = {"猜数字"};
    /**
     * Items per row passed to each page through setItemsPerRow in TabPagerAdapter.getItem.
     */
    int columnsSide = 1, columnsCombo = 5, columnsNumber = 5, columnsExtra = 5; // 每个tab页的列数
    /**
     * Outer index is the line (the tab argument of the bet callbacks), inner index is the row.
     * onBetSelected reads group.get(tab).get(row), so these lists must be filled by loadRates
     * before any page reports a tap.
     */
    List<List<Map<String, Object>>> sideRateGroups = new ArrayList<>();
    List<List<Map<String, Object>>> comboRateGroups = new ArrayList<>();
    List<List<Map<String, Object>>> numberRateGroups = new ArrayList<>();
    List<List<Map<String, Object>>> fourthRateGroups = new ArrayList<>();
    List<List<Map<String, Object>>> fifthRateGroups = new ArrayList<>();
    /**
     * Its size sets the pager's page count and offscreen limit.
     */
    List<String> tabTitles = new ArrayList<String>() {{
        add("猜两面");
        add("猜组合");
        add("猜数字");
    }};

    /**
     * Mirrors the pager: the item at index i stands for page i, and exactly one is marked
     * selected, starting with the first.
     */
    List<OptionItem> leftItems = new ArrayList<OptionItem>() {{
        add(new OptionItem(true, "猜两面"));
        add(new OptionItem(false, "猜组合"));
        add(new OptionItem(false, "猜数字"));
    }};
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void initView() {
        // With swiping off, the page changes only through the left list's item click.
        vp_content.setNoScroll(true);
        // Fills the rate groups before the adapter exists, so every page gets populated lists when
        // getItem passes them in.
        loadRates();
        // Shows the running total as selectedBets.size() times the trimmed input, with empty input
        // counted as 0. For example, 3 selections and "20" display 60 followed by the site name.
        // Long.parseLong needs the trimmed text to be a plain integer.
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append("" + selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()))
                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getSiteName()).setBold().create());
        // The adapter holds leftItems itself, so the flag changes in the click listener appear
        // after notifyDataSetChanged.
        OptionAdapter optionadapter = new OptionAdapter(getContext(), R.layout.pk10_bet_fragment_left_listview, leftItems);

        et_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the programmatic setText calls in clearBets and
                // quickAddAmount, so the button state and total always follow the current input.
                btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
                tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append("" + selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()))
                        .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getSiteName()).create());
            }
        });

        lv_left.setAdapter(optionadapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Marks only the clicked index as selected and clears the others, removing and
                // reinserting each item at the same index so the order is kept. If the clicked
                // item is already selected, the loop stops there. Example: with A selected,
                // clicking C clears A and B and then selects C.
                for (int i = 0; i < leftItems.size(); i++) {
                    if (leftItems.get(i).selected && i == position) {
                        break;
                    } else {
                        OptionItem item = leftItems.get(i);
                        if (i == position) {
                            item.setSelected(true);
                            leftItems.remove(i);
                            leftItems.add(i, item);
                        } else {
                            item.setSelected(false);
                            leftItems.remove(i);
                            leftItems.add(i, item);
                        }
                    }
                }
                optionadapter.notifyDataSetChanged();
                // The list index and the pager index match because leftItems and tabTitles use the
                // same order.
                vp_content.setCurrentItem(position);
            }
        });
        // Keeping every page alive means pagerAdapter.fragments holds every created page, so
        // clearBets can refresh all of them.
        vp_content.setOffscreenPageLimit(tabTitles.size());
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabTitles);
        vp_content.setAdapter(pagerAdapter);

        et_input_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                new StringBuilder().append("onFocusChange: 状态发生了改变：").append(b);
                if (b) {
                    // 调整窗口的软键盘模式
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Hides the keyboard on any touch that the activity forwards. getCurrentFocus() can be
        // null when nothing has focus, and the resulting exception is caught and printed.
        MHRoomActivity.TouchListener mTouchListener = new MHRoomActivity.TouchListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                if (getActivity() == null) return;
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    try {
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        ((MHRoomActivity) getActivity()).addTouchListener(mTouchListener);
    }

    /**
     * Order matters. Clearing the input fires afterTextChanged, which shows a total of 0. Then
     * each created page is refreshed while selectedViews still holds the views, and finally the
     * view list is cleared and the totals are recalculated.
     */
    public void clearBets() {
        selectedBets.clear();
        et_input_money.setText("");

        // 刷新TabPagerAdapter中的所有Fragment
        if (pagerAdapter != null) {
            // Only pages that getItem has created appear in this list; it is empty before the
            // pager creates any page.
            List<MHBetItemFragment> fragments = pagerAdapter.fragments;
            for (MHBetItemFragment fragment : fragments) {
                fragment.refresh();
            }
        }
        selectedViews.clear();
        btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append("" + selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()))
                .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getSiteName()).create());
    }

    /**
     * One listener is shared by all pages. position picks the category list, tab picks the line
     * group and row picks the rate inside it.
     */
    MHBetItemFragment.BetListener betListener = new MHBetItemFragment.BetListener() {
        @Override
        public void onBetSelected(int position, int tab, int row, Map<String, View> tmp) {
            String key = HashUtil.hash(position + "," + tab + "," + row);
            Map<String, Map<String, Object>> selectedBet = new HashMap<>();

            // Positions 0 to 4 choose the category list. Any other position still adds an empty
            // map, which increases the selection count.
            if (position == 0) {
                selectedBet.put(key, sideRateGroups.get(tab).get(row));
            } else if (position == 1) {
                selectedBet.put(key, comboRateGroups.get(tab).get(row));
            } else if (position == 2) {
                selectedBet.put(key, numberRateGroups.get(tab).get(row));
            } else if (position == 3) {
                selectedBet.put(key, fourthRateGroups.get(tab).get(row));
            } else if (position == 4) {
                selectedBet.put(key, fifthRateGroups.get(tab).get(row));
            }

            // 将该投注项添加到投注列表中
            selectedBets.add(selectedBet);
            Map<String, Map<String, View>> selectedView = new HashMap<>();
            selectedView.put(key, tmp);
            selectedViews.add(selectedView);
            btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append("" + selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()))
                    .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getSiteName()).create());

        }

        @Override
        public void onBetDeselected(int position, int tab, int row, Map<String, View> tmp) {
            // Removes only the first entry that matches the key from each list, so one deselect
            // undoes one select.
            String key = HashUtil.hash(position + "," + tab + "," + row);
            for (int i = 0; i < selectedBets.size(); i++) {
                if (selectedBets.get(i).containsKey(key)) {
                    selectedBets.remove(i);
                    break;
                }
            }
            for (int i = 0; i < selectedViews.size(); i++) {
                if (selectedViews.get(i).containsKey(key)) {
                    selectedViews.remove(i);
                    break;
                }
            }
            btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append("" + selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()))
                    .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getSiteName()).create());
        }
    };

    /**
     * Copies each Rate into a map with the keys read by btBetClick ("name", "rate", "betPhrase",
     * "betType", "position", "line"), stamping the same position and line on every map. An empty
     * rate list gives an empty group.
     */
    public List<Map<String, Object>> buildRateMaps(List<Rates.Rate> rates, int position, int line) {
        List<Map<String, Object>> rateMaps = new ArrayList<>();
        for (Rates.Rate rate : rates) {
            Map<String, Object> rateMap = new HashMap<>();
            rateMap.put("name", rate.getAlias());
            rateMap.put("rate", rate.getRate());
            rateMap.put("betPhrase", rate.getBetPhrase());
            rateMap.put("betType", rate.getBetType());
            rateMap.put("position", position);
            rateMap.put("line", line);
            rateMaps.add(rateMap);
        }
        return rateMaps;
    }


    public void loadRates() {
        List<Rates.Rate> sideRates = ((MHRoomActivity) getActivity()).filterRates(ImmutableList.of("01"));
        List<Rates.Rate> comboRates = ((MHRoomActivity) getActivity()).filterRates(ImmutableList.of("02"));
        List<Rates.Rate> numberRates = ((MHRoomActivity) getActivity()).filterRates(ImmutableList.of("03"));
        List<Rates.Rate> fourthRates = ((MHRoomActivity) getActivity()).filterRates(ImmutableList.of("04"));

        // 构建每个分组的 rateMaps
        int sideIndex = 0;
        // Each of these loops runs once; the category's groups are added inside it.
        for (int i = 0; i < 1; i++) {
            List<Map<String, Object>> rateMaps = buildRateMaps(sideRates, sideIndex, 0);
            sideRateGroups.add(rateMaps);
        }

        int comboIndex = 1;
        for (int i = 0; i < 1; i++) {
            comboRateGroups.add(buildRateMaps(comboRates, comboIndex, 0));
            comboRateGroups.add(buildRateMaps(comboRates, comboIndex, 1));
            comboRateGroups.add(buildRateMaps(comboRates, comboIndex, 2));
            comboRateGroups.add(buildRateMaps(comboRates, comboIndex, 3));
            comboRateGroups.add(buildRateMaps(comboRates, comboIndex, 4));
        }

        int numberIndex = 2;
        for (int i = 0; i < 1; i++) {
            numberRateGroups.add(buildRateMaps(numberRates, numberIndex, 0));
        }

        int fourthIndex = 3;
        for (int i = 0; i < 1; i++) {
            fourthRateGroups.add(buildRateMaps(fourthRates, fourthIndex, 0));
            fourthRateGroups.add(buildRateMaps(fourthRates, fourthIndex, 1));
            fourthRateGroups.add(buildRateMaps(fourthRates, fourthIndex, 2));
            fourthRateGroups.add(buildRateMaps(fourthRates, fourthIndex, 3));
            fourthRateGroups.add(buildRateMaps(fourthRates, fourthIndex, 4));
        }
    }

    // 创建一个 overlay 布局
    private ViewGroup createOverlayLayout() {
        // Attaching to the decor view lets the flying chip draw above all content; the overlay is
        // removed again in onAnimationEnd.
        ViewGroup activityRootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout overlayLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(layoutParams);
        overlayLayout.setId(Integer.MAX_VALUE - 1);
        overlayLayout.setBackgroundResource(android.R.color.transparent);
        activityRootView.addView(overlayLayout);
        return overlayLayout;
    }

    /**
     * Position comes from margins, because a LinearLayout has no absolute coordinates. location is
     * the window position from getLocationInWindow, so the copy starts over the original chip.
     */
    private View placeViewAt(ViewGroup overlayLayout, View view, int[] location) {
        int left = location[0];
        int top = location[1];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);

        overlayLayout.addView(view);

        return view;
    }


    /**
     * Moves the chip copy right and up at the same time for 700 ms. The horizontal distance is
     * half the screen width minus the start x minus 20dp; for example, with width 1080, x 100 and
     * 20dp equal to 60px, it moves 380px. The vertical distance is half the screen height plus the
     * view's measured height, upward.
     */
    public void animateFlyToBet(View view, int[] location) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ViewGroup overlayLayout = createOverlayLayout();
        View sourceView = placeViewAt(overlayLayout, view, location);
        // 定义向右移动的动画
        TranslateAnimation translateRight = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, (displayMetrics.widthPixels / 2) - location[0] - DensityUtil2.dp2px(getContext(), 20),
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f);
        // Each part accelerates, so the chip starts slowly and speeds up toward the target.
        translateRight.setInterpolator(new AccelerateInterpolator());
        translateRight.setRepeatCount(0);
        translateRight.setFillAfter(true);

        // 定义向上移动的动画
        TranslateAnimation translateCenterHorizontal = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, (-displayMetrics.heightPixels / 2 - view.getMeasuredHeight()));
        translateCenterHorizontal.setInterpolator(new AccelerateInterpolator());
        translateCenterHorizontal.setRepeatCount(0);
        translateCenterHorizontal.setFillAfter(true);

        // 合并动画到一个 AnimationSet 中
        AnimationSet animationSet = new AnimationSet(false);
        // Passing false keeps each child's own interpolator. The set's duration overrides both
        // children, and fillAfter false lets the view return from its end position, which is
        // hidden anyway.
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateCenterHorizontal);
        animationSet.addAnimation(translateRight);
        animationSet.setDuration(700);

        // 启动动画
        sourceView.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Posting the removal to a Handler on the main looper delays detaching the overlay
            // until the animation callback has returned.
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                new Handler().post(new Runnable() {
                    public void run() {
                        ViewGroup activityRootView = (ViewGroup) getActivity().getWindow().getDecorView();
                        activityRootView.removeView(overlayLayout);
                    }
                });
            }
        });
    }

    /**
     * Checks a chip amount and applies it to the input; the fly animation plays only if the amount
     * is accepted. money 0 sets the whole balance, limited only by maxBet. Otherwise the new
     * amount must stay within maxBet, and the cost, max(selections, 1) times the new amount, must
     * be within the balance. Example: input 20, chip 100, 3 selections gives 120 against maxBet
     * and 360 against the balance.
     */
    private void quickAddAmount(int imgs_id, View v, int money) {
        // The assignment compiles because MHRoomActivity is a DragonRoomActivity, which exposes
        // the tvMyMoney balance text.
        DragonRoomActivity activity = (MHRoomActivity) getActivity();

        if (money == 0) {
            // 全部
            long balance = (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""));
            if (balance > maxBet) {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBet);
                return;
            } else {
                et_input_money.setText(balance + "");
            }
        } else {
            if (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + money > maxBet) {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBet);
                return;
            }
            long balance = (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""));
            long input = (long) (selectedBets.size() == 0 ? 1 : selectedBets.size()) * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + money);

            // If the cost is too high, the input stays unchanged and a dialog offers to open
            // RechargeActivity.
            if (input > balance) {
                new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                        .setMessage("余额不足，请充值")
                        .setConfirmText("充值")
                        .setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(getActivity(), RechargeActivity.class));
                            }
                        }).show();
                return;
            } else {
                et_input_money.setText(Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + money + "");
            }
        }
        // The copy uses the chip's plain drawable (imgs_id) and its layout params, so it has the
        // same size as the tapped chip while that chip shows its highlighted image.
        ImageView selectedMoneyView = (ImageView) v;
        ImageView tempImageView = new ImageView(getContext()); // 创建一个临时的 ImageView
        tempImageView.setImageResource(imgs_id);
        tempImageView.setLayoutParams(selectedMoneyView.getLayoutParams()); // 设置布局参数

        // 获取所选金额视图的位置
        int[] location = new int[2];
        v.getLocationInWindow(location);

        // 设置动画效果
        animateFlyToBet(tempImageView, location);
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    /**
     * Pages are created by getItem; each one is recorded in fragments so clearBets can refresh it.
     * A page number outside 0 to 2 gets a page with no listener or data.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        List<String> titles;
        List<MHBetItemFragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            MHBetItemFragment fragment = new MHBetItemFragment();
            fragment.setPosition(position);
            // 设置数据
            if (position == 0) {
                fragment.setItemsPerRow(columnsSide);
                fragment.setBetListener(betListener);
                fragment.setItemGroups(sideRateGroups);
                fragment.setTitles(sideOptions);
            } else if (position == 1) {
                fragment.setItemsPerRow(columnsCombo);
                fragment.setBetListener(betListener);
                fragment.setItemGroups(comboRateGroups);
                fragment.setTitles(comboOptions);
            } else if (position == 2) {
                fragment.setItemsPerRow(columnsNumber);
                fragment.setBetListener(betListener);
                fragment.setItemGroups(numberRateGroups);
                fragment.setTitles(numberOptions);
            }
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Each page gets the screen width minus 80dp as its available width.
            fragment.setNowWidth(dm.widthPixels - DensityUtil2.dp2px(getActivity(), 80));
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
     * Inflates a fresh row for every call, ignoring convertView. The selected item shows a white
     * dot and white text on the primary color; the others show a hidden black dot and black text.
     */
    public class OptionAdapter extends BaseAdapter {

        List<OptionItem> items;
        int layoutRes;
        Context context;

        public OptionAdapter(Context context, int layoutRes, List<OptionItem> datas) {
            this.layoutRes = layoutRes;
            this.items = datas;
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
            convertView = LayoutInflater.from(context).inflate(layoutRes, null, false);
            View pointView = convertView.findViewById(R.id.tv_point);
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            LinearLayout ll_bg = convertView.findViewById(R.id.ll_bg);
            if (items.get(position).selected) {
                pointView.setVisibility(View.VISIBLE);
                tv_title.setTextColor(getResources().getColor(R.color.white));
                pointView.setBackgroundResource(R.drawable.bg_dot_white);
                ll_bg.setBackgroundResource(R.color.colorPrimary);
            } else {
                pointView.setVisibility(View.INVISIBLE);
                tv_title.setTextColor(getResources().getColor(R.color.black));
                pointView.setBackgroundResource(R.drawable.bg_dot_black);
                ll_bg.setBackgroundResource(R.color.color_1);
            }
            tv_title.setText(items.get(position).getTitle());

            return convertView;
        }
    }

    /**
     * The outer class reads the private selected flag directly, which Java allows for inner
     * classes.
     */
    public class OptionItem {
        private boolean selected;
        private String title;

        public String getTitle() {
            return title;
        }

        public OptionItem(boolean isSelected, String title) {
            this.selected = isSelected;
            this.title = title;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Checks run in this order: first the balance, with cost max(selections, 1) times the input;
     * then the amount parse; then the selection count. An empty input gives a cost of 0, passes
     * the balance check, and then fails the untrimmed parse, which shows the amount toast.
     */
    @OnClick({R.id.bt_bet})
    public void btBetClick(View v) {
        DragonRoomActivity activity = (MHRoomActivity) getActivity();
        long cost = (selectedBets.size() == 0 ? 1 : selectedBets.size()) * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim());
        long balance = (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""));

        if (cost > balance) {
            new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                    .setMessage("余额不足，请充值")
                    .setConfirmText("充值")
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        }
                    }).show();
            return;
        }

        long amount;
        try {
            amount = Long.parseLong(et_input_money.getText().toString());
        } catch (Exception e) {//java.lang.NumberFormatException: For input string: ""
            ToastUtil.show("请输入正确金额");
            return;
        }

        if (selectedBets.size() == 0) {
            ToastUtil.show("请选择" + getString(R.string.term_started) + "内容");
            return;
        }
        // Builds one display line and one request map for each selection, then sends them to
        // showDrawResult with the selection count and the total, count times amount.
        String[] str = new String[selectedBets.size()];
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < selectedBets.size(); i++) {
            for (Map.Entry<String, Map<String, Object>> entry : selectedBets.get(i).entrySet()) {
                String position;
                // The casts to int work because buildRateMaps stored position and line as boxed
                // Integers.
                int positionIndex = (int) entry.getValue().get("position");
                int position_line = (int) entry.getValue().get("line");
                try {
                    if (positionIndex == 0) {
                        position = sideOptions[position_line];
                    } else if (positionIndex == 1) {
                        position = comboOptions[position_line];
                    } else if (positionIndex == 2) {
                        position = numberOptions[position_line];
                    } else {
                        position = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    position = "";
                }

                // Produces "【 label - text 】 @rate * amount". The text is betPhrase when betType
                // is "04"; otherwise it is the name, with "0" shown as "10". A label equal to "0"
                // is also shown as 10.
                str[i] = "【 " + (position.equals("0") ? 10 : position) + " - " + (entry.getValue().get("betType").toString().equals("04") ? entry.getValue().get("betPhrase") : (entry.getValue().get("name").equals("0") ? "10" : entry.getValue().get("name"))) + " 】 @" + entry.getValue().get("rate") + " * " + amount;
                Map<String, Object> betMap = new HashMap<>();
                betMap.put("betPhrase", entry.getValue().get("betPhrase"));
                betMap.put("betAmount", String.valueOf(amount));
                betMap.put("betLane", (position_line + 1) + "");
                list.add(betMap);
            }
        }

        ((MHRoomActivity) getActivity()).showDrawResult(str, selectedBets.size(), ((long) selectedBets.size() * amount), list);
    }


    @OnClick(R.id.bt_clear)
    public void btClearClick(View view) {
        // Bound to the clear button; it resets selections, input and page highlights without
        // closing the panel.
        clearBets();
    }

    public void setMaxBet(double i) {
        // The limit for a single input amount, enforced in quickAddAmount.
        maxBet = i;
    }

    public void setBaseBet(double i) {
        baseBet = i;
    }

    @OnClick(R.id.iv_xqk_close)
    public void hiddenPk10Bet() {
        // Clearing before the activity hides the panel means it opens empty next time.
        clearBets();
        ((MHRoomActivity) getActivity()).hideBetPanel();
    }

    /**
     * Handles every chip. It resets the previous chip, raises the tapped one by 10px, picks its
     * amount and plain drawable, and passes both to quickAddAmount. The iv_moneysh chip maps to 0,
     * which quickAddAmount treats as using the whole balance.
     */
    @OnClick({R.id.iv_moneysh, R.id.iv_money1, R.id.iv_money5, R.id.iv_money20, R.id.iv_money100, R.id.iv_money500, R.id.iv_money3k, R.id.iv_money5k})
    public void onViewClickedMoneys(View v) {
        // 如果之前有选定的 ImageView，恢复其状态
        if (selectedMoneyView != null) {
            selectedMoneyView.setTranslationY(0);
            // Each case restores the chip's plain drawable, undoing the highlighted image set when
            // it was picked.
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
        // 更改当前选定的背景图像
        selectedMoneyView = (ImageView) v;
        v.setTranslationY(-10);
        // Default amount of 1 is used only if an id outside the switch reaches this handler; the
        // annotation lists only ids that have cases.
        int moneyCount = 1;
        int imgs_id = R.drawable.room_slc_moneysh;
        switch (v.getId()) {
            case R.id.iv_moneysh:
                moneyCount = 0;
                imgs_id = R.drawable.room_slc_moneysh;
                selectedMoneyView.setImageResource(R.drawable.room_slc_moneysh_on);
                break;
            case R.id.iv_money1:
                moneyCount = 10;
                imgs_id = R.drawable.room_slc_money1;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money1_on);
                break;
            case R.id.iv_money5:
                moneyCount = 50;
                imgs_id = R.drawable.room_slc_money5;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money5_on);
                break;
            case R.id.iv_money20:
                moneyCount = 20;
                imgs_id = R.drawable.room_slc_money20;
                break;
            case R.id.iv_money100:
                moneyCount = 100;
                imgs_id = R.drawable.room_slc_money100;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money100_on);
                break;
            case R.id.iv_money500:
                moneyCount = 500;
                imgs_id = R.drawable.room_slc_money500;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money500_on);
                break;
            case R.id.iv_money3k:
                moneyCount = 3000;
                imgs_id = R.drawable.room_slc_money3k;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money3k_on);
                break;
            case R.id.iv_money5k:
                moneyCount = 5000;
                imgs_id = R.drawable.room_slc_money5k;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money5k_on);
                break;
            default:
                imgs_id = R.drawable.room_slc_money1;
                break;
        }
        // Runs even when the amount is later rejected, so the chip stays raised and highlighted
        // after a refused add.
        quickAddAmount(imgs_id, v, moneyCount);
    }
}
