/*
 * Builds and submits bets from a six-page betting panel inside HongbaocaiRoomActivity. loadRates
 * pulls rates from the activity into six row-by-item lists of bet maps, BetPagerAdapter hands each
 * list to a BBCBetItemFragment page, and the left ListView switches pages. Page callbacks add or
 * remove entries in selectedBets; the panel then recomputes the expanded bet count, in which tail
 * and three-tail-pair picks count as combinations, and shows that count times the typed amount.
 * Chip clicks raise the amount after cap and balance checks and play a flying-chip animation, and
 * the bet button validates, expands groups into labels and request maps, and calls submitBet.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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
import com.obvenia.im.model.bean.HongBaoCaiBetBean;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.main.view.NoScrollViewPager;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.HongbaocaiRoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.SmileAlertDialog;
import app.helper.DensityUtil2;
import app.helper.HashUtil;
import app.helper.SpanTextBuilder;
import app.misc.ToastUtil;

/**
 * Expects its host activity to be HongbaocaiRoomActivity, because initView, loadRates and the
 * click handlers cast getActivity() to it for rates, balance text, touch listeners, panel hiding
 * and bet submission. The three TabLayout listener methods are empty.
 */
public class BBCBetFragment extends SimpleFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Left menu whose row index equals the pager page index; selectLeftMenu keeps the highlighted
     * row and the visible page in step.
     */
    @BindView(R.id.lv_left)
    ListView lv_left;
    /**
     * Swiping is turned off in initView, so the page only changes through selectLeftMenu.
     */
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;
    /**
     * Per-bet amount as whole digits; every reader treats empty text as 0, and each edit
     * recomputes the total through the TextWatcher set in initView.
     */
    @BindView(R.id.et_input_money)
    EditText et_input_money;
    /**
     * Shows the expanded bet count times the per-bet amount, i.e. the total stake of the current
     * selection.
     */
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    /**
     * Enabled only while the computed count times amount is positive, so with no selections or an
     * empty amount it stays disabled.
     */
    @BindView(R.id.bt_bet)
    Button btBet;
    Unbinder unbinder;
    @BindView(R.id.iv_money1)
    ImageView ivMoney1;
    /**
     * Chip last clicked; it stays raised with its highlighted image until another chip is clicked,
     * when onViewClickedMoneys restores it.
     */
    ImageView selectedMoneyView;
    /**
     * Cap on the per-bet amount, set by the host; until set it is 0, so addChipAmount refuses
     * every positive chip.
     */
    private double maxBetAmount;
    private double minBetAmount;
    private BetPagerAdapter pagerAdapter;
    /**
     * One single-entry map per selected cell, keyed by the md5 of "betType,row,itemIndex", with
     * the cell's bet map from the page lists as value; order of selection is kept and btBetClick
     * walks it in that order.
     */
    List<Map<String, Map<String, Object>>> selectedBets = new ArrayList<>();
    /**
     * Kept in step with selectedBets under the same keys, holding the view map each page passes
     * with its callback; both lists are cleared together in clearBets.
     */
    List<Map<String, Map<String, View>>> selectedBetViews = new ArrayList<>();
    /**
     * Row titles for page 0; btBetClick also uses index i as the label of tail group i, so the
     * order must match the group order in groupBetsByPhrase.
     */
    String[] tailLabels = {"一尾", "二尾", "三尾", "四尾", "五尾",};
    String[] packageLabels = {"第一包", "第二包", "第三包", "第四包", "第五包", "第六包"};
    String[] frontSumLabels = {"前三和值组合", "后三和值组合"};
    String[] frontSumSpecialLabels = {"前三和值特码"};
    String[] backSumSpecialLabels = {"后三和值特码"};
    /**
     * Row titles for page 5; index 1 labels the doubled-digit rows, index 2 labels the
     * three-tail-pair group in btBetClick.
     */
    String[] specialLabels = {"特殊", "双尾对子", "三尾对子", "三尾豹子"};
    /**
     * Values handed to setItemsPerRow for pages 0 to 5 in that order by BetPagerAdapter.
     */
    int tailMaxPick = 1;
    int packageMaxPick = 5;
    int sumMaxPick = 5;
    int sumSpecialMaxPick = 5;
    int backSumSpecialMaxPick = 5;
    int specialMaxPick = 5;
    /**
     * Page 0 data indexed [row][item]: five rows of ten digit cells, row r carrying the bet phrase
     * that groupBetsByPhrase files as group r.
     */
    List<List<Map<String, Object>>> tailBets = new ArrayList<>();
    /**
     * Page 1 data: six rows built from one shared rate list, each row with its own maps and its
     * own line value.
     */
    List<List<Map<String, Object>>> twoSideBets = new ArrayList<>();
    List<List<Map<String, Object>>> comboBets = new ArrayList<>();
    List<List<Map<String, Object>>> frontSpecialBets = new ArrayList<>();
    List<List<Map<String, Object>>> backSpecialBets = new ArrayList<>();
    List<List<Map<String, Object>>> specialBets = new ArrayList<>();
    private BetOptionAdapter optionAdapter;
    /**
     * Page titles; their count fixes the pager page count and the offscreen limit set in initView.
     */
    List<String> tabTitles = new ArrayList<String>() {
        {
            add("尾数");
            add("两面");
            add("前后组合");
            add("前三特码");
            add("后三特码");
            add("特殊");
        }
    };
    /**
     * Same order as tabTitles; only the first starts selected, and selectLeftMenu keeps at most
     * one selected.
     */
    List<BetOption> leftMenuItems = new ArrayList<BetOption>() {
        {
            add(new BetOption(true, "尾数"));
            add(new BetOption(false, "两面"));
            add(new BetOption(false, "前后组合"));
            add(new BetOption(false, "前三特码"));
            add(new BetOption(false, "后三特码"));
            add(new BetOption(false, "特殊"));
        }
    };
    /**
     * Single listener shared by all six pages; betType is the page index, so it also chooses which
     * data list the row and item index point into.
     */
    BBCBetItemFragment.BetListener betItemListener = new BBCBetItemFragment.BetListener() {
        @Override
        public void onBetSelected(int betType, int row, int itemIndex, Map<String, View> viewMap) {
            // The same cell always gives the same key, for example page 0, row 2, item 7 hashes
            // "0,2,7", which lets onBetCancelled find the entry to remove.
            String md5 = HashUtil.md5(betType + "," + row + "," + itemIndex);
            Map<String, Map<String, Object>> betMap = new HashMap<>();
            // Stores the very map object from the page list, so all later reads of name, rate,
            // betPhrase, position and line come from buildBetMaps output.
            if (betType == 0) {
                betMap.put(md5, tailBets.get(row).get(itemIndex));
            } else if (betType == 1) {
                betMap.put(md5, twoSideBets.get(row).get(itemIndex));
            } else if (betType == 2) {
                betMap.put(md5, comboBets.get(row).get(itemIndex));
            } else if (betType == 3) {
                betMap.put(md5, frontSpecialBets.get(row).get(itemIndex));
            } else if (betType == 4) {
                betMap.put(md5, backSpecialBets.get(row).get(itemIndex));
            } else if (betType == 5) {
                betMap.put(md5, specialBets.get(row).get(itemIndex));
            }

            selectedBets.add(betMap);

            Map<String,Map<String,View>> betViews = new HashMap<>();
            betViews.put(md5, viewMap);
            selectedBetViews.add(betViews);
            // Groups are rebuilt from selectedBets on each change rather than kept up to date, so
            // they never drift from the selection.
            List<List<Map<String, Object>>> temp = new ArrayList<>();
            groupBetsByPhrase(temp);
            btBet.setEnabled((selectedBets.size() - countDiscountedBets(temp)) * Long.parseLong((et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0);//减去优惠注数，总注数*单个注额，
            // Example: one two-side pick plus five three-tail picks at amount 10 gives size 6,
            // discount 5 - C(5,3) = -5, so 6 + 5 = 11 bets and 110 shown.
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append((selectedBets.size() - countDiscountedBets(temp)) * Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getSiteName()).create());
        }

        @Override
        public void onBetCancelled(int betType, int row, int itemIndex, Map<String, View> viewMap) {
            // Rebuilds the key exactly as onBetSelected does so the matching entry is found.
            String md5 = HashUtil.md5(betType + "," + row + "," + itemIndex);

            // Removes only the first entry with the key and stops at once, so removing while
            // indexing cannot skip an element.
            for (int i = 0; i < selectedBets.size(); i++) {
                if (selectedBets.get(i).containsKey(md5)) {
                    selectedBets.remove(i);
                    break;
                }
            }
            for (int i = 0; i < selectedBetViews.size(); i++) {
                if (selectedBetViews.get(i).containsKey(md5)) {
                    selectedBetViews.remove(i);
                    break;
                }
            }
            List<List<Map<String, Object>>> temp = new ArrayList<>();
            groupBetsByPhrase(temp);
            // The enabled state here uses the raw selection count times the amount, while the text
            // below uses the expanded count.
            btBet.setEnabled(selectedBets.size() * Long.parseLong((et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0);
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append((selectedBets.size() - countDiscountedBets(temp)) * Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getSiteName()).create());
        }
    };

    /**
     * Places the view by left and top margins taken from an [x, y] array; because the overlay
     * fills the window's decor view, coordinates from getLocationInWindow land on the same spot.
     */
    private View addViewWithMargins(ViewGroup vg, View view, int[] position) {
        int left = position[0];
        int top = position[1];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
        vg.addView(view);
        return view;
    }

    /**
     * Buckets the selection by bet phrase into six groups, in the order used by
     * countDiscountedBets and the submit loop. Groups 02 and 05 reject exactly one pick, groups 06
     * to 08 reject one up to one fewer than their size, and group 01 has no minimum; zero picks
     * always passes. On the first failure it switches the menu to the page holding the group,
     * shows a toast and returns false with betsRow untouched.
     */
    private boolean validateBets(List<List<Map<String, Object>>> betsRow) {
        List<Map<String, Object>> firstTailBet = new ArrayList<>();
        List<Map<String, Object>> twoTailBet = new ArrayList<>();
        List<Map<String, Object>> threeTailBet = new ArrayList<>();
        List<Map<String, Object>> fourTailBet = new ArrayList<>();
        List<Map<String, Object>> fiveTailBet = new ArrayList<>();
        List<Map<String, Object>> threeTailPairBet = new ArrayList<>();
        for (Map<String, Map<String, Object>> selectBet : selectedBets) {
            for (Map.Entry<String, Map<String, Object>> entry : selectBet.entrySet()) {
                // Bets whose phrase is not one of the six codes are skipped here and submitted one
                // by one by btBetClick.
                switch (entry.getValue().get("betPhrase").toString()) {
                    case "01":
                        firstTailBet.add(entry.getValue());
                        break;
                    case "02":
                        twoTailBet.add(entry.getValue());
                        break;
                    case "06":
                        threeTailBet.add(entry.getValue());
                        break;
                    case "07":
                        fourTailBet.add(entry.getValue());
                        break;
                    case "08":
                        fiveTailBet.add(entry.getValue());
                        break;
                    case "05":
                        threeTailPairBet.add(entry.getValue());
                        break;
                }
            }
        }
        if (twoTailBet.size() == 1) {
            selectLeftMenu(0);
            ToastUtil.show("双尾必须选择2个及以上数字");
            return false;
        }// 双尾必须选择2个及以上数字
        // Example: two three-tail picks give 0 < 2 < 3, so the check fails and page 0 is shown.
        if (threeTailBet.size() > 0 && threeTailBet.size() < 3) {
            selectLeftMenu(0);
            ToastUtil.show("三尾必须选择3个及以上数字");
            return false;
        }// 三尾必须选择3个及以上数字
        if (fourTailBet.size() > 0 && fourTailBet.size() < 4) {
            selectLeftMenu(0);
            ToastUtil.show("四尾必须选择4个及以上数字");
            return false;
        } //四尾必须选择4个及以上数字
        if (fiveTailBet.size() > 0 && fiveTailBet.size() < 5) {
            selectLeftMenu(0);
            ToastUtil.show("五尾必须选择5个及以上数字");
            return false;
        }//五尾必须选择5个及以上数字
        if (threeTailPairBet.size() == 1) {
            // Page 5 is chosen because the three-tail-pair row is built in specialBets.
            selectLeftMenu(5);
            ToastUtil.show("三尾对子必须选择2个及以上数字");
            return false;
        }//三尾对子必须选择2个及以上数字
        // The groups are added only after every check passes, so a caller never sees a partial
        // grouping.
        betsRow.add(firstTailBet);
        betsRow.add(twoTailBet);
        betsRow.add(threeTailBet);
        betsRow.add(fourTailBet);
        betsRow.add(fiveTailBet);
        betsRow.add(threeTailPairBet);
        return true;
    }

    /**
     * Same bucketing as validateBets with no checks, used wherever only the expanded count is
     * needed; it appends six lists, so callers pass a fresh list each time.
     */
    private void groupBetsByPhrase(List<List<Map<String, Object>>> selectMaps) {
        List<Map<String, Object>> firstTailBet = new ArrayList<>();
        List<Map<String, Object>> twoTailBet = new ArrayList<>();
        List<Map<String, Object>> threeTailBet = new ArrayList<>();
        List<Map<String, Object>> fourTailBet = new ArrayList<>();
        List<Map<String, Object>> fiveTailBet = new ArrayList<>();
        List<Map<String, Object>> threeTailPairBet = new ArrayList<>();
        for (Map<String, Map<String, Object>> selectBet : selectedBets) {
            for (Map.Entry<String, Map<String, Object>> entry : selectBet.entrySet()) {
                switch (entry.getValue().get("betPhrase").toString()) {
                    case "01":
                        firstTailBet.add(entry.getValue());
                        break;
                    case "02":
                        twoTailBet.add(entry.getValue());
                        break;
                    case "06":
                        threeTailBet.add(entry.getValue());
                        break;
                    case "07":
                        fourTailBet.add(entry.getValue());
                        break;
                    case "08":
                        fiveTailBet.add(entry.getValue());
                        break;
                    case "05":
                        threeTailPairBet.add(entry.getValue());
                        break;
                }
            }
        }
        selectMaps.add(firstTailBet);
        selectMaps.add(twoTailBet);
        selectMaps.add(threeTailBet);
        selectMaps.add(fourTailBet);
        selectMaps.add(fiveTailBet);
        selectMaps.add(threeTailPairBet);
    }

    /**
     * Creates a transparent full-window layer on top of the decor view for one chip animation;
     * animateChipToTarget removes it when the animation ends.
     */
    private ViewGroup createOverlayLayer() {
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setId(Integer.MAX_VALUE - 1);
        linearLayout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(linearLayout);
        return linearLayout;
    }

    /**
     * Turns one rate into ten copies numbered 0 to 9 in the last constructor argument, keeping
     * phrase, rate and bet type, so a row shows one cell per digit.
     */
    private List<Rates.Rate> buildRateVariants(Rates.Rate rate) {
        List<Rates.Rate> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new Rates().new Rate(rate.getBetPhrase(), rate.getRate(), rate.getBetType(), "", i + ""));
        }
        return list;
    }

    // 各组选中号码数与其组合出的注数之差
    private int countDiscountedBets(List<List<Map<String, Object>>> betsRow) {
        // The result is the sum over groups of picks minus the bets those picks expand to;
        // subtracting it from selectedBets.size gives the expanded count. Group i below 5 needs i
        // + 1 picks per bet, the last group needs 2 and counts each pair twice.
        int count = 0;
        for (int i = 0; i < betsRow.size(); i++) {
            List<Map<String, Object>> row = betsRow.get(i);
            int discountCount = 0;
            if (row.size() > 0) {
                int count4Discount = row.size();
                // Example: three picks in the last group give C(3,2) = 3, times 2 is 6, so this
                // group contributes 3 - 6 = -3 and adds three bets.
                int rate = i < 5 ? i + 1 : 2;
                // With fewer picks than one combination needs, the group expands to nothing and
                // all its picks are discounted; a single two-tail pick contributes 1 and adds no
                // bet.
                if (row.size() >= rate) {
                    discountCount = combinationCount(row, rate) * (i != 5 ? 1 : 2);
                }
                count += (count4Discount - discountCount);
            }
        }
        return count;
    }

    /**
     * Computes n choose k as n! / (k! (n - k)!), returning 1 when k equals n so factorial is never
     * called with 0. Example: C(5,3) = 120 / (6 * 2) = 10. Rows built by buildRateVariants have
     * ten cells, and 10! = 3,628,800 fits in an int.
     */
    private int combinationCount(List<Map<String, Object>> row, int count) {
        if (count == row.size()) {
            return 1;
        }
        return factorial(row.size()) / (factorial(count) * factorial(row.size() - count));
    }

    /**
     * Recursive factorial defined only for x of at least 1; smaller values throw.
     */
    private int factorial(int x) {
        if (x < 1) {
            throw new UnsupportedOperationException("n>1");
        }
        if (x == 1) {
            return 1;
        } else {
            return x * factorial(x - 1);
        }
    }

    /**
     * Returns the map's "name" value, or the literal "0" when that value equals "0".
     */
    private Object getBetName(Map.Entry<String, Map<String, Object>> entry) {
        Object name;
        if (!entry.getValue().get("name").equals("0")) name = entry.getValue().get("name");
        else name = "0";
        return name;
    }

    /**
     * Marks row i selected and every other row unselected, putting each item back at its own
     * index. Breaking when row i is already selected leaves later rows as they were, which holds
     * because at most one row is ever selected.
     */
    private void selectLeftMenu(int i) {
        for (int j = 0; j < leftMenuItems.size(); j++) {
            if (leftMenuItems.get(j).selected && j == i) break;
            BetOption betOption = leftMenuItems.get(j);
            if (j == i) {
                betOption.setSelected(true);
                leftMenuItems.remove(j);
                leftMenuItems.add(j, betOption);
            } else {
                betOption.setSelected(false);
                leftMenuItems.remove(j);
                leftMenuItems.add(j, betOption);
            }
        }
        // Redraws the menu and moves the pager to the matching page, so both change together.
        optionAdapter.notifyDataSetChanged();
        vp_content.setCurrentItem(i);
    }

    /**
     * Adds a chip value to the per-bet amount, or with amount 0 replaces it with the whole
     * balance, then flies a copy of the chip image from the clicked view. The balance is read from
     * the activity's balance text with thousands separators removed and truncated to whole units.
     */
    private void addChipAmount(int id, View view, int amount) {
        // The cast implies HongbaocaiRoomActivity is a DragonRoomActivity, which holds the
        // tvMyMoney balance view.
        DragonRoomActivity activity = (HongbaocaiRoomActivity) this.getActivity();
        if (amount == 0)//点击梭哈
        {
            // All-in is refused when the truncated balance is above the cap; otherwise the amount
            // becomes the balance instead of growing.
            if ((long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", "")) > maxBetAmount) {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBetAmount);
                return;
            }
            et_input_money.setText((long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", "")) + "");
        } else {
            // Example: 40 typed, a 50 chip and a cap of 80 give 90 > 80, so a toast shows and
            // nothing changes.
            if (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + amount > maxBetAmount) {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBetAmount);
                return;
            }
            // Expanded bet count, at least 1. For example, 3 bets with 40 already entered
            // and a chip of 10 need 3 * 50 = 150 of balance.
            List<List<Map<String, Object>>> pieceRows = new ArrayList<>();
            groupBetsByPhrase(pieceRows);
            int betPieces = selectedBets.size() - countDiscountedBets(pieceRows);
            // Treating no selection as one bet still checks the new amount against the balance
            // before anything is picked.
            int finalBetPiece = betPieces == 0 ? 1 : betPieces;
            long wastePiece = Long.parseLong((et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) + amount;

            if (finalBetPiece * wastePiece > (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""))) {
                // When the cost exceeds the balance, a dialog offers the recharge screen and the
                // amount stays unchanged.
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
            // Setting the text fires the TextWatcher, which refreshes the total and the bet
            // button.
            et_input_money.setText(String.valueOf(Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + amount));
        }

        // The animation moves a new ImageView so the clicked chip stays in place.
        ImageView copiedView = new ImageView(getContext());
        copiedView.setImageResource(id);
        copiedView.setLayoutParams(((ImageView) view).getLayoutParams());
        int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);
        animateChipToTarget(copiedView, startLocation);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder=ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * loadRates must fill the page lists before the pager adapter is set, since instantiateItem
     * hands those lists to the pages, and optionAdapter must exist before any menu click reaches
     * selectLeftMenu.
     */
    @Override
    protected void initView() {
        vp_content.setNoScroll(true);
        loadRates();

        // Initial total with nothing selected, which shows 0.
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append((selectedBets.size()) * Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getSiteName()).setBold().create());
        optionAdapter = new BetOptionAdapter(getContext(), com.obvenia.im.R.layout.pk10_bet_fragment_left_listview, leftMenuItems);
        et_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<List<Map<String, Object>>> temp = new ArrayList<>();
                groupBetsByPhrase(temp);
                btBet.setEnabled(selectedBets.size() * Long.parseLong((et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0);
                tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append((selectedBets.size() - countDiscountedBets(temp)) * Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getSiteName()).create());
            }
        });
        lv_left.setAdapter(optionAdapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLeftMenu(position);
            }
        });
        // With the limit equal to the page count all six pages stay alive, keeping their
        // selections and keeping each page registered in pagerAdapter.fragments.
        vp_content.setOffscreenPageLimit(tabTitles.size());
        pagerAdapter = new BetPagerAdapter(getFragmentManager(), tabTitles);
        vp_content.setAdapter(pagerAdapter);
        // On focus, sets the window to keep the soft keyboard hidden and to resize for it.
        et_input_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                new StringBuilder().append("onFocusChange: 状态发生了改变：").append(hasFocus);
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
        // 触摸房间界面时隐藏软键盘
        HongbaocaiRoomActivity.TouchListener touchListener = motionEvent -> {
            // Returns when the fragment is detached; a null current focus makes getWindowToken
            // throw, which the catch absorbs.
            Activity activity = getActivity();
            if (activity == null) return;
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                try {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        ((HongbaocaiRoomActivity) getActivity()).addTouchListener(touchListener);
    }

    /**
     * Checks the balance, parses the amount, requires a selection, validates groups, then builds
     * one label per expanded bet and one request map per single bet or per group. The host's
     * submitBet receives the labels, their count and count times amount.
     */
    @OnClick(R.id.bt_bet)
    public void btBetClick(View view) {
        DragonRoomActivity activity = (HongbaocaiRoomActivity) this.getActivity();
        List<List<Map<String, Object>>> pieceRows = new ArrayList<>();
        groupBetsByPhrase(pieceRows);
        int betPieces = selectedBets.size() - countDiscountedBets(pieceRows);
        int finalBetPiece = betPieces == 0 ? 1 : betPieces;
        // Empty text counts as 0 here, so with an empty amount this check passes and the parse
        // below rejects it.
        long flamePiece = Long.parseLong((et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()));
        if (finalBetPiece * flamePiece > (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""))) {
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
            long amount;
            try {
                // Parses the raw text, so empty or non-digit input shows a toast and stops.
                amount = Long.parseLong(et_input_money.getText().toString());
            } catch (Exception e) {
                ToastUtil.show("请输入正确金额");
                return;
            }
            if (selectedBets.size() == 0) {
                ToastUtil.show("请选择" + getString(R.string.term_started) + "内容");
                return;
            }

            List<List<Map<String, Object>>> temp = new ArrayList<>();
            // Besides checking minimum picks, validateBets fills temp with the six groups used
            // below.
            if (!validateBets(temp)) return;

            // The label array is sized to the expanded bet count, for example 11 for the one
            // two-side plus five three-tail case, so every slot is filled by the two passes below.
            int repeatCount = countDiscountedBets(temp);
            String[] betNoArr = new String[selectedBets.size() - repeatCount];
            List<Map<String, Object>> betMapList = new ArrayList<>();//选取的所有注单
            int betNoIndex = 0;
            for (int i = 0; i < selectedBets.size(); i++) {//先逐个加入不需分组计算的单注
                Map<String, Map<String, Object>> selectBet = selectedBets.get(i);
                for (Map.Entry<String, Map<String, Object>> entry : selectBet.entrySet()) {
                    switch (entry.getValue().get("betPhrase").toString()) {
                        // 尾数和三尾对子按组在下面处理
                        case "01":
                        case "02":
                        case "05":
                        case "06":
                        case "07":
                        case "08":
                            break;
                        default:
                            // position is the page index and line the row, which choose the label
                            // array and the row title.
                            int index = (int) entry.getValue().get("position");
                            int row = (int) entry.getValue().get("line");
                            String name;
                            try {
                                if (index == 0) name = tailLabels[row];
                                else if (index == 1) name = packageLabels[row];
                                else if (index == 2) name = frontSumLabels[row];
                                else if (index == 3) name = frontSumSpecialLabels[row];
                                else if (index == 4) name = backSumSpecialLabels[row];
                                else if (index == 5) name = specialLabels[row];
                                else name = "";
                            } catch (Exception e) {
                                e.printStackTrace();
                                name = "";
                            }
                            // Strips the suffixes so, for example, "前三和值特码" becomes "前三和值".
                            name = name.replace("特码", "").replace("组合", "");
                            // Bet type 04 shows the phrase without "hezhi_", phrase 03 repeats the
                            // name twice and phrase 04 three times. Example: name "7" on special
                            // row 1 at rate 9.5 and amount 10 gives "【 双尾对子 - 77 】 @9.5 * 10".
                            betNoArr[betNoIndex] = "【 " + name + " - " + (entry.getValue().get("betType").toString().equals("04") ? entry.getValue().get("betPhrase").toString().replace("hezhi_", "") : (entry.getValue().get("betPhrase").toString().equals("03") ? getBetName(entry) + "" + getBetName(entry) : (entry.getValue().get("betPhrase").toString().equals("04") ? (getBetName(entry)) + "" + getBetName(entry) + "" + getBetName(entry) : getBetName(entry)))) + " 】 @" + entry.getValue().get("rate") + " * " + amount;
                            Map<String, Object> map = new HashMap<>();
                            map.put("betPhrase", entry.getValue().get("betPhrase"));
                            map.put("betAmount", String.valueOf(amount));
                            // Lanes are 1-based, so row 0 is sent as "1".
                            map.put("betLane", (row + 1) + "");
                            map.put("position", entry.getValue().get("position"));
                            map.put("betType", entry.getValue().get("betType"));
                            map.put("name", entry.getValue().get("name"));
                            betMapList.add(map);
                            betNoIndex++;
                            break;
                    }
                }
            }

            // Second pass over the groups from validateBets; indexes 0 to 4 are the tail groups
            // and the last is the three-tail-pair group.
            for (int i = 0; i < temp.size(); i++) {
                if (i == temp.size() - 1) {//最后一组为三尾对子
                    if (temp.get(i).size() != 0) {
                        String name = specialLabels[2];
                        String betMixStr = "";
                        for (int j = 0; j < temp.get(i).size(); j++) {//拼装成字符串传给BaobaoCaiGameFragment.buildTailBets
                            betMixStr += temp.get(i).get(j).get("name");
                        }
                        // Passes the concatenated digits, the amount and 2 digits per combination,
                        // and gets back one bet per label written below.
                        final List<HongBaoCaiBetBean> betList = BaobaoCaiGameFragment.buildTailBets(betMixStr, String.valueOf(amount), 2);
                        for (HongBaoCaiBetBean bet : betList) {//将List<HongBaoCaiBetBean>的betNo添加到betNoArr里面
                            // Every pick in a group comes from one rate through buildRateVariants,
                            // so the first pick's rate stands for all of them.
                            betNoArr[betNoIndex] = "【 " + name + " - " + bet.getBetNo() + " 】 @" + temp.get(i).get(0).get("rate") + " * " + amount;
                            betNoIndex++;
                        }
                        // One request map carries the whole group with its digits as the lane, so
                        // betMapList can be shorter than the label array.
                        Map<String, Object> map = new HashMap<>();
                        map.put("betPhrase", temp.get(i).get(0).get("betPhrase"));
                        map.put("betAmount", String.valueOf(amount));
                        map.put("betLane", betMixStr);
                        map.put("betType", temp.get(i).get(0).get("betType"));
                        betMapList.add(map);
                    }
                } else {
                    if (temp.get(i).size() != 0) {
                        // Group i is labelled by tailLabels[i], matching the row that produced it.
                        String name = tailLabels[i];
                        String betMixStr = "";
                        for (int j = 0; j < temp.get(i).size(); j++)// 拼装成字符串传给BaobaoCaiGameFragment.buildComboBets
                            betMixStr += temp.get(i).get(j).get("name");

                        // Each combination takes i + 1 digits, matching the count
                        // countDiscountedBets used for this group.
                        final List<HongBaoCaiBetBean> betList = BaobaoCaiGameFragment.buildComboBets(betMixStr, String.valueOf(amount), i + 1);
                        for (HongBaoCaiBetBean bet : betList)// 将List<HongBaoCaiBetBean>的betNo添加到betNoArr里面
                        {
                            betNoArr[betNoIndex] = "【 " + name + " - " + bet.getBetNo() + " 】 @" + temp.get(i).get(0).get("rate") + " * " + amount;
                            betNoIndex++;
                        }


                        Map<String, Object> map = new HashMap<>();
                        map.put("betPhrase", temp.get(i).get(0).get("betPhrase"));
                        map.put("betAmount", String.valueOf(amount));
                        map.put("betLane", betMixStr);//一行的下注类容全部成为一注单
                        map.put("betType", temp.get(i).get(0).get("betType"));
                        betMapList.add(map);
                    }
                }
            }

            ((HongbaocaiRoomActivity) getActivity()).submitBet(betNoArr, (betNoArr.length), (betNoArr.length * amount), betMapList);
        }
    }

    /**
     * Clear button; resets selections, amount and pages.
     */
    @OnClick(R.id.bt_clear)
    public void btClearClick(View view) {
        clearBets();
    }

    /**
     * Empties both selection lists and the amount, resets every page the adapter has set up, then
     * recomputes, leaving a total of 0 and a disabled bet button.
     */
    public void clearBets() {
        selectedBets.clear();
        et_input_money.setText("");
        // The adapter exists only after initView, so clearing earlier skips the page reset.
        if (pagerAdapter != null) {
            for (BBCBetItemFragment fm : pagerAdapter.fragments) {
                fm.refresh();
            }
        }
        selectedBetViews.clear();
        List<List<Map<String, Object>>> temp = new ArrayList<>();
        groupBetsByPhrase(temp);
        btBet.setEnabled(selectedBets.size() * Long.parseLong((et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0);
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append((selectedBets.size() - countDiscountedBets(temp)) * Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getSiteName()).create());
    }

    /**
     * Close button; clears everything before asking the host to hide the panel.
     */
    @OnClick(R.id.iv_pk10_bet_panel_close)
    public void hiddenPk10Bet() {
        clearBets();
        ((HongbaocaiRoomActivity) getActivity()).hideBetPanel();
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
     * Turns rates into the bet maps the rest of the class reads: name, rate, bet phrase and bet
     * type from the rate, plus position as the page index and line as the row.
     */
    public List<Map<String, Object>> buildBetMaps(List<Rates.Rate> rates, int betType, int row) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Rates.Rate rate : rates) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", rate.getAlias());
            map.put("rate", rate.getRate());
            map.put("betPhrase", rate.getBetPhrase());
            map.put("betType", rate.getBetType());
            map.put("position", betType);
            map.put("line", row);
            list.add(map);
        }
        return list;
    }

    /**
     * Fills all six page lists from the host's rates and appends to them, so it runs once before
     * the pager adapter is set. Each get(0) needs the matching filter to return at least one rate,
     * or it throws.
     */
    public void loadRates() {//数据源

        //尾数
        List<Rates.Rate> rates1 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetPhrase(ImmutableList.of("01"));//封装数据“一尾”
        List<Rates.Rate> rates2 = buildRateVariants(rates1.get(0));//根据filterRatesByBetPhrase的结果放大十倍（一尾0-9号码）
        tailBets.add(buildBetMaps(rates2, 0, 0));

        List<Rates.Rate> rates3 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetPhrase(ImmutableList.of("02"));//封装数据“双尾”
        List<Rates.Rate> rates4 = buildRateVariants(rates3.get(0));//根据filterRatesByBetPhrase的结果放大十倍（双尾0-9号码）
        tailBets.add(buildBetMaps(rates4, 0, 1));

        List<Rates.Rate> rates5 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetPhrase(ImmutableList.of("06"));
        List<Rates.Rate> rates6 = buildRateVariants(rates5.get(0));
        tailBets.add(buildBetMaps(rates6, 0, 2));

        List<Rates.Rate> rates7 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetPhrase(ImmutableList.of("07"));
        List<Rates.Rate> rates8 = buildRateVariants(rates7.get(0));
        tailBets.add(buildBetMaps(rates8, 0, 3));

        List<Rates.Rate> rates9 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetPhrase(ImmutableList.of("08"));
        List<Rates.Rate> rates10 = buildRateVariants(rates9.get(0));
        tailBets.add(buildBetMaps(rates10, 0, 4));

        //两面
        List<Rates.Rate> rates11 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetType(ImmutableList.of("02"));
        // The same rate list gives six rows with separate maps that differ only in line.
        twoSideBets.add(buildBetMaps(rates11, 1, 0));
        twoSideBets.add(buildBetMaps(rates11, 1, 1));
        twoSideBets.add(buildBetMaps(rates11, 1, 2));
        twoSideBets.add(buildBetMaps(rates11, 1, 3));
        twoSideBets.add(buildBetMaps(rates11, 1, 4));
        twoSideBets.add(buildBetMaps(rates11, 1, 5));

        //前后组合
        List<Rates.Rate> rates12 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetType(ImmutableList.of("03"));
        comboBets.add(buildBetMaps(rates12, 2, 0));
        comboBets.add(buildBetMaps(rates12, 2, 1));

        //前三和值
        List<Rates.Rate> rates13 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetType(ImmutableList.of("04"));
        // Sorts by the number after "hezhi_", so "hezhi_3" comes before "hezhi_10", unlike plain
        // string order.
        Collections.sort(rates13, new Comparator<Rates.Rate>() {
            @Override
            public int compare(Rates.Rate rate, Rates.Rate t1) {
                int x = Integer.parseInt(rate.getBetPhrase().replace("hezhi_", "")) - Integer.parseInt(t1.getBetPhrase().replace("hezhi_", ""));
                return Integer.compare(x, 0);
            }
        });
        frontSpecialBets.add(buildBetMaps(rates13, 3, 0));

        //后三和值
        List<Rates.Rate> rates14 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetType(ImmutableList.of("04"));
        Collections.sort(rates14, new Comparator<Rates.Rate>() {
            @Override
            public int compare(Rates.Rate rate, Rates.Rate t1) {
                int x = Integer.parseInt(rate.getBetPhrase().replace("hezhi_", "")) - Integer.parseInt(t1.getBetPhrase().replace("hezhi_", ""));
                return Integer.compare(x, 0);
            }
        });
        backSpecialBets.add(buildBetMaps(rates14, 4, 0));

        //特殊
        List<Rates.Rate> rates15 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetPhrase(ImmutableList.of("baozi"));
        // The row takes the filtered rates as they are, one cell per rate, unlike the ten-digit
        // rows below.
        specialBets.add(buildBetMaps(rates15, 5, 0));

        List<Rates.Rate> rates16 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetPhrase(ImmutableList.of("03"));
        specialBets.add(buildBetMaps(buildRateVariants(rates16.get(0)), 5, 1));

        List<Rates.Rate> rates17 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetPhrase(ImmutableList.of("05"));
        specialBets.add(buildBetMaps(buildRateVariants(rates17.get(0)), 5, 2));

        List<Rates.Rate> rates18 = ((HongbaocaiRoomActivity) getActivity()).filterRatesByBetPhrase(ImmutableList.of("04"));
        specialBets.add(buildBetMaps(buildRateVariants(rates18.get(0)), 5, 3));
    }

    // 添加飞的动画效果
    public void animateChipToTarget(View chip, int[] startPosition) {
        // Moves the chip copy right and up together over 700 ms on a fresh overlay, then hides it
        // and removes the overlay.
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        ViewGroup overlayLayer = createOverlayLayer();
        final View gradutallyView = addViewWithMargins(overlayLayer, chip, startPosition);
        final int xOffset = startPosition[0];
        //水平平移
        TranslateAnimation animation1 = new TranslateAnimation(0.0f, (displayMetrics.widthPixels / 2 - xOffset) - DensityUtil2.dp2px(getContext(), 20), 0, 0.0f);
        animation1.setInterpolator(new AccelerateInterpolator());
        animation1.setRepeatCount(0);
        animation1.setFillAfter(true);
        //向上平移
        TranslateAnimation animation2 = new TranslateAnimation(0.0f, 0.0f, 0, 0 - displayMetrics.heightPixels / 2 - chip.getMeasuredHeight());
        animation2.setInterpolator(new AccelerateInterpolator());
        animation2.setRepeatCount(0);
        animation2.setFillAfter(true);

        //组合动画
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);

        animationSet.addAnimation(animation2);
        animationSet.addAnimation(animation1);
        animationSet.setDuration(600 + 100);

        gradutallyView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                chip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the chip, then posts the overlay removal to run after this callback
                // returns.
                chip.setVisibility(View.GONE);
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parentView = (ViewGroup) getActivity().getWindow().getDecorView();
                        parentView.removeView(overlayLayer);
                    }
                });// 动画结束后移走动画图层
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Called by the host to set the cap used by addChipAmount.
     */
    public void setMaxBetAmount(double maxBetAmount) {
        this.maxBetAmount = maxBetAmount;
    }

    public void setMinBetAmount(double minBetAmount) {
        this.minBetAmount = minBetAmount;
    }

    /**
     * Chip click handler: restores the previously raised chip, raises and highlights the clicked
     * one, picks its amount and normal image, and passes both to addChipAmount.
     */
    @OnClick({R.id.iv_moneysh, R.id.iv_money1, R.id.iv_money20, R.id.iv_money5, R.id.iv_money100, R.id.iv_money500, R.id.iv_money3k, R.id.iv_money5k})
    public void onViewClickedMoneys(View view) {
        if (selectedMoneyView != null) {
            selectedMoneyView.setTranslationY(0);
            switch (selectedMoneyView.getId()) {
                case R.id.iv_moneysh:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_moneysh);
                    break;
                case R.id.iv_money1:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money1);
                    break;
                case R.id.iv_money20:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money20);
                    break;
                case R.id.iv_money5:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money5);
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

        // Amounts by id: iv_moneysh 0 for all-in, iv_money1 10, iv_money20 20, iv_money5 50,
        // iv_money100 100, iv_money500 500, iv_money3k 3000, iv_money5k 5000.
        int meneyBody = 1;
        int resMoneyImg = 0;
        ImageView moneyImg = (ImageView) view;
        // Raised by 10 px; setTranslationY(0) above lowers it again on the next chip click.
        view.setTranslationY(-10);
        selectedMoneyView = moneyImg;
        switch (view.getId()) {
            case R.id.iv_moneysh:
                meneyBody = 0;
                moneyImg.setImageResource(R.drawable.room_slc_moneysh_on);
                break;
            case R.id.iv_money1:
                meneyBody = 10;
                moneyImg.setImageResource(R.drawable.room_slc_money1_on);
                break;
            case R.id.iv_money20:
                meneyBody = 20;
                break;
            case R.id.iv_money5:
                meneyBody = 50;
                moneyImg.setImageResource(R.drawable.room_slc_money5_on);
                break;
            case R.id.iv_money100:
                meneyBody = 100;
                moneyImg.setImageResource(R.drawable.room_slc_money100_on);
                break;
            case R.id.iv_money500:
                meneyBody = 500;
                moneyImg.setImageResource(R.drawable.room_slc_money500_on);

                break;
            case R.id.iv_money3k:
                meneyBody = 3000;
                moneyImg.setImageResource(R.drawable.room_slc_money3k_on);

                break;
            case R.id.iv_money5k:
                meneyBody = 5000;
                moneyImg.setImageResource(R.drawable.room_slc_money5k_on);

                break;
        }
        // Normal chip image for the flying copy, separate from the highlighted image on the
        // clicked chip.
        switch (view.getId()) {
            case R.id.iv_moneysh:
                resMoneyImg = R.drawable.room_slc_moneysh;
                break;
            case R.id.iv_money1:
                resMoneyImg = R.drawable.room_slc_money1;
                break;
            case R.id.iv_money20:
                resMoneyImg = R.drawable.room_slc_money20;
                break;
            case R.id.iv_money5:
                resMoneyImg = R.drawable.room_slc_money5;
                break;
            case R.id.iv_money100:
                resMoneyImg = R.drawable.room_slc_money100;
                break;
            case R.id.iv_money500:
                resMoneyImg = R.drawable.room_slc_money500;
                break;
            case R.id.iv_money3k:
                resMoneyImg = R.drawable.room_slc_money3k;
                break;
            case R.id.iv_money5k:
                resMoneyImg = R.drawable.room_slc_money5k;
                break;
            default:
                resMoneyImg = R.drawable.room_slc_money1;
                break;

        }

        addChipAmount(resMoneyImg, view, meneyBody);                          //加点筹码
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet;
    }

    /**
     * Page i uses the row data, labels and row width for play i. Each page it sets up is also
     * recorded in fragments so clearBets can reset it.
     */
    class BetPagerAdapter extends FragmentPagerAdapter {
        /**
         * Shared tabTitles list; its size is the page count.
         */
        List<String> titles;

        public BetPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        /**
         * Each page set up in instantiateItem, without duplicates, which clearBets walks to reset
         * them.
         */
        List<BBCBetItemFragment> fragments = new ArrayList<>();

        /**
         * Returns an unconfigured page; all setup happens in instantiateItem.
         */
        @Override
        public Fragment getItem(int position) {
            return new BBCBetItemFragment();
        }

        /**
         * super.instantiateItem may return a page already held by the FragmentManager instead of
         * calling getItem, so setup runs here on every instantiation.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BBCBetItemFragment fragment = (BBCBetItemFragment) super.instantiateItem(container, position);
            fragment.setBetType(position);
            if (position == 0) {
                fragment.setItemsPerRow(tailMaxPick);
                fragment.setListener(betItemListener);
                fragment.setRowItems(tailBets);
                fragment.setTitles(tailLabels);
            } else if (position == 1) {
                fragment.setItemsPerRow(packageMaxPick);
                fragment.setListener(betItemListener);
                fragment.setRowItems(twoSideBets);
                fragment.setTitles(packageLabels);
            } else if (position == 2) {
                fragment.setItemsPerRow(sumMaxPick);
                fragment.setListener(betItemListener);
                fragment.setRowItems(comboBets);
                fragment.setTitles(frontSumLabels);
            } else if (position == 3) {
                fragment.setItemsPerRow(sumSpecialMaxPick);
                fragment.setListener(betItemListener);
                fragment.setRowItems(frontSpecialBets);
                fragment.setTitles(frontSumSpecialLabels);
            } else if (position == 4) {
                fragment.setItemsPerRow(backSumSpecialMaxPick);
                fragment.setListener(betItemListener);
                fragment.setRowItems(backSpecialBets);
                fragment.setTitles(backSumSpecialLabels);
            } else if (position == 5) {
                fragment.setItemsPerRow(specialMaxPick);
                fragment.setListener(betItemListener);
                fragment.setRowItems(specialBets);
                fragment.setTitles(specialLabels);
            }
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a 1080 px wide screen minus 80 dp at density 3 (240 px) gives pages 840 px.
            fragment.setAvailableWidth(dm.widthPixels - DensityUtil2.dp2px(getActivity(), 80));
            // The contains check stops a page that is instantiated again from being listed twice.
            if (!fragments.contains(fragment)) fragments.add(fragment);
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
     * Draws the left menu from leftMenuItems, showing the one selected row with a white dot and
     * title on the primary color.
     */
    public class BetOptionAdapter extends BaseAdapter {
        int layoutId;
        List<BetOption> texts;
        Context context;

        public BetOptionAdapter(Context context, int layoutId, List<BetOption> texts) {
            this.layoutId = layoutId;
            this.texts = texts;
            this.context = context;
        }

        @Override
        public int getCount() {
            return texts.size();
        }

        @Override
        public Object getItem(int position) {
            return texts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            View tv_point = view.findViewById(R.id.tv_point);
            TextView tv_title = view.findViewById(R.id.tv_title);
            LinearLayout ll_bg = view.findViewById(R.id.ll_bg);
            if (texts.get(position).selected) {
                tv_point.setVisibility(View.VISIBLE);
                tv_title.setTextColor(getResources().getColor(R.color.white));
                tv_point.setBackgroundResource(R.drawable.bg_dot_white);
                ll_bg.setBackgroundResource(R.color.colorPrimary);
            } else {
                tv_point.setVisibility(View.INVISIBLE);
                tv_title.setTextColor(getResources().getColor(R.color.black));
                tv_point.setBackgroundResource(R.drawable.bg_dot_black);
                ll_bg.setBackgroundResource(R.color.color_1);
            }
            tv_title.setText(texts.get(position).getText());
            return view;
        }
    }

    /**
     * One left menu row: its title and whether it is the selected row.
     */
    public class BetOption {
        public String getText() {
            return text;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Read directly as selected by selectLeftMenu and BetOptionAdapter in the outer class.
         */
        private boolean selected;
        private String text;

        public BetOption(boolean selected, String text) {
            this.selected = selected;
            this.text = text;
        }
    }

}
