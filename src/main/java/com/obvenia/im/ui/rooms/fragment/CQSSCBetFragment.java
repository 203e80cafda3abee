/*
 * Builds the betting panel for a five-ball draw. A left list of four play categories switches a
 * non-swipeable pager whose item pages are built from rate lists the room activity supplies, and
 * every page reports taps to one shared listener. Picks gather in the shared lists and maps below,
 * and each change recomputes the bet count times the typed amount, which enables the confirm
 * button and sets the total text. Chip clicks add to the amount after checking the maximum and the
 * balance, then fly a copy of the chip across a window overlay. Confirming turns the picks into
 * display lines and parameter maps for the activity's showLotteryResult, while clearing resets
 * every field and page.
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
import com.obvenia.im.ui.rooms.activity.CQSSCRoomActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.dialog.SmileAlertDialog;
import app.misc.ToastUtil;
import app.helper.DensityUtil2;
import app.helper.HashUtil;
import app.helper.SpanTextBuilder;

/**
 * Every tap on a child item page arrives at betItemListener and is recorded in the fields below,
 * which the enabled state of the confirm button, the total text and btBetClick all read.
 */
public class CQSSCBetFragment extends SimpleFragment implements TabLayout.OnTabSelectedListener{


    @BindView(R.id.bt_bet)
    Button btBet;

    @BindView(R.id.et_input_money)
    EditText et_input_money;

    @BindView(R.id.iv_money1)
    ImageView ivMoney1;

    @BindView(R.id.tv_select_num)
    TextView tv_select_num;

    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;

    @BindView(R.id.lv_left)
    ListView lv_left;

    /**
     * Kept so clearBets can reach the pages it created; it is null until initView builds it, hence
     * the null check in clearBets.
     */
    private BetPagerAdapter pagerAdapter;

    /**
     * Each entry is a one-key map from the key built in onBetSelected to that item's data map from
     * buildBetItems; cancelling scans for the key and removes the first match, so list order is
     * tap order.
     */
    List<Map<String, Map<String,Object>>> selectedBets = new ArrayList<>();

    /**
     * Parallel to selectedBets, holding the tapped item's views under the same key; entries are
     * added and removed together with it.
     */
    List<Map<String, Map<String, View>>> selectedBetViews = new ArrayList<>();

    /**
     * Section titles of the pages, indexed by the line value stored in each item; btBetClick uses
     * them for the display lines, and sumItemNames indexes 3 to 7 map to ball numbers 1 to 5.
     */
    String[] sumItemNames = {"五球总和","总和组合","龙虎合","第一球","第二球","第三球","第四球","第五球"};
    String[] ballItemNames = {"包号","第一球","第二球","第三球","第四球","第五球"};
    String[] groupItemNames = {"前三","中三","后三"};
    String[] singleItemNames = {"单/多"};
    /**
     * Items per row that BetPagerAdapter.getItem passes to each page.
     */
    int sumLineCount = 4;
    int ballLineCount = 5;
    int groupLineCount = 5;
    int singleLineCount = 5;

    // 包号 选中项 key=包号选项的下标，value=第一球到第五球
    Map<Integer,ArrayList<Integer>> numberSelections = new HashMap<>();

    /**
     * Each list holds one section per index: the outer index is the allBetIndex and the inner
     * index the innerBetIndex a page reports, both filled by initBetItemLists before any page
     * exists.
     */
    List<List<Map<String,Object>>> sumBetLists = new ArrayList<>(); // 五球总和
    List<List<Map<String,Object>>> ballBetLists = new ArrayList<>(); // 1-5球
    List<List<Map<String,Object>>> groupBetLists = new ArrayList<>(); // 前中后
    List<List<Map<String,Object>>> singleBetLists = new ArrayList<>(); // 单/多
    List<List<Map<String,Object>>> comboBetLists = new ArrayList<>();

    /**
     * Same titles in the same order as leftItems, so a left-list position is also the pager page
     * and the mode that page reports; its size also sets the pager count and offscreen limit.
     */
    List<String> pageTitles = new ArrayList<String>(){{
        add("两面");
        add("1-5球");
        add("前中后");
        add("单/多");
    }};

    /**
     * Exactly one entry is selected at a time; the first starts selected to match page 0, which
     * the pager shows first.
     */
    List<BetOption> leftItems = new ArrayList<BetOption>() {{
        add(new BetOption(true,"两面"));
        add(new BetOption(false,"1-5球"));
        add(new BetOption(false,"前中后"));
        add(new BetOption(false,"单/多"));
    }};

    /**
     * Last clicked chip, put back to its normal image and position on the next chip click; null
     * before the first click.
     */
    ImageView selectedMoneyView;

    /**
     * Number of single/multi picks; all of them together form one bet, so the count formula
     * subtracts selectedCount - 1 once it exceeds 1.
     */
    private int selectedCount = 0;
    /**
     * Inner indexes of the single/multi picks as strings, in tap order; created on the first pick
     * and joined with commas into one bet in btBetClick.
     */
    private List<String> selectedNumbers;

    private double minBetAmount;

    /**
     * Cap checked against the input amount in applyMoneyChip; it is 0 until setMaxBetAmount is
     * called.
     */
    private double maxBetAmount;




    /**
     * Shared by all pages through BetPagerAdapter, so picks made on different pages accumulate in
     * the same fields of this fragment.
     */
    PceggBetItemFragment.BetListener betItemListener = new PceggBetItemFragment.BetListener() {
        @Override
        public void onBetSelected(int mode, int allBetIndex, int innerBetIndex, Map<String, View> betView) {
            // mode 表现这次玩法属于第几大类
            // allBetIndex 表示属于哪个大类的哪个玩法
            // innerBetIndex 表示每个大类中的小玩法选项

            /// 计算每个下注项目的唯一id
            String uStr = HashUtil.hash(mode+","+allBetIndex+","+innerBetIndex);
            // Wrapped in a one-key map under uStr; onBetCancelled builds its key from the same
            // three indexes through the same hash call and removes the entry holding it.
            Map<String,Map<String, Object>> selectedBet = new HashMap<>();
            // 总和 玩法
            if(mode == 0){
                selectedBet.put(uStr,sumBetLists.get(allBetIndex).get(innerBetIndex));
            }
            // 1-5球
            else if(mode == 1){
                // 选中 包号 的时候顺便把 第一球到第五球 添加进 号码选择 列表
                if(allBetIndex == 0){
                    // A 包号 pick puts balls 1 to 5 under its item index; btBetClick turns these
                    // into five bets and skips the 包号 entry of selectedBets.
                    ArrayList<Integer> iArr = new ArrayList<>();
                    for (int i = 1 ; i < 6 ; i ++){
                        iArr.add(i);
                    }
                    numberSelections.put(innerBetIndex,iArr);
                }
                selectedBet.put(uStr,ballBetLists.get(allBetIndex).get(innerBetIndex));
            }
            // 前中后
            else if(mode == 2){
                selectedBet.put(uStr,groupBetLists.get(allBetIndex).get(innerBetIndex));
            }
            // 单/多
            else if(mode == 3){
                // The counter rises before the limit check, so the sixth pick sees 6; that pick is
                // refused by clicking its item view again and returning before selectedBets
                // records it.
                selectedCount++;
                selectedBet.put(uStr,singleBetLists.get(allBetIndex).get(innerBetIndex));
                if (selectedNumbers==null){
                    selectedNumbers = new ArrayList<>();
                }
                selectedNumbers.add(innerBetIndex+"");
                if (selectedCount==6){
                    ToastUtil.show("单/多玩法最多只能选择5个哦");
                    betView.get("itemView").callOnClick();
                    return;
                }
            }
            else if(mode == 4){
                selectedBet.put(uStr,comboBetLists.get(allBetIndex).get(innerBetIndex));
            }

            // Both lists grow together, so the same key is found in each for every recorded pick.
            selectedBets.add(selectedBet);
            Map<String,Map<String, View>> selectedBetView = new HashMap<>();
            selectedBetView.put(uStr,betView);
            selectedBetViews.add(selectedBetView);

            // 根据投注金额改变 确认投注按钮 是否可用
            btBet.setEnabled((selectedBets.size() + numberSelections.size()*4 - (selectedCount > 1? (selectedCount - 1)*1 : 0)) * Long.parseLong( et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);

            // Total is bet count times amount: selectedBets size, plus 4 per 包号 pick (its own
            // entry makes 5, one per ball), less selectedCount - 1 since single/multi picks form
            // one bet. Example: one 包号, one 两面 item and three single/multi picks with 10 typed
            // give (5 + 4 - 2) * 10 = 70. The button above is enabled only when this product is
            // above 0.
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append("" + (selectedBets.size() + numberSelections.size()*4 - (selectedCount > 1? (selectedCount - 1)*1 : 0)) * Long.parseLong( !et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0")).setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2F).setBold().append(" "+ App.getInstance().getSiteName()).create());
        }

        @Override
        public void onBetCancelled(int mode, int allBetIndex, int innerBetIndex, Map<String, View> betView) {
            // Rebuilds the key exactly as onBetSelected does; only the first entry holding it is
            // removed from each list.
            String cStr = mode+","+allBetIndex+","+innerBetIndex;
            String uStr = HashUtil.hash(cStr);
            for (int i=0; i<selectedBets.size(); i++) {
                if(selectedBets.get(i).containsKey(uStr)){
                    selectedBets.remove(i);
                    break;
                }
            }

            for (int i=0; i<selectedBetViews.size(); i++) {
                if(selectedBetViews.get(i).containsKey(uStr)){
                    selectedBetViews.remove(i);
                    break;
                }
            }

            // Dropping the 包号 selection removes its four extra bets from the count.
            if (mode == 1 && allBetIndex == 0){
                numberSelections.remove(innerBetIndex);
            }

            // selectedNumbers holds strings, so remove(Object) deletes the first equal index text
            // rather than the element at that position.
            if (mode == 3){
                selectedCount--;
                selectedNumbers.remove(""+innerBetIndex);
            }


            // 根据投注金额改变 确认投注按钮 是否可用
            btBet.setEnabled((selectedBets.size() + numberSelections.size()*4 - (selectedCount > 1? (selectedCount - 1)*1 : 0)) * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);

            // Same formula as in onBetSelected, now after removal, so the button turns off once
            // the product falls to 0.
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append("" + (selectedBets.size() + numberSelections.size()*4- (selectedCount > 1? (selectedCount - 1)*1 : 0)) * Long.parseLong( !et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0")).setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2F).setBold().append(" "+ App.getInstance().getSiteName()).create());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet;
    }

    @Override
    protected void initView() {

        vp_content.setNoScroll(true);

        // Must run before the pager adapter is built below, because getItem hands these lists to
        // each page.
        initBetItemLists();

        // Initial total with nothing picked, so it shows 0 whatever the input holds.
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append("" + (selectedBets.size() + numberSelections.size()*4- (selectedCount > 1? (selectedCount - 1)*1 : 0)) * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())).setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2F).setBold().append(" "+ App.getInstance().getSiteName()).setBold().create());

        BetOptionAdapter betOptionAdapter = new BetOptionAdapter(getContext(), R.layout.pk10_bet_fragment_left_listview, leftItems);
        // Any change to the amount, whether typed, set by a chip or cleared by clearBets,
        // recomputes the button state and total with the same formula as the listener.
        et_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                btBet.setEnabled((selectedBets.size() + numberSelections.size()*4- (selectedCount > 1? (selectedCount - 1)*1 : 0)) * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
                tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append("" + (selectedBets.size() + numberSelections.size()*4- (selectedCount > 1? (selectedCount - 1)*1 : 0)) * Long.parseLong( !et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0")).setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2F).setBold().append(" "+ App.getInstance().getSiteName()).create());
            }
        });
        lv_left.setAdapter(betOptionAdapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the clicked entry as selected; if the clicked entry is already
                // selected the loop stops there, since entries past it are already off while only
                // one is selected.
                for (int i = 0; i < leftItems.size(); i++) {
                    if(leftItems.get(i).selected && i == position){
                        break;
                    }
                    BetOption betOption = leftItems.get(i);
                    if(i == position){
                        betOption.setSelected(true);
                        // Removing and reinserting at the same index leaves the list order
                        // unchanged.
                        leftItems.remove(i);
                        leftItems.add(i,betOption);
                    }else {
                        betOption.setSelected(false);
                        leftItems.remove(i);
                        leftItems.add(i,betOption);
                    }
                }
                betOptionAdapter.notifyDataSetChanged();
                // The left-list position equals the page index because leftItems and pageTitles
                // hold the same four titles in the same order.
                vp_content.setCurrentItem(position);
            }
        });

        // A limit equal to the page count keeps every page attached instead of recreating pages
        // further than one step away.
        vp_content.setOffscreenPageLimit(pageTitles.size());
        pagerAdapter = new BetPagerAdapter(getChildFragmentManager(),pageTitles);
        vp_content.setAdapter(pagerAdapter);

        // 处理 et_input_money 输入框 焦点的监听事件
        et_input_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Resize mode lets the layout shrink above the keyboard while the amount field has
                // focus.
                if(hasFocus) {
                    // 键盘弹出时重新调整窗口大小
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Hides the keyboard on any touch the activity reports; when no view has focus
        // getCurrentFocus returns null and the resulting exception is caught.
        CQSSCRoomActivity.TouchListener 父Touch事件 = new CQSSCRoomActivity.TouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if(getActivity() == null)return;
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null ){
                    try {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ((CQSSCRoomActivity)getActivity()).addTouchListener(父Touch事件);
    }

    /**
     * Checks, in order, the balance, the amount and that something is picked, returning with a
     * message on the first failure; then builds a display line and a parameter map per bet and
     * passes them, with the bet count and total, to showLotteryResult.
     */
    @OnClick(R.id.bt_bet)
    public void btBetClick(View v){

        // This assignment compiles only because CQSSCRoomActivity extends DragonRoomActivity; the
        // balance is read from its tvMyMoney text.
        DragonRoomActivity activity = (CQSSCRoomActivity)getActivity();
        long betMoney = ((selectedBets.size() + (numberSelections.size() * 4)- (selectedCount > 1? (selectedCount - 1)*1 : 0)) * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()));

        // The balance text loses its commas and is truncated to whole units: "1,234.50" becomes
        // 1234, so a total of 1235 opens the recharge dialog.
        if( betMoney > (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",","")))
        {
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

        long betValue;

        try {
            // An empty field counted as 0 in the check above but fails to parse here, so it ends
            // with the invalid-amount message.
            betValue = Long.parseLong(et_input_money.getText().toString());
        }catch (Exception e){
            ToastUtil.show("请输入正确金额");
            return;
        }

        // 包号 and single/multi picks also have entries in selectedBets, so this check covers every
        // kind of pick.
        if(selectedBets.size() == 0){
            ToastUtil.show("请选择"+ getString(R.string.term_started)+"内容");
            return;
        }

        List<Map<String,Object>> betList;

        betList = new ArrayList<>();

        List<String> betTexts = new ArrayList<>();

        // 遍历所有单项投注
        for (int j = 0; j < selectedBets.size(); j++) {

            // Each map holds one entry, so this inner loop runs once per pick.
            for (Map.Entry<String, Map<String, Object>> keyAndValue : selectedBets.get(j).entrySet()) {

                Map<String,Object> bet = new HashMap<>();

                // position and line were stored by buildBetItems and give back the mode and
                // section of the pick.
                int mode = (int) ((Map<?, ?>) keyAndValue.getValue()).get("position");
                int allBetIndex = (int) ((Map<?, ?>)keyAndValue.getValue()).get("line");

                // 弹窗显示的投注文本
                Object title = null;
                try {
                    if (mode == 0){ title = sumItemNames[allBetIndex];
                    }else if(mode == 1){ if(allBetIndex == 0){continue; } title = ballItemNames[allBetIndex]; }
                    else if(mode == 2){ title = groupItemNames[allBetIndex];
                    }else {
                        continue;
                    }
                } catch (Exception e) { e.printStackTrace(); title = ""; }

                // Display line in the form 【 title - name 】 @rate * amount; for example a 第一球 item
                // named 5 at rate 9.8 with 10 typed reads 【 第一球 - 5 】 @9.8 * 10.
                betTexts.add("【 "+(title.equals("0")? 10 : title) + " - " +  (( (Map<?, ?>)keyAndValue.getValue()).get("name").equals("0")? 0 : ((Map<?, ?>)keyAndValue.getValue()).get("name") ) + " 】 @" + ((Map<?, ?>)keyAndValue.getValue()).get("rate") + " * " + betValue);

                // 真实下注参数
                bet.put("betPhrase", ((Map<?, ?>)keyAndValue.getValue()).get("betPhrase"));
                bet.put("alias",((Map<?, ?>)keyAndValue.getValue()).get("alias"));
                bet.put("betAmount", String.valueOf(betValue));

                if(mode==0&&allBetIndex>2){
                    allBetIndex =allBetIndex -2;
                    // 总和玩法中 第一球到第五球 的 number 为 1 到 5
                    bet.put("number",""+allBetIndex);
                }else if (mode ==1&&allBetIndex>0){
                    // 1-5球 玩法 number记录第几球
                    bet.put("number",""+allBetIndex);
                }

                betList.add(bet);
            }
        }
        // Each 包号 pick becomes five bets, one per ball, all using the code "01" rate at the picked
        // item's index, the same list ballBetLists was built from.
        Iterator rKeys = numberSelections.keySet().iterator();
        while (rKeys.hasNext()){
            Integer key = (Integer) rKeys.next();

            if (numberSelections.get(key)!=null){
                for (Integer number: numberSelections.get(key)) {

                    Object title = ballItemNames[number]; // 号码 1~5 对应 第一球~第五球
                    Rates.Rate rate = ((CQSSCRoomActivity)getActivity()).filterRatesByBetType(ImmutableList.of("01")).get(key);

                    // Here the ball is the title and the item index takes the name's place, so
                    // item 2 on ball 3 reads 【 第三球 - 2 】.
                    betTexts.add("【 "+(title.equals("0")? 10 : title) + " - " + key + " 】 @" + rate.getRate() + " * " + betValue);
                    // 真实下注参数
                    Map<String,Object> bet = new HashMap<>();
                    bet.put("betPhrase", rate.getBetPhrase());
                    bet.put("alias",rate.getAlias());
                    bet.put("betAmount", String.valueOf(betValue));
                    bet.put("number",number+"");

                    betList.add(bet);
                }
            }
        }
        // All single/multi picks become one bet whose number and alias are the joined indexes.
        if (selectedNumbers!=null&&selectedNumbers.size()>0){
            String cString = "";
            for (String num: selectedNumbers) {
                cString += num+",";
            }
            // Drops the trailing comma: picks 2, 7 and 9 give "2,7,9".
            final String number = cString.substring(0,cString.length()-1);
            String num = selectedNumbers.size()>1?"多号":"单号";
            Object title = num;
            CQSSCRoomActivity activity1 = ((CQSSCRoomActivity)getActivity());
            Rates.Rate rate = null;
            String overwriteBetPhrase = null;
            // The pick count chooses the rate: one pick takes the first code "06" rate with its
            // own bet phrase and the title 单号; two to five picks take entries 0 to 3 of the code
            // "07" rates with a fixed duo_N phrase and the matching title.
            switch (selectedNumbers.size()){
                case 1:
                    rate = activity1.filterRatesByBetType(ImmutableList.of("06")).get(0);
                    break;
                case 2:
                    title = "二中二";
                    rate = activity1.filterRatesByBetType(ImmutableList.of("07")).get(0);
                    overwriteBetPhrase = "duo_2";
                    break;
                case 3:
                    rate = activity1.filterRatesByBetType(ImmutableList.of("07")).get(1);
                    title = "三中三";
                    overwriteBetPhrase = "duo_3";
                    break;
                case 4:
                    rate = activity1.filterRatesByBetType(ImmutableList.of("07")).get(2);
                    title = "四中四";
                    overwriteBetPhrase = "duo_4";
                    break;
                case 5:
                    rate = activity1.filterRatesByBetType(ImmutableList.of("07")).get(3);
                    title = "五中五";
                    overwriteBetPhrase = "duo_5";
                    break;
                default:
                    rate = activity1.filterRatesByBetType(ImmutableList.of("")).get(0);
                    break;
            }
            betTexts.add("【 "+(title.equals("0")? 10 : title) + " - " + number + " 】 @" + rate.getRate() + " * " + betValue);
            // 真实下注参数
            Map<String,Object> bet = new HashMap<>();
            // A phrase set by the switch replaces the rate's own phrase.
            bet.put("betPhrase", overwriteBetPhrase==null?rate.getBetPhrase():overwriteBetPhrase);
            bet.put("alias",number);
            bet.put("betAmount", String.valueOf(betValue));
            bet.put("number",number);

            betList.add(bet);
        }


        ((CQSSCRoomActivity)getActivity()).showLotteryResult(betTexts.toArray(new String[0]), (selectedBets.size()  + (numberSelections.size()*4) - (selectedCount > 1? (selectedCount - 1)*1 : 0)), (selectedBets.size()  + (numberSelections.size()*4)- (selectedCount > 1? (selectedCount - 1)*1 : 0)) * betValue, betList);
    }

    /**
     * Restores the previously chosen chip, raises the clicked one by 10 pixels with its
     * highlighted image, and passes its normal image and amount to applyMoneyChip; the iv_moneysh
     * chip passes 0.
     */
    @OnClick({R.id.iv_money1, R.id.iv_money5, R.id.iv_money20, R.id.iv_money100, R.id.iv_money500, R.id.iv_money3k, R.id.iv_money5k, R.id.iv_moneysh})
    public void onViewClickedMoneys(View view) {

        // Null on the first click, so there is nothing to restore yet.
        if(selectedMoneyView != null){
            selectedMoneyView.setTranslationY(0f);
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
                default:
                    break;
            }
        }


        ImageView moneyClick = (ImageView) view;
        // Amount the chip adds; 0 makes applyMoneyChip use the whole balance instead.
        int number = 1;
        view.setTranslationY(-10f);
        // The chip's normal image, used for the copy that flies to the bet area.
        int imgRes = R.drawable.room_slc_money1;
        selectedMoneyView = moneyClick;
        switch (view.getId()) {
            case R.id.iv_moneysh:
                imgRes = R.drawable.room_slc_moneysh;
                number = 0;
                moneyClick.setImageResource(R.drawable.room_slc_moneysh_on);
                break;
            case R.id.iv_money1:
                imgRes = R.drawable.room_slc_money1;
                number = 10;
                moneyClick.setImageResource(R.drawable.room_slc_money1_on);
                break;
            case R.id.iv_money5:
                imgRes = R.drawable.room_slc_money5;
                number = 50;
                moneyClick.setImageResource(R.drawable.room_slc_money5_on);
                break;
            case R.id.iv_money20:
                imgRes = R.drawable.room_slc_money20;
                number = 20;
                break;
            case R.id.iv_money100:
                imgRes = R.drawable.room_slc_money100;
                number = 100;
                moneyClick.setImageResource(R.drawable.room_slc_money100_on);
                break;
            case R.id.iv_money500:
                imgRes = R.drawable.room_slc_money500;
                number = 500;
                moneyClick.setImageResource(R.drawable.room_slc_money500_on);
                break;
            case R.id.iv_money3k:
                imgRes = R.drawable.room_slc_money3k;
                number = 3000;
                moneyClick.setImageResource(R.drawable.room_slc_money3k_on);
                break;
            case R.id.iv_money5k:
                imgRes = R.drawable.room_slc_money5k;
                number = 5000;
                moneyClick.setImageResource(R.drawable.room_slc_money5k_on);
                break;
        }

        applyMoneyChip(imgRes, view, number);
    }


    /**
     * Resets every pick field, the amount and all pages, then recomputes the button and total,
     * which come out disabled and 0.
     */
    public void clearBets(){
        if (selectedNumbers!=null){
            selectedNumbers.clear();
        }
        selectedCount =0 ;
        // 清空已投注内容变量
       selectedBets.clear();

        // Fires the TextWatcher, which recomputes with an amount of 0.
        et_input_money.setText("");

        // 重置子界面的状态
        if(pagerAdapter != null)
            for (PceggBetItemFragment fragment : pagerAdapter.fragments){
                fragment.refresh();
            }

        numberSelections.clear();

        selectedBetViews.clear();

        // 重置已投, 确认投注
        btBet.setEnabled((selectedBets.size() + numberSelections.size()*4- (selectedCount > 1? (selectedCount - 1)*1 : 0)) * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append("" + (selectedBets.size() + numberSelections.size()*4- (selectedCount > 1? (selectedCount - 1)*1 : 0)) * Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0")).setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2F).setBold().append(" "+ App.getInstance().getSiteName()).create());
    }

    @OnClick(R.id.bt_clear)
    public void btClearClick(View v){
        clearBets();
    }


    /**
     * 隐藏 下注面板
     */
    @OnClick(R.id.ib_close)
    public void hiddenPk10Bet(){
        // Clears first so the panel holds no picks when it is shown again.
        clearBets();
        ((CQSSCRoomActivity)getActivity()).hideBetPanel();
    }


    /**
     * 点击金额更新ui
     */
    private void applyMoneyChip(int imgRes, View view, int number) {

        // Two paths: an amount of 0 fills in the whole balance after checking it against
        // maxBetAmount; any other amount is added to the input after checking the new amount
        // against maxBetAmount and the new amount times the bet count against the balance. Any
        // failed check returns before the animation.
        DragonRoomActivity activity = (CQSSCRoomActivity)getActivity();

        if(number == 0){
            if((long) (Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",","")))  > maxBetAmount){
                ToastUtil.show("最大"+ getString(R.string.one_bet_amount) +maxBetAmount);
                return;
            }
            et_input_money.setText(""+(long) (Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",",""))));
        }else {
            if((Long.parseLong( et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + number) > maxBetAmount){
                ToastUtil.show("最大"+ getString(R.string.one_bet_amount)+ maxBetAmount);
                return;
            }
            // 还没有选择投注项时按一注计算
            int betCount = 1;
            // Same count formula as the total: with 20 typed, a chip of 100 and 3 counted bets, 3
            // * 120 = 360 is checked against the balance.
            if (selectedBets.size() != 0) {
                betCount = selectedBets.size() + numberSelections.size()*4- (selectedCount > 1? (selectedCount - 1)*1 : 0);
            }
            if(betCount * (Long.parseLong( et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + number) > (long) (Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",","")))){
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
            // Setting the new sum fires the TextWatcher, which updates the button and total.
            et_input_money.setText(String.valueOf(Long.parseLong( !et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + number));
        }
        ImageView moneyClick1 = (ImageView) view;
        // A new ImageView with the chip's normal image and layout size is animated, so the chip
        // itself stays in place.
        ImageView imageIconView = new ImageView(getContext());
        imageIconView.setImageResource(imgRes);
        imageIconView.setLayoutParams(moneyClick1.getLayoutParams());

        int[] screenLocation = new int[2];
        // Window coordinates match the overlay's origin, since the overlay fills the decor view.
        view.getLocationInWindow(screenLocation);

        animateToBetArea(imageIconView,screenLocation);

    }

    /**
     * 下注数据导航标签对象
     */
    class BetPagerAdapter extends FragmentPagerAdapter {

        List<String> titles;
        /**
         * Every page made by getItem or returned by instantiateItem; clearBets refreshes each one,
         * and the contains check keeps a page made by getItem from being added twice.
         */
        List<PceggBetItemFragment> fragments = new ArrayList<>();


        public BetPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            // The page index is passed as the mode, matching the mode branches in betItemListener,
            // and selects which lists, titles and row count the page gets.
            PceggBetItemFragment fragment = new PceggBetItemFragment();
            fragment.setMode(i);
            if (i == 0) {
                fragment.setPerRow(sumLineCount);
                fragment.setListener(betItemListener);
                fragment.setSections(sumBetLists);
                fragment.setTitles(sumItemNames);
            } else if (i == 1) {
                fragment.setPerRow(ballLineCount);
                fragment.setListener(betItemListener);
                fragment.setSections(ballBetLists);
                fragment.setTitles(ballItemNames);
            } else if (i == 2) {
                fragment.setPerRow(groupLineCount);
                fragment.setListener(betItemListener);
                fragment.setSections(groupBetLists);
                fragment.setTitles(groupItemNames);
                fragment.setCompact(true);
            } else if (i == 3) {
                fragment.setPerRow(singleLineCount);
                fragment.setListener(betItemListener);
                fragment.setSections(singleBetLists);
                fragment.setTitles(singleItemNames);
                fragment.setCompact(true);
            }

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Page width in pixels is the screen width less 80dp converted to pixels.
            fragment.setWidth(dm.widthPixels - DensityUtil2.dp2px(getActivity(), 80F));
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns a fragment the FragmentManager already holds, such as
            // after recreation, without calling getItem, so the listener is set again here and the
            // page is recorded if new.
            PceggBetItemFragment fragment = (PceggBetItemFragment) super.instantiateItem(container, position);
            fragment.setListener(betItemListener);
            if (!fragments.contains(fragment)) {
                fragments.add(fragment);
            }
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
     * 添加 下注 动画
     */

    public void animateToBetArea(View view, int[] screenLocation) {

        // Adds the copy to a fresh full-window overlay at the chip's position and moves it with
        // two translations at once over 700 ms, then hides it and removes the overlay.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        ViewGroup overlay = createOverlayLayout();

        // 添加到可视化栈 增加控件
        View willAnimateView = addViewWithMargins(overlay,view,screenLocation);

        // Horizontal move to 20dp left of the screen centre: on a 1080 px wide screen with the
        // chip at x = 100 and 20dp = 60 px, it moves 540 - 100 - 60 = 380 px right.
        TranslateAnimation animation1 = new TranslateAnimation( 0, (dm.widthPixels/2-screenLocation[0] - DensityUtil2.dp2px(getContext(),20F)), 0, 0);
        animation1.setInterpolator(new AccelerateInterpolator());
        animation1.setRepeatCount(0);//动画的重复次数
        animation1.setFillAfter(true);//设置为true，动画转化结束后被应用

        // Vertical move up by half the screen height plus the view's measured height.
        TranslateAnimation animation2 = new TranslateAnimation( 0, 0, 0, -dm.heightPixels/2 - view.getMeasuredHeight());
        animation2.setInterpolator(new AccelerateInterpolator());
        animation2.setRepeatCount(0);//动画的重复次数
        animation2.setFillAfter(true);//设置为true，动画转化结束后被应用

        // false keeps each animation's own interpolator; the set's duration applies to both, and
        // since both start together their moves add into one diagonal path.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(animation2);
        animationSet.addAnimation(animation1);
        animationSet.setDuration(700);
        willAnimateView.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 显示 移动view
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                view.setVisibility(View.GONE);

                // 稍后移除动画容器
                new Handler().post(new Runnable() {
                    public void run() {
                        // Runs after the animation callback returns; the overlay is removed from
                        // the same decor view createOverlayLayout added it to.
                        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();

                        decorView.removeView(overlay);
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this class's own views. The matching unbind is in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setMinBetAmount(double minBetAmount) {
        this.minBetAmount = minBetAmount;
    }

    public void setMaxBetAmount(double maxBetAmount) {
        this.maxBetAmount = maxBetAmount;
    }


    /**
     * Entry of the left list; its private selected field is read directly by the adapter and the
     * click handler, which Java allows within the enclosing class.
     */
    public class BetOption {
        private boolean selected;
        private String title;

        public BetOption(boolean selected, String title) {
            this.selected = selected;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Shows leftItems, which it holds by reference, so the click handler's changes appear after
     * notifyDataSetChanged.
     */
    public class BetOptionAdapter extends BaseAdapter {

        Context context;
        List<BetOption> items;
        int layoutId;

        public BetOptionAdapter(Context context, int layoutId, List<BetOption> items) {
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
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            View tv_point = view.findViewById(R.id.tv_point);
            TextView tv_title = view.findViewById(R.id.tv_title);
            LinearLayout ll_bg = view.findViewById(R.id.ll_bg);

            // Selected row: white title and dot on the primary colour; other rows get a hidden dot
            // and a black title.
            if (items.get(position).selected){
                tv_point.setVisibility(View.VISIBLE);
                tv_title.setTextColor(getResources().getColor(R.color.white));
                tv_point.setBackgroundResource(R.drawable.bg_dot_white);
                ll_bg.setBackgroundResource(R.color.colorPrimary);
            }else {
                tv_point.setVisibility(View.INVISIBLE);
                tv_title.setTextColor(getResources().getColor(R.color.black));
                tv_point.setBackgroundResource(R.drawable.bg_dot_black);
                ll_bg.setBackgroundResource(R.color.color_1);
            }

            tv_title.setText(items.get(position).getTitle());
            return view;
        }
    }


    /**
     *  初始化 各个玩法 下注数据
     */
    public void initBetItemLists(){

        // Each call asks the activity for the rates of one bet-type code and turns them into a
        // section tagged with its page and section index; sum sections 0 to 2 come from three
        // separate codes.
        sumBetLists.add(buildBetItems(((CQSSCRoomActivity)getActivity()).filterRatesByBetType(ImmutableList.of("04")), 0, 0, true));
        sumBetLists.add(buildBetItems(((CQSSCRoomActivity)getActivity()).filterRatesByBetType(ImmutableList.of("05")), 0, 1, true));
        sumBetLists.add(buildBetItems(((CQSSCRoomActivity)getActivity()).filterRatesByBetType(ImmutableList.of("03")), 0, 2, true));
        // Sum sections 3 to 7, the five balls, share the code "02" rates and differ only in their
        // line value, which btBetClick turns into the ball number.
        for (int i = 3; i < 8; i++) {
            sumBetLists.add(buildBetItems(((CQSSCRoomActivity)getActivity()).filterRatesByBetType(ImmutableList.of("02")), 0, i, true));
        }
        for (int i = 0; i < 6; i++) {
            ballBetLists.add(buildBetItems(((CQSSCRoomActivity)getActivity()).filterRatesByBetType(ImmutableList.of("01")), 1, i, true));
        }
        groupBetLists.add(buildBetItems(((CQSSCRoomActivity)getActivity()).filterRatesByBetType(ImmutableList.of("11")), 2, 0, true));
        groupBetLists.add(buildBetItems(((CQSSCRoomActivity)getActivity()).filterRatesByBetType(ImmutableList.of("12")), 2, 1, true));
        groupBetLists.add(buildBetItems(((CQSSCRoomActivity)getActivity()).filterRatesByBetType(ImmutableList.of("13")), 2, 2, true));
        // The single/multi page has one section, again from the code "01" rates but with showRate
        // false.
        for (int i = 0; i < 1; i++) {
            singleBetLists.add(buildBetItems(((CQSSCRoomActivity)getActivity()).filterRatesByBetType(ImmutableList.of("01")), 3, i, false));
        }

    }


    /**
     * 创建下注布局内容
     */
    public List<Map<String,Object>> buildBetItems(List<Rates.Rate> rateList, final int groupPosition, final int itemPosition,boolean evenSpace) {
        // One map per rate, in the rate list's order, so the item index a page reports is also the
        // index into the rate list, which btBetClick relies on for 包号 picks.
        List<Map<String,Object>> sumBetItems = new ArrayList<>();
        for (Rates.Rate rate: rateList ) {
            Map<String,Object> sumBetItem = new HashMap<>();
            sumBetItem.put("name", rate.getAlias());
            sumBetItem.put("rate",rate.getRate());

            sumBetItem.put("betPhrase",rate.getBetPhrase());
            sumBetItem.put("alias",rate.getAlias());
            sumBetItem.put("position",groupPosition); // 属于第几个大类
            sumBetItem.put("line",itemPosition);  // 每个大类中的小玩法选项
            // showRate simply takes the evenSpace argument.
            sumBetItem.put("showRate",evenSpace);

            sumBetItems.add(sumBetItem);
        }
        return sumBetItems;
    }


    /**
     * 创建 全局展示在所有容器上放置动画的总容器
     */
    private ViewGroup createOverlayLayout() {
        // Added last to the decor view, the transparent full-size layout draws over the rest of
        // the window, so the moving chip is not confined to this fragment's views.
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        //创建一个用于 放置 移动动画 的总容器
        LinearLayout overlay = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(layoutParams);
        overlay.setId(Integer.MAX_VALUE-1);
        overlay.setBackgroundResource(android.R.color.transparent);
        // 添加到可视化栈 增加控件
        decorView.addView(overlay);
        return overlay;
    }

    /**
     * 添加控件到子容器，只有父容器可见才能显示出来
     */
    private View addViewWithMargins(ViewGroup overlay, View view, int[] screenLocation) {
        // Margins equal the chip's window position, placing the copy over the chip inside the
        // overlay.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = screenLocation[0];
        lp.topMargin = screenLocation[1];
        view.setLayoutParams(lp);
        overlay.addView(view);

        return view;
    }


    /**
     * Required by TabLayout.OnTabSelectedListener; all three tab callbacks are empty, and pages
     * are switched in the left list's click handler.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


}
