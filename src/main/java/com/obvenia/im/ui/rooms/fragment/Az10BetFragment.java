/*
 * Builds the betting panel shown inside an Az10RoomActivity. A left ListView picks one of four
 * pages in a NoScrollViewPager, and each page is an Az10BetItemFragment fed with rate maps loaded
 * from the activity. Selections reported through itemListener are stored in selectedBets and
 * selectedViews under a shared hash key. The stake field and chip buttons drive the total label
 * and the bet button, both computed as selection count times per-bet stake. Pressing bet checks
 * the balance, then turns every selection into a display line and a request map and hands them to
 * the activity's placeBet.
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
import com.obvenia.im.ui.rooms.activity.Az10RoomActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Az10BetFragment extends SimpleFragment implements TabLayout.OnTabSelectedListener
{
    /**
     * Views bound by ButterKnife in onCreateView; they are valid only between that call and
     * onDestroyView.
     */
    @BindView(R.id.et_input_money)
    EditText et_input_money;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.lv_left)
    ListView lv_left;
    @BindView(R.id.bt_bet)
    Button btBet;

    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_money1)
    ImageView ivMoney1;
    ImageView selectedMoneyView;//当前被选中的金额View

    /**
     * Kept so clearBets can reach every page fragment the adapter has created.
     */
    private BetPagerAdapter pagerAdapter;

    /**
     * One single-entry map per selection: the key is HashUtil.hash of "position,line,r" and the
     * value is the rate map taken from the matching rates list, so the list size is the selection
     * count.
     */
    List<Map<String,Map<String,Object>>> selectedBets = new ArrayList<>();
    /**
     * Parallel to selectedBets with the same keys; onDeselect removes entries from both lists by
     * key.
     */
    List<Map<String,Map<String,View>>> selectedViews = new ArrayList<>();

    /**
     * Each array holds one label; BetPagerAdapter passes it to its page through setLabels, and
     * btBetClick indexes it inside a try block.
     */
    String[] singleLabels = new String[]{"孤番"};
    String[] chainLabels = new String[]{"串角"};
    String[] yearLabels = new String[]{"年念"};
    String[] sizeLabels = new String[]{"大小单双"};

    int tabCount = 4;
    /**
     * Each list receives one row of rate maps per loadRates call; onSelect reads an entry as
     * list.get(line).get(r).
     */
    List<List<Map<String,Object>>> singleRates = new ArrayList<>();
    List<List<Map<String,Object>>> chainRates = new ArrayList<>();
    List<List<Map<String,Object>>> yearRates = new ArrayList<>();
    List<List<Map<String,Object>>> sizeRates = new ArrayList<>();

    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;

    /**
     * Tab callbacks do nothing; page changes come from the left list's click handler.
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
     * Order fixes the page index: 0 to 3 here match the branches in BetPagerAdapter.getItem and
     * onSelect.
     */
    List<String> pageTitles = new ArrayList<String>(){{
        add("孤番");
        add("串角");
        add("年念");
        add("大小单双");
    }};
    /**
     * Mirrors pageTitles one-to-one, with only the first entry selected at start; a list position
     * is also the pager index passed to setCurrentItem.
     */
    List<PlayOption> playOptions = new ArrayList<PlayOption>(){{
        add(new PlayOption(true,"孤番"));
        add(new PlayOption(false,"串角"));
        add(new PlayOption(false,"年念"));
        add(new PlayOption(false,"大小单双"));
    }};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout; binding must follow, because every @BindView field
        // is null until then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the bound views together with the fragment's view.
        unbinder.unbind();
    }

    @Override
    protected void initView() {
        // Paging is driven only through the left list's click handler below.
        vp_content.setNoScroll(true);
        // Rates are loaded before the pager adapter is set, so the lists already hold rows when
        // pages are created.
        loadRates();

        // Total = selection count × stake, and an empty field counts as 0: with 3 selections and
        // "20" the label reads "共 60" followed by the site name.
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold()
                .append(selectedBets.size()*Long.parseLong(!et_input_money.getText().toString().trim().isEmpty()? et_input_money.getText().toString().trim():"0")+"").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2F).setBold().append(" "+App.getInstance().getSiteName()).setBold().create());
        // The adapter shares the playOptions list, so in-place changes show after
        // notifyDataSetChanged.
        OptionAdapter optionAdapter = new OptionAdapter(getContext(), R.layout.pk10_bet_fragment_left_listview,playOptions);
        et_input_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Recomputes the button state and total after every edit, including setText calls from
            // clearBets and addMoney.
            @Override
            public void afterTextChanged(Editable editable) {
                // Enabled only when both factors are positive: zero selections or an empty or "0"
                // field disables it.
                btBet.setEnabled(selectedBets.size()*Long.parseLong(!et_input_money.getText().toString().trim().isEmpty()? et_input_money.getText().toString().trim():"0") > 0);
                tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold()
                        .append(selectedBets.size()*Long.parseLong(!et_input_money.getText().toString().trim().isEmpty()? et_input_money.getText().toString().trim():"0")+"").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2F).setBold().append(" "+App.getInstance().getSiteName()).create());
            }
        });

        lv_left.setAdapter(optionAdapter);
        // Marks only the clicked option as selected, then shows the page with the same index.
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int currentIndex, long l) {
                PlayOption optionModel;
                for (int i = 0; i < playOptions.size(); i++) {
                    // Clicking the already-selected entry stops the loop when it reaches that
                    // index; for index 0 nothing changes, and for index 2 only entries 0 and 1 are
                    // set to false first.
                    if (playOptions.get(i).selected && i == currentIndex)
                        break;
                    optionModel = playOptions.get(i);
                    if (i == currentIndex) {
                        optionModel.setSelected(true);
                        // Removing and re-adding the same object at index i keeps the list order
                        // unchanged.
                        playOptions.remove(i);
                        playOptions.add(i, optionModel);
                    } else {
                        optionModel.setSelected(false);
                        playOptions.remove(i);
                        playOptions.add(i, optionModel);
                    }
                }
                optionAdapter.notifyDataSetChanged();
                vp_content.setCurrentItem(currentIndex);
            }
        });

        // With the limit equal to the page count (4), every page stays attached, so selections on
        // pages not in view survive switching.
        vp_content.setOffscreenPageLimit(pageTitles.size());
        BetPagerAdapter betPagerAdapter = new BetPagerAdapter(getChildFragmentManager(),pageTitles);
        pagerAdapter = betPagerAdapter;
        vp_content.setAdapter(betPagerAdapter);

        et_input_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                new StringBuilder().append("onFocusChange: 状态发生了改变：").append(b);
                // On gaining focus the window is set to resize for the keyboard with the state
                // always hidden, then the calling thread pauses 100 ms.
                if(b){
                    // 此处为得到焦点时的处理内容
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Registered with the activity, so every touch in the activity tries to hide the soft
        // keyboard.
        Az10RoomActivity.TouchListener  listener = new Az10RoomActivity.TouchListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                //点击输入框外部时隐藏软键盘
                if(getActivity() == null){
                    return;
                }

                InputMethodManager imm = (InputMethodManager)  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // getCurrentFocus can return null, and the resulting exception is caught and
                    // printed.
                    try {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };

        ((Az10RoomActivity)getActivity()).addTouchListener(listener);

    }

    /**
     * Resets all selections and the stake, then recomputes the button and label, which come out
     * disabled and 0.
     */
    public void clearBets(){
        selectedBets.clear();
        // Setting the text fires afterTextChanged with selectedBets already empty, so the label
        // shows 0 even before the final update.
        et_input_money.setText("");
        // The adapter is null until initView has run.
        if(pagerAdapter != null)
            for(Az10BetItemFragment itemFragment : pagerAdapter.itemFragments){
                itemFragment.refresh();
            }
        selectedViews.clear();
        btBet.setEnabled(selectedBets.size()*Long.parseLong(!et_input_money.getText().toString().trim().isEmpty()? et_input_money.getText().toString().trim():"0") > 0);
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold()
                .append(selectedBets.size()*Long.parseLong(!et_input_money.getText().toString().trim().isEmpty()? et_input_money.getText().toString().trim():"0")+"").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2F).setBold().append(" "+App.getInstance().getSiteName()).create());
    }

    /**
     * fragment的金额按钮被点击
     */
    private void addMoney(int pos,View v,int amount){
        // The activity is cast to Az10RoomActivity to read its balance view, tvMyMoney.
        DragonRoomActivity az10RoomActivity = (Az10RoomActivity)this.getActivity();
        // The chip with amount 0 copies the whole displayed balance into the field, unless that
        // balance is above maxBet. The balance text is parsed after removing commas, so
        // "12,345.67" becomes 12345.
        if(amount == 0){//全部
            if((long)Double.parseDouble(az10RoomActivity.tvMyMoney.getText().toString().replace(",","")) > maxBet) {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount)+maxBet);
                return;
            }
            et_input_money.setText((long)Double.parseDouble(az10RoomActivity.tvMyMoney.getText().toString().replace(",","")) +"");

        }else {
            // Other chips add to the current per-bet stake, capped at maxBet: a field of 90 plus a
            // 20 chip gives 110, which is refused when maxBet is 100.
            if (Long.parseLong(et_input_money.getText().toString().trim().isEmpty()? "0":et_input_money.getText().toString().trim())+ amount >maxBet) {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount)+maxBet);
                return;
            }

            //选中的数量不足1时，按1个计算
            long num = selectedBets.size()==0?1:selectedBets.size();
            // Balance check for the new stake across all selections: 3 selections, field 50 and a
            // 50 chip need 300.
            long totalMoney = num*(Long.parseLong(et_input_money.getText().toString().trim().isEmpty()? "0":et_input_money.getText().toString().trim()) + amount);
            long myMoney = (long)Double.parseDouble(az10RoomActivity.tvMyMoney.getText().toString().replace(",",""));
            // On a shortfall a dialog is shown whose confirm button opens RechargeActivity, and
            // the field is left unchanged.
            if(totalMoney > myMoney){
                new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                        .setMessage("余额不足，请充值")
                        .setConfirmText("充值")
                        .setConfirmListener(new DialogInterface.OnClickListener(){
                            @Override public void onClick(DialogInterface dialog,int which) {
                                dialog.dismiss();
                                startActivity(new Intent(getActivity(), RechargeActivity.class));
                            }
                        })
                        .show();
                return;
            }

            // Writing the new stake fires the text watcher, which refreshes the total and button.
            et_input_money.setText(Long.parseLong(et_input_money.getText().toString().trim().isEmpty()? "0":et_input_money.getText().toString().trim()) + amount +"");
        }

        // Starts a copy of the clicked chip at the chip's window position and animates it upward;
        // pos is the chip's drawable resource id.
        final ImageView point = (ImageView) v;
        final ImageView iamgeView = new ImageView(getContext());
        iamgeView.setImageResource(pos);
        // 设置imageView的LayoutParams
        iamgeView.setLayoutParams(point.getLayoutParams());
        int[] startLoc = new int[2];
        // 得到起始的坐标
        v.getLocationInWindow(startLoc);
        //要运动的那个view 依据当前的位置进行运动
        flyToTarget(iamgeView,startLoc);
    }

    /**
     * Makes one map per Rate with name, rate and betPhrase, plus colorType under "position" and
     * the row index under "line"; btBetClick reads these keys back.
     */
    public List<Map<String,Object>> buildRateMaps(List<Rates.Rate> rates,int colorType,int position){
        List<Map<String,Object>> mapList = new ArrayList<>();
        Map<String,Object> map;
        for (Rates.Rate rate : rates){
            map = new HashMap<>();
            map.put("name",rate.getAlias());
            map.put("rate",rate.getRate());
            map.put("betPhrase",rate.getBetPhrase());
            map.put("position",colorType);
            map.put("line",position);
            mapList.add(map);
        }
        return mapList;
    }

    public void loadRates(){
        // An exception stops the remaining adds and is only printed, leaving the later lists
        // without a row.
        try {
            singleRates.add(buildRateMaps(((Az10RoomActivity)getActivity()).filterRates(ImmutableList.of("01")),0,0));
            chainRates.add(buildRateMaps(((Az10RoomActivity)getActivity()).filterRates(ImmutableList.of("02")),0,1));
            yearRates.add(buildRateMaps(((Az10RoomActivity)getActivity()).filterRates(ImmutableList.of("03")),0,2));
            sizeRates.add(buildRateMaps(((Az10RoomActivity)getActivity()).filterRates(ImmutableList.of("04")),0,3));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Draws each PlayOption as a title with a dot and a background that depend on its selected
     * flag.
     */
    public class OptionAdapter extends BaseAdapter {
        int resId;
        List<PlayOption> datas ;
        Context context;
        public OptionAdapter(Context context, int resId, List<PlayOption> datas){
            this.resId = resId;
            this.datas = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new view is inflated for every row, and the recycled view argument is not used.
            View itemView = LayoutInflater.from(context).inflate(resId,null);
            View tvPoint = itemView.findViewById(R.id.tv_point);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            LinearLayout llBg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            // Selected: white text and dot on the primary color; otherwise black text, hidden dot
            // and color_1 background.
            if (datas.get(i).selected){
                tvPoint.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(getResources().getColor(R.color.white));
                tvPoint.setBackgroundResource(R.drawable.bg_dot_white);
                llBg.setBackgroundResource(R.color.colorPrimary);
            }else{
                tvPoint.setVisibility(View.INVISIBLE);
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                tvPoint.setBackgroundResource(R.drawable.bg_dot_black);
                llBg.setBackgroundResource(R.color.color_1);
            }
            tvTitle.setText(datas.get(i).getLabel());
            return itemView;
        }
    }

    /**
     * Entry of the left list; the fragment reads selected directly and changes it through
     * setSelected.
     */
    public class PlayOption{
        private boolean selected;
        private String label;

        public PlayOption(boolean selected, String label) {
            this.selected = selected;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Places the view inside the full-window overlay with margins equal to the given window
     * coordinates, so it starts over the source chip.
     */
    private View addViewToGroup(ViewGroup group, View view, int[] localition) {
        int left = localition[0];
        int top = localition[1];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
        group.addView(view);
        return view;
    }
    /**
     * Adds a transparent LinearLayout that fills the decor view, giving the flying view a layer
     * above the whole window.
     */
    private ViewGroup createOverlayLayout() {
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setId(Integer.MAX_VALUE-1);
        linearLayout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(linearLayout);
        return linearLayout;
    }
    /**
     * Runs a 700 ms flight of the view inside a new overlay, then removes the overlay.
     */
    public void flyToTarget(final View view, int[] localition) {
        int addCartAnimTime = 700;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final ViewGroup overlay = createOverlayLayout();
        View movingView = addViewToGroup(overlay,view, localition);

        //位移动画
        TranslateAnimation translateX = new TranslateAnimation(0, (metrics.widthPixels / 2 - localition[0])- DensityUtil2.dp2px(getContext(),20), 0, 0);

        translateX.setInterpolator(new AccelerateInterpolator());
        translateX.setRepeatCount(0);
        translateX.setFillAfter(true);

        // Moves up by half the screen height plus the view's measured height, for example -960 px
        // plus that height on a 1920 px screen.
        TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, -metrics.heightPixels/2 -view.getMeasuredHeight());
        translateY.setInterpolator(new AccelerateInterpolator());
        translateY.setRepeatCount(0);
        translateY.setFillAfter(true);
        //组合动画
        AnimationSet animationSet = new AnimationSet(false);
        // The set does not fill after, so the view's final look is handled in onAnimationEnd.
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateY);
        animationSet.addAnimation(translateX);
        animationSet.setDuration(addCartAnimTime);
        movingView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden first so the copy does not flash back to its start position.
                view.setVisibility(View.GONE);
                final Handler mHandler = new Handler();
                // Posting defers removal until after the animation callback returns; each flight
                // removes only its own overlay.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
                        decorView.removeView(overlay);
                    }
                });

            }
        });

    }

    /**
     * Creates one Az10BetItemFragment per title and records each one in itemFragments.
     */
    class BetPagerAdapter extends FragmentPagerAdapter {

        /**
         * Every fragment returned by getItem is added here, and clearBets refreshes each of them.
         */
        List<Az10BetItemFragment> itemFragments = new ArrayList<>();
        List<String> titles;
        public BetPagerAdapter(FragmentManager fm,List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            Az10BetItemFragment fragment = new Az10BetItemFragment();
            // The page index becomes the fragment's colorType and selects its data, labels and
            // column count: 2, 2, 3 and 2 for pages 0 to 3.
            fragment.setColorType(position);
            if(position==0){
                fragment.setColumnCount(2);
                fragment.setListener(itemListener);
                fragment.setData(singleRates);
                fragment.setLabels(singleLabels);
            }else if(position==1){
                fragment.setColumnCount(2);
                fragment.setListener(itemListener);
                fragment.setData(chainRates);
                fragment.setLabels(chainLabels);
            }else if(position==2){
                fragment.setColumnCount(3);
                fragment.setListener(itemListener);
                fragment.setData(yearRates);
                fragment.setLabels(yearLabels);
            }else if(position==3){
                fragment.setColumnCount(2);
                fragment.setListener(itemListener);
                fragment.setData(sizeRates);
                fragment.setLabels(sizeLabels);
            }
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The page width is the screen width minus 80dp, for example 1080 - 240 = 840 px at
            // density 3.
            fragment.setTotalWidth(dm.widthPixels- DensityUtil2.dp2px(getActivity(),80f));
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
     * itemFragment 某项被选中的事件
     */
    Az10BetItemFragment.BetListener itemListener = new Az10BetItemFragment.BetListener() {
        // Stores a selection reported by a page: position picks the rates list, and line and r
        // pick the row and entry.
        @Override
        public void onSelect(int position, int line,int r,Map<String,View> item) {
            // The same triple gives the same key in onDeselect, for example "2,0,5" for entry 5 of
            // row 0 on page 2.
            String key = HashUtil.hash(position+","+line+","+r);
            Map<String,Map<String,Object>> selectedBet = new HashMap<>();
            if(position==0){
                selectedBet.put(key,singleRates.get(line).get(r));
            }else if(position==1){
                selectedBet.put(key,chainRates.get(line).get(r));
            }else if(position==2){
                selectedBet.put(key,yearRates.get(line).get(r));
            }else if(position==3){
                selectedBet.put(key,sizeRates.get(line).get(r));
            }
            // The entry is appended on each call, and the count used in the totals is the list
            // size.
            selectedBets.add(selectedBet);

            Map<String,Map<String,View>> selectedView = new HashMap<>();
            selectedView.put(key,item);
            selectedViews.add(selectedView);
            long num = Long.parseLong(!et_input_money.getText().toString().trim().isEmpty()? et_input_money.getText().toString().trim():"0");
            btBet.setEnabled(selectedBets.size()*num > 0);
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold()
                    .append(selectedBets.size()*Long.parseLong(!et_input_money.getText().toString().trim().isEmpty()? et_input_money.getText().toString().trim():"0")+"").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2F).setBold().append(" "+App.getInstance().getSiteName()).create());
        }

        @Override
        public void onDeselect(int position, int line,int r,Map<String,View> item) {
            // Removes the first entry with the matching key from each list, then recomputes the
            // button and total.
            String key = HashUtil.hash(position+","+line+","+r);
            for(int i=0;i<selectedBets.size();i++){
                if(selectedBets.get(i).containsKey(key)){
                    selectedBets.remove(i);
                    break;
                }
            }
            for(int i=0;i<selectedViews.size();i++){
                if(selectedViews.get(i).containsKey(key)){
                    selectedViews.remove(i);
                    break;
                }
            }

            long num = Long.parseLong(!et_input_money.getText().toString().trim().isEmpty()? et_input_money.getText().toString().trim():"0");
            btBet.setEnabled(selectedBets.size()*num > 0);
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold()
                    .append(selectedBets.size()*Long.parseLong(!et_input_money.getText().toString().trim().isEmpty()? et_input_money.getText().toString().trim():"0")+"").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2F).setBold().append(" "+App.getInstance().getSiteName()).create());
        }
    };

    /**
     * Checks the balance and the input, then builds one display line and one request map per
     * selection and passes them to placeBet with the count and a total of count × stake.
     */
    @OnClick(R.id.bt_bet)
    public void btBetClick(View view){
        DragonRoomActivity az10RoomActivity = (Az10RoomActivity)this.getActivity();

        // A count of at least 1 is used for the balance check, so 0 selections with a stake of 100
        // are compared as 100.
        long num = selectedBets.size()==0?1:selectedBets.size();
        long totalMoney = num*Long.parseLong(et_input_money.getText().toString().trim().isEmpty()? "0":et_input_money.getText().toString().trim());
        long myMoney = (long)Double.parseDouble(az10RoomActivity.tvMyMoney.getText().toString().replace(",",""));
        if(totalMoney > myMoney){
            new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                    .setMessage("余额不足，请充值")
                    .setConfirmText("充值")
                    .setConfirmListener(new DialogInterface.OnClickListener(){
                        @Override public void onClick(DialogInterface dialog,int which) {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        }
                    })
                    .show();
            return;
        }
    	// The stake is parsed again without the empty-to-"0" fallback, so an empty or non-numeric
    	// field shows the "enter a correct amount" toast and stops here.
    	long singleMoney;
        try{
            singleMoney = Long.parseLong(et_input_money.getText().toString());
        }catch (Exception e){
            ToastUtil.show("请输入正确金额");
            return;
        }
    	// Bets are placed only when at least one entry is selected.
    	if(selectedBets.size()==0){
    		ToastUtil.show("请选择"+getString(R.string.term_started)+"内容");
    		return;
    	}

        // Each selection map holds one entry, so the inner loop writes ss[i] once for each i.
        String[] ss = new String[selectedBets.size()];

    	//调用上层方法下注
        List<Map<String,Object>> infos = new ArrayList<>();
        for(int i=0;i<selectedBets.size();i++){
            Map<String,Map<String,Object>> betMap = selectedBets.get(i);
            Set<Map.Entry<String, Map<String, Object>>> entrySet = betMap.entrySet();
            for (Map.Entry<String, Map<String, Object>> item : entrySet) {
                // These are the ints stored under "position" and "line" by buildRateMaps.
                int colorType = (int)betMap.get(item.getKey()).get("position");
                int position = (int)betMap.get(item.getKey()).get("line");//排
                try {
                    String paramName;
                    if(colorType==0){
                        paramName = singleLabels[position];
                    }else if(colorType==1){
                        paramName = chainLabels[position];
                    }else if(colorType==2){
                        paramName = yearLabels[position];
                    }else if(colorType==3){
                        paramName = sizeLabels[position];
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // A name of "0" is shown as "10": name "3", rate 9.8 and stake 50 give "【 3 】 @9.8
                // * 50".
                String detail = "【 " +(betMap.get(item.getKey()).get("name").equals("0")?"10":betMap.get(item.getKey()).get("name"))+" 】"+" @"+betMap.get(item.getKey()).get("rate")+" * "+singleMoney;
                ss[i] = detail;


                Map<String,Object> tempTb = new HashMap<>();
                tempTb.put("betPhrase",betMap.get(item.getKey()).get("betPhrase"));
                // The amount is sent as a string, equal to the same per-bet stake for every
                // selection.
                tempTb.put("betAmount",String.valueOf(singleMoney));
                infos.add(tempTb);
            }
        }

        ((Az10RoomActivity)getActivity()).placeBet(ss,selectedBets.size(),selectedBets.size()*singleMoney,infos);

    }


    @OnClick(R.id.bt_clear)
    public void btClearClick(View view){
        // Shares the reset logic with hiddenPk10Bet.
        this.clearBets();
    }

    /**
     * Limits set through these setters; maxBet caps the stake that addMoney writes.
     */
    private double maxBet,minBet;
    public void setMaxBet(double maxBet){
        this.maxBet = maxBet;
    }
    public void setMinBet(double minBet){
        this.minBet = minBet;
    }

    @OnClick(R.id.hiddenPk10Bet)
    public void hiddenPk10Bet(){
        // Selections are cleared before the activity hides the panel.
        clearBets();
        ((Az10RoomActivity)this.getActivity()).hideBetPanel();
    }
    @OnClick({R.id.iv_money1,R.id.iv_money20,R.id.iv_money5,R.id.iv_money100,R.id.iv_money500,R.id.iv_money3k,R.id.iv_money5k,R.id.iv_moneysh})
    public void onViewClickedMoneys(View view) {
        // The previous chip is moved back to its place and given its normal image before the new
        // one is marked.
        if(selectedMoneyView!=null){
            selectedMoneyView.setTranslationY(0);
            switch (selectedMoneyView.getId()) {
                case R.id.iv_money1:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money1);
                    break;
                case R.id.iv_money100:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money100);
                    break;
                case R.id.iv_money20:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money20);
                    break;
                case R.id.iv_money3k:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money3k);
                    break;
                case R.id.iv_money5:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money5);
                    break;
                case R.id.iv_money500:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money500);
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
        selectedMoneyView = (ImageView)view;
        // The chosen chip is raised by 10 px and keeps that offset until another chip is clicked.
        view.setTranslationY(-10);
        // Chip values: iv_money1 10, iv_money5 50, iv_money20 20, iv_money100 100, iv_money500
        // 500, iv_money3k 3000, iv_money5k 5000, and iv_moneysh 0, which takes the whole balance
        // in addMoney.
        int amount = 1;
        int pos;
        switch (view.getId()) {
            case R.id.iv_money1:
                pos = R.drawable.room_slc_money1;
                amount = 10;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money1_on);
                break;
            case R.id.iv_money100:
                pos = R.drawable.room_slc_money100;
                amount = 100;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money100_on);
                break;
            case R.id.iv_money20:
                pos = R.drawable.room_slc_money20;
                amount = 20;
                break;
            case R.id.iv_money3k:
                pos = R.drawable.room_slc_money3k;
                amount = 3000;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money3k_on);
                break;
            case R.id.iv_money5:
                pos = R.drawable.room_slc_money5;
                amount = 50;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money5_on);
                break;
            case R.id.iv_money500:
                pos = R.drawable.room_slc_money500;
                amount = 500;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money500_on);
                break;
            case R.id.iv_money5k:
                pos = R.drawable.room_slc_money5k;
                amount = 5000;
                selectedMoneyView.setImageResource(R.drawable.room_slc_money5k_on);
                break;
            case R.id.iv_moneysh:
                pos = R.drawable.room_slc_moneysh;
                amount = 0;
                selectedMoneyView.setImageResource(R.drawable.room_slc_moneysh_on);
                break;
            // An unknown id adds 1 with the iv_money1 image.
            default:
                pos = R.drawable.room_slc_money1;
                break;
        }
        addMoney(pos,view,amount);
    }

}
