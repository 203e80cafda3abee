/*
 * Drives a betting panel shown inside a room activity: a ViewPager of item fragments shows the bet
 * options, and each one the user toggles comes back through betCallback and is stored in betList
 * and betViewList under a key built from its display type, row and item index. The stake comes
 * from et_input_money, typed in or raised with chip buttons, and the "共" label shows the number of
 * selections times that stake. Balances are read by parsing the activity's tvMyMoney text. The bet
 * button checks balance and selection, then hands the lines, count, total and per-bet
 * phrase/amount maps to the activity's updateFragmentResult.
 */
package com.obvenia.im.ui.rooms.fragment.dgdj;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import android.widget.FrameLayout;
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
import com.obvenia.im.ui.rooms.activity.DGDJRoomActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.SmileAlertDialog;
import app.helper.DensityUtil2;
import app.helper.HashUtil;
import app.helper.SpanTextBuilder;
import app.misc.ToastUtil;

public class DGDJBetFragment extends SimpleFragment implements TabLayout.OnTabSelectedListener {


    /**
     * The views below are bound by ButterKnife in onCreateView and released in onDestroyView, so
     * they are usable only between those two calls.
     */
    @BindView(R.id.et_input_money)
    EditText et_input_money;
    @BindView(R.id.iv_money1)
    ImageView ivMoney1;
    @BindView(R.id.bt_bet)
    Button btBet;
    @BindView(R.id.lv_left)
    ListView lv_left;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;

    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;

    /**
     * Chip that is currently raised and shows its "_on" image; null until the first chip click, so
     * the restore step in onViewClickedMoneys is skipped on that click.
     */
    ImageView selectedMoneyView;

    Unbinder unbinder;

    /**
     * Upper limit checked by applyQuickBet against the stake a chip would produce; it stays 0
     * until setMaxBet is called, and while it is 0 any chip with a value above zero is rejected
     * with a toast.
     */
    private double maxBet;
    private double minBet;
    /**
     * 保存{[投注类型,赔率下标,括号内下标]=选项内容}
     */
    List<Map<String, Map<String, Object>>> betList = new ArrayList<>();

    /**
     * 保存选中项
     */
    List<Map<String, Map<String, View>>> betViewList = new ArrayList<>();

    /**
     * Each of these name arrays is handed to the item fragment of the matching page (0, 1, 2) in
     * BetPagerAdapter.getItem.
     */
    String[] sideNames = {"两面"};

    String[] singleDigitNames = {"单点数字"};

    String[] specialNames = {"波色", "极值", "特殊"};




    /**
     * Column counts passed to the item fragment of page 0, 1 and 2 respectively.
     */
    int sideLineCount = 4;

    int digitLineCount = 5;

    int specialLineCount = 5;

    private BetPagerAdapter pagerAdapter;


    /**
     * 所有两面赔率数据
     */
    List<List<Map<String, Object>>> sideRates = new ArrayList<>();

    /**
     * 所有单点数字 赔率数据
     */
    List<List<Map<String, Object>>> digitRates = new ArrayList<>();

    /**
     * 所有特殊数据
     */
    List<List<Map<String, Object>>> specialRates = new ArrayList<>();

    /**
     * Read only by betCallback for display types 3 and 4; the pager in this class builds pages
     * with display types 0 to 2.
     */
    List<List<Map<String, Object>>> extraRates1 = new ArrayList<>();

    List<List<Map<String, Object>>> extraRates2 = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView because the inflated view comes from the base
        // class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings once the view is torn down; touching a bound field after
        // this point is not allowed.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk10_bet;
    }

    @Override
    protected void initView() {

        // The left tab list is still wired up below but stays hidden, so pages change only through
        // code calling setCurrentItem.
        lv_left.setVisibility(View.GONE);

        // Pins the fragment's root to 300 dp and to the bottom of its container; the cast below
        // requires the parent to hand out FrameLayout.LayoutParams, otherwise it throws
        // ClassCastException.
        ViewGroup.LayoutParams layoutParams1 = getView().getLayoutParams();
        layoutParams1.height = DensityUtil2.dp2px(getContext(), 300);
        ((FrameLayout.LayoutParams) layoutParams1).gravity = Gravity.BOTTOM;
        getView().setLayoutParams(layoutParams1);


        // Swiping is turned off, so the page only changes through setCurrentItem.
        vp_content.setNoScroll(true);
        // Runs before the pager adapter is created, so the page fragments are built from rate
        // lists that have already been loaded.
        loadRates();

        // Total shown is selections times stake, with an empty field counted as 0; for example 3
        // selections and a stake of "20" give "共 60" followed by the money unit.
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append((betList.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getMoneyUnit()).setBold().create());


        // tabItems is declared further down, but instance initializers run during construction, so
        // the list is already filled here.
        TabListAdapter tabListAdapter = new TabListAdapter(getContext(), R.layout.pk10_bet_fragment_left_listview, tabItems);

        et_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables betting only when the product is above zero, that is, at least one
                // selection and a non-zero stake.
                btBet.setEnabled((betList.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0);
                tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append((betList.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getMoneyUnit()).create());

            }
        });

        lv_left.setAdapter(tabListAdapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks only the clicked row as selected; if the loop reaches the clicked row
                // while it is already selected it stops there. Removing and re-adding at index j
                // keeps the list order unchanged.
                for (int j = 0; j < tabItems.size(); j++) {
                    if (tabItems.get(j).selected) {
                        if (j == i) {
                            break;
                        }
                    }

                    BetTab bet = tabItems.get(j);
                    if (j == i) {
                        bet.setSelected(true);
                        tabItems.remove(j);
                        tabItems.add(j, bet);
                    } else {
                        bet.setSelected(false);
                        tabItems.remove(j);
                        tabItems.add(j, bet);
                    }
                }
                // The adapter redraws from the updated flags, and then the pager moves to the page
                // with the same index.
                tabListAdapter.notifyDataSetChanged();
                vp_content.setCurrentItem(i);
            }
        });


        // Keeping as many offscreen pages as there are titles keeps every page alive, so getItem
        // runs once per page and pagerAdapter.fragments ends up holding all of them.
        vp_content.setOffscreenPageLimit(pageTitles.size());
        pagerAdapter = new BetPagerAdapter(getChildFragmentManager(), pageTitles);
        vp_content.setAdapter(pagerAdapter);

        et_input_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // When the stake field gains focus, the window is set to resize for the
                    // keyboard while hiding the keyboard when the window is shown; the sleep below
                    // then blocks the calling thread for 100 ms.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Registered with the host activity, which must be a DGDJRoomActivity for the cast at the
        // end of initView; every dispatched touch tries to close the keyboard.
        DGDJRoomActivity.TouchListener listener = new DGDJRoomActivity.TouchListener() {
            @Override
            public void onDispatchTouch(MotionEvent event) {
                // The touch callback can arrive when getActivity() returns null, so it returns
                // early before using it.
                if (getActivity()==null){
                    return;
                }
                // 隐藏键盘
                InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //获取当前依附的Activity中具有焦点的view
                if (mInputMethodManager != null) {
                    // When no view has focus this is null, so getWindowToken throws; the catch
                    // below absorbs that case.
                    View currentFocus = getActivity().getCurrentFocus();
                    try {
                        mInputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        ((DGDJRoomActivity) getActivity()).addTouchListener(listener);

    }

    /**
     * Double-brace initialization creates an anonymous ArrayList subclass; the three titles set
     * the page count and must stay in the same order as the display-type branches in getItem.
     */
    List<String> pageTitles = new ArrayList<String>() {{
        add("两面");
        add("单点数字");
        add("特殊玩法");
    }};


    /**
     * Starts with the first tab selected to match the pager's initial page 0.
     */
    List<BetTab> tabItems = new ArrayList<BetTab>() {{
        add(new BetTab(true, "两面"));
        add(new BetTab(false, "单点数字"));
        add(new BetTab(false, "特殊玩法"));
    }};


    /**
     * Builds one DGDJBetItemFragment per page and configures it from the page index.
     */
    class BetPagerAdapter extends FragmentPagerAdapter {

        List<String> titles;

        /**
         * Records every fragment built by getItem so that clearBets can call refresh on each of
         * them.
         */
        List<DGDJBetItemFragment> fragments = new ArrayList<>();

        public BetPagerAdapter(androidx.fragment.app.FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            DGDJBetItemFragment fragment = new DGDJBetItemFragment();

            // The page index doubles as displayType, which the item fragment reports back in
            // betCallback to choose the rate list.
            fragment.setDisplayType(position);
            if (position == 0) {
                fragment.setColumns(sideLineCount);
                fragment.setBetListener(betCallback);
                fragment.setRows(sideRates);
                fragment.setItemNames(sideNames);
            } else if (position == 1) {
                fragment.setColumns(digitLineCount);
                fragment.setBetListener(betCallback);
                fragment.setRows(digitRates);
                fragment.setItemNames(singleDigitNames);
            } else if (position == 2) {
                fragment.setColumns(specialLineCount);
                fragment.setBetListener(betCallback);
                fragment.setRows(specialRates);
                fragment.setItemNames(specialNames);
            }


            // The item fragment gets the full screen width in pixels, read from the activity's
            // default display.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            fragment.setWidth(displayMetrics.widthPixels);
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
     * Receives toggles from the item fragments and keeps betList, betViewList, the bet button and
     * the total label in step.
     */
    DGDJBetItemFragment.BetListener betCallback = new DGDJBetItemFragment.BetListener() {
        @Override
        public void onBetSelected(int displayType, int positionInRates, int betItemAlias, Map<String, View> view) {
            // The key is the hash of a string such as "0,2,5" (display type, row in the rate list,
            // item in that row); deselection looks up the same key.
            String hash = HashUtil.hash(displayType + "," + positionInRates + "," + betItemAlias);


            Map<String, Map<String, Object>> map = new HashMap<>();
            if (displayType == 0) {
                // For example displayType 0, positionInRates 0 and betItemAlias 3 store the fourth
                // map of sideRates' first row. An index outside the lists throws
                // IndexOutOfBoundsException, and a displayType above 4 stores an empty map.
                map.put(hash, sideRates.get(positionInRates).get(betItemAlias));
            } else if (displayType == 1) {
                map.put(hash, digitRates.get(positionInRates).get(betItemAlias));
            } else if (displayType == 2) {
                map.put(hash, specialRates.get(positionInRates).get(betItemAlias));
            } else if (displayType == 3) {
                map.put(hash, extraRates1.get(positionInRates).get(betItemAlias));
            } else if (displayType == 4) {
                map.put(hash, extraRates2.get(positionInRates).get(betItemAlias));
            }

            // Both lists get one single-key map for each toggle and are appended in the same
            // order, so index i refers to the same selection in both.
            betList.add(map);

            Map<String, Map<String, View>> viewMap = new HashMap<>();
            viewMap.put(hash, view);
            betViewList.add(viewMap);
            btBet.setEnabled((betList.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0);

            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append((betList.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getMoneyUnit()).create());
        }

        @Override
        public void onBetDeselected(int displayType, int positionInRates, int betItemAlias, Map<String, View> view) {
            String hash = HashUtil.hash(displayType + "," + positionInRates + "," + betItemAlias);
            // Only the first entry with the key is removed; if the same key was added twice, one
            // copy is left behind.
            for (int i = 0; i < betList.size(); i++) {
                if (betList.get(i).containsKey(hash)) {
                    betList.remove(i);
                    break;
                }
            }

            for (int i = 0; i < betViewList.size(); i++) {
                if (betViewList.get(i).containsKey(hash)) {
                    betViewList.remove(i);
                    break;
                }
            }
            btBet.setEnabled((betList.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0);
            tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append((betList.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getMoneyUnit()).create());
        }
    };

    /**
     * Empties the selection and the stake, then asks every created page to refresh itself.
     */
    public void clearBets() {
        betList.clear();

        // setText fires afterTextChanged, which already recomputes the button and label from the
        // now empty betList.
        et_input_money.setText("");

        if (pagerAdapter != null) {
            for (DGDJBetItemFragment pk10BetItemFragment : pagerAdapter.fragments) {
                pk10BetItemFragment.refresh();
            }
        }
        betViewList.clear();

        // With an empty list and stake the product is 0, so the bet button ends up disabled and
        // the label reads "共 0".
        btBet.setEnabled((betList.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) > 0);
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ").setBold().append((betList.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim())) + "").setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary)).setProportion(1.2f).setBold().append(" " + App.getInstance().getMoneyUnit()).create());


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
     * Draws the rows of the left tab list from the shared tabItems list, so changes made in
     * onItemClick show after notifyDataSetChanged.
     */
    public class TabListAdapter extends BaseAdapter {

        int layoutRes;

        List<BetTab> items;

        Context context;

        public TabListAdapter(Context context, int layoutRes, List<BetTab> items) {
            this.layoutRes = layoutRes;
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call and the recycled view is not reused.
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            View tvPoint = view.findViewById(R.id.tv_point);
            TextView tvTitle = view.findViewById(R.id.tv_title);

            LinearLayout linearLayout = view.findViewById(R.id.ll_bg);
            // The selected row gets a white title, a visible white dot and the primary-color
            // background; the other rows get a black title, a hidden dot and color_1.
            if (items.get(i).selected) {
                tvPoint.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(getResources().getColor(R.color.white));
                tvPoint.setBackgroundResource(R.drawable.bg_dot_white);
                linearLayout.setBackgroundResource(R.color.colorPrimary);
            } else {
                tvPoint.setVisibility(View.INVISIBLE);
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                tvPoint.setBackgroundResource(R.drawable.bg_dot_black);
                linearLayout.setBackgroundResource(R.color.color_1);
            }

            tvTitle.setText(items.get(i).getTitle());

            return view;
        }
    }

    /**
     * Title and selected flag for one row of the tab list; selected is read directly by the
     * adapter and by onItemClick.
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

    @OnClick({R.id.bt_clear})
    public void btClearClick(View view) {
        clearBets();
    }

    /**
     * Turns each rate into a map with the keys name, rate and betPhrase plus the two indexes; for
     * example index 0 and i 0 store "position"=0 and "line"=0, which btBetClick later reads back.
     */
    public List<Map<String, Object>> buildRateMaps(List<Rates.Rate> rates, int index, int i) {

        List<Map<String, Object>> results = new ArrayList<>();
        for (Rates.Rate rate : rates) {
            Map<String, Object> m = new HashMap<>();
            m.put("name", rate.getAlias());
            m.put("rate", rate.getRate());
            m.put("betPhrase", rate.getBetPhrase());
            m.put("position", index);
            m.put("line", i);
            results.add(m);
        }
        return results;
    }



    /**
     * Loads the activity's rates as a single row of sideRates; if getActivity is not a
     * DGDJRoomActivity or getRates throws, the exception is printed and sideRates stays as it was.
     */
    public void loadRates() {
        try {
            sideRates.add(buildRateMaps(((DGDJRoomActivity) getActivity()).getRates(), 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.bt_bet)
    public void btBetClick(View view) {
        // The cast to DGDJRoomActivity has to succeed; assigning it to DragonRoomActivity compiles
        // only because DGDJRoomActivity is a DragonRoomActivity.
        DragonRoomActivity activity = (DGDJRoomActivity) getActivity();
        // Balance check with at least one selection counted: 2 selections at stake 300 need 600,
        // and a balance text of "1,234.56" becomes 1234 once the commas are removed and the value
        // is truncated, so the check passes. Otherwise a recharge dialog opens.
        if ((betList.size() == 0 ? 1 : betList.size())* Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""))) {
            new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                    .setMessage("余额不足，请充值").setConfirmText("充值").setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                }
            }).show();
            return;
        }
        long currentBet;
        try {
            // The untrimmed text is parsed here, so an empty field, which passed the balance check
            // as 0, ends up in the toast branch.
            currentBet = Long.parseLong(et_input_money.getText().toString());
        }catch (Exception ignored){
            ToastUtil.show("请输入正确金额");
            return;
        }


        // A stake alone is not enough; at least one option must be selected.
        if (betList.size()==0){
            ToastUtil.show("请选择"+getString(R.string.term_started)+"内容");
            return;
        }
        String[] text = new String[betList.size()];
        List<Map<String,Object>> bets=new ArrayList<>();
        for (int i = 0; i < betList.size(); i++) {

            // Each betList element holds exactly one entry, so text[i] is written once per
            // selection.
            for (Map.Entry<String, Map<String, Object>> entry : betList.get(i).entrySet()) {

                int displayType = (Integer) entry.getValue().get("position");
                int betItemAlias = (Integer) entry.getValue().get("line");

                // A name A with rate 2 and stake 10 produces the line "【 A 】 @2 * 10".
                text[i] = "【 " + entry.getValue().get("name") + " 】 @" + entry.getValue().get("rate") + " * " + currentBet;

                Map<String,Object> map=new HashMap<>();
                map.put("betPhrase",entry.getValue().get("betPhrase"));
                // The amount is passed on as a String and is the same for every selection.
                map.put("betAmount",currentBet+"");
                bets.add(map);
            }

        }




        ((DGDJRoomActivity) getActivity()).updateFragmentResult(text, betList.size(), currentBet * betList.size(),bets);
    }

    public void setMaxBet(double maxBet) {
        this.maxBet = maxBet;
    }

    public void setMinBet(double minBet) {
        this.minBet = minBet;
    }

    /**
     * Tapping the top strip clears the selection before asking the activity to hide the panel, so
     * the panel always reopens empty.
     */
    @OnClick(R.id.ll_top)
    public void hiddenPk10Bet() {
        clearBets();
        ((DGDJRoomActivity) getActivity()).hideBetPanel();
    }

    /**
     * Chip click: lowers the previously raised chip and restores its image, raises the new one,
     * and adds the chip's value to the stake through applyQuickBet.
     */
    @OnClick({R.id.iv_moneysh, R.id.iv_money20, R.id.iv_money1, R.id.iv_money100, R.id.iv_money5,R.id.iv_money500,R.id.iv_money5k,R.id.iv_money3k})
    public void onViewClickedMoneys(View view) {
        if (selectedMoneyView != null) {
            // Resetting the translation puts the old chip back in line before the new chip is
            // raised by 10 px.
            selectedMoneyView.setTranslationY(0);
            switch (selectedMoneyView.getId()) {
                case R.id.iv_moneysh:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_moneysh);
                    break;
                case R.id.iv_money20:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money20);
                    break;
                case R.id.iv_money1:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money1);
                    break;
                case R.id.iv_money100:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money100);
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
                case R.id.iv_money3k:
                    selectedMoneyView.setImageResource(R.drawable.room_slc_money3k);
                    break;
            }
        }
        selectedMoneyView = (ImageView) view;
        view.setTranslationY(-10);


        // moneyNum is the amount the chip adds, and backId is the image used for the flying copy;
        // the values come from this switch, not from the view ids, so iv_money1 adds 10 and
        // iv_money5 adds 50.
        int moneyNum = 1;
        int backId = R.drawable.room_slc_moneysh;
        switch (view.getId()) {
            case R.id.iv_moneysh:
                // A value of 0 tells applyQuickBet to use the whole balance instead of adding to
                // the stake.
                moneyNum = 0;
                ((ImageView) view).setImageResource(R.drawable.room_slc_moneysh_on);
                break;
            case R.id.iv_money20:
                moneyNum = 20;
                backId = R.drawable.room_slc_money20;
                break;
            case R.id.iv_money1:
                moneyNum = 10;
                ((ImageView) view).setImageResource(R.drawable.room_slc_money1_on);
                backId = R.drawable.room_slc_money1;
                break;
            case R.id.iv_money100:
                moneyNum = 100;
                ((ImageView) view).setImageResource(R.drawable.room_slc_money100_on);
                backId = R.drawable.room_slc_money100;
                break;
            case R.id.iv_money5:
                moneyNum = 50;
                ((ImageView) view).setImageResource(R.drawable.room_slc_money5_on);
                backId = R.drawable.room_slc_money5;
                break;

            case R.id.iv_money500:
                moneyNum = 500;
                ((ImageView) view).setImageResource(R.drawable.room_slc_money500_on);
                backId = R.drawable.room_slc_money500;
                break;
            case R.id.iv_money5k:
                moneyNum = 5000;
                ((ImageView) view).setImageResource(R.drawable.room_slc_money5k_on);
                backId = R.drawable.room_slc_money5k;
                break;
            case R.id.iv_money3k:
                moneyNum = 3000;
                ((ImageView) view).setImageResource(R.drawable.room_slc_money3k_on);
                backId = R.drawable.room_slc_money3k;
                break;
            default:
                backId = R.drawable.room_slc_money1;
                break;
        }

        // Validation and the fly-to-list animation both happen in applyQuickBet; the chip stays
        // raised even when the amount is rejected there.
        applyQuickBet(backId, view, moneyNum);

    }

    /**
     * 获取当前的根视图，添加一个透明的覆盖层，覆盖层用来显示动画用的金币数量控件
     */
    private ViewGroup createOverlayLayer() {
        // Adds a new full-size transparent layer to the window's decor view on each call;
        // animateToBetList removes it after the animation ends.
        ViewGroup rootLayout = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout roomPanel = new LinearLayout(getContext());
        roomPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        roomPanel.setId(Integer.MAX_VALUE - 1);
        roomPanel.setBackgroundResource(android.R.color.transparent);
        rootLayout.addView(roomPanel);

        return roomPanel;
    }

    /**
     * 在覆盖层上添加一个动画的金币数量控件
     */
    private View addViewWithMargins(ViewGroup overLayer, View view, int[] locationsss) {
        // Margins are taken from window coordinates, so the copy appears over the original chip
        // because the layer sits in the decor view at the window origin.
        int leftx_mar = locationsss[0];
        int topy_mar = locationsss[1];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = leftx_mar;
        layoutParams.topMargin = topy_mar;
        view.setLayoutParams(layoutParams);
        overLayer.addView(view);
        return view;
    }

    /**
     * 执行居下按钮加号数量控件展示动画
     */
    public void animateToBetList(View controller, int[] locationsss) {
        // The flying copy moves across the layer toward the horizontal centre and upward at the
        // same time, then the layer is removed.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        final ViewGroup overLayer = createOverlayLayer();

        final View downNum = addViewWithMargins(overLayer, controller, locationsss);


        // Integer division on the width; for example a 1080 px screen, a chip at x=100 and 20 dp
        // equal to 60 px give 540 − 100 − 60 = 380 px to the right.
        float translationX = dm.widthPixels / 2 - locationsss[0] - DensityUtil2.dp2px(getContext(), 20);
        TranslateAnimation ta1 = new TranslateAnimation(0.0f, translationX, 0.0f, 0.0f);
        ta1.setInterpolator(new AccelerateInterpolator());
        ta1.setRepeatCount(0);
        ta1.setFillAfter(true);


        // Moves up by half the screen height plus the copy's measured height, which is 0 if the
        // copy has not been measured yet.
        TranslateAnimation ta2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, -dm.heightPixels / 2 - controller.getMeasuredHeight());
        ta2.setInterpolator(new AccelerateInterpolator());
        ta2.setRepeatCount(0);
        ta2.setFillAfter(true);


        // Passing false lets each translation keep its own accelerating interpolator; both run
        // together for 700 ms, and setFillAfter(false) on the set means the final position is not
        // held.
        AnimationSet as = new AnimationSet(false);
        as.setFillAfter(false);
        as.addAnimation(ta2);
        as.addAnimation(ta1);
        as.setDuration(700);
        downNum.startAnimation(as);

        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Makes sure the copy is visible while the animation runs.
                controller.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Hiding the copy at the end keeps it from jumping back into place before its
                // layer is removed.
                controller.setVisibility(View.GONE);

                // The overlay is removed in a later message rather than inside the animation
                // callback. If getActivity() returns null by then, that line throws.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup rootLayout = (ViewGroup) getActivity().getWindow().getDecorView();
                        rootLayout.removeView(overLayer);
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Turns a chip tap into a new stake: i is the chip value, backId the image for the flying copy
     * and view the tapped chip.
     */
    private void applyQuickBet(int backId, View view, int i) {
        DragonRoomActivity activity = (DGDJRoomActivity) getActivity();


        if (i == 0) {
            // Full-balance chip: the truncated balance is compared with maxBet; with a balance of
            // 800 and maxBet 500 a toast is shown and nothing changes, otherwise the field is set
            // to the balance.
            if ((long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", "")) > maxBet) {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBet);
                return;
            } else {
                et_input_money.setText((long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", "")) + "");
            }

        } else {
            // Other chips add to the current stake; with "50" in the field and a chip of 100 the
            // new stake is 150, which is rejected if maxBet is below 150.
            long currentBet = Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim());
            if (currentBet + i > maxBet) {
                ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBet);
                return;
            }

            // The balance check assumes at least one selection so it still applies before anything
            // is chosen; 150 × 3 selections = 450 must not exceed the truncated balance.
            int target=betList.size()==0?1:betList.size();


            if ((currentBet + i )*target  > (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""))) {
                new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
                        .setMessage("余额不足，请充值").setConfirmText("充值").setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(getActivity(), RechargeActivity.class));
                    }
                }).show();
                return;
            }

            // Writing the field fires the TextWatcher, which updates the bet button and the total
            // label.
            et_input_money.setText(String.valueOf(currentBet + i));
        }


        ImageView controller = (ImageView) view;
        // The copy borrows the chip's layout params and starts at the chip's window position, so
        // the animation starts on top of the tapped chip.
        ImageView cp = new ImageView(getContext());

        cp.setImageResource(backId);
        ViewGroup.LayoutParams lp = controller.getLayoutParams();

        cp.setLayoutParams(lp);
        int[] locationsss = new int[2];
        view.getLocationInWindow(locationsss);
        animateToBetList(cp, locationsss);
    }


}
