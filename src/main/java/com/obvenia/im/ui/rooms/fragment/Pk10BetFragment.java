/*
 * Builds the PK10 betting panel inside the room screen: a left tab list switches a five-page pager
 * of Pk10BetItemFragment pages, and loadRates fills each page's rate table from rates filtered by
 * type codes through Pk10RoomActivity. Pages report taps to betListener, which keeps selectedBets
 * and selectedBetViews in step under a hash of page, row and column. Every change recomputes the
 * total as bet count times the per-bet amount typed in et_input_money. Chip buttons add to that
 * amount within maxBetAmount and the balance shown by the activity, and fly a copy of the chip
 * across a temporary overlay. btBetClick checks the balance, then turns the selection into display
 * strings and bet maps for sendCarResult.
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
import android.view.Window;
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
import com.obvenia.im.base.SimpleFragment;
import com.obvenia.im.model.bean.LotteryJoinMessageBean;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.main.view.NoScrollViewPager;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.Pk10RoomActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;

import app.dialog.SmileAlertDialog;
import app.helper.DensityUtil2;
import app.helper.HashUtil;
import app.helper.SpanTextBuilder;
import app.misc.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室 - PK 10 - 投注界面
 */
public class Pk10BetFragment extends SimpleFragment implements TabLayout.OnTabSelectedListener {

  /**
   * Paging by swipe is switched off in initView, so pages change only through the left list.
   */
  @BindView(R.id.vp_content)
  NoScrollViewPager vp_content;
  /**
   * Left column of tab titles; its clicks choose the pager page with the same index.
   */
  @BindView(R.id.lv_left)
  ListView lv_left;
  @BindView(R.id.iv_money1)
  ImageView ivMoney1;
  private BetPagerAdapter pagerAdapter;
  /**
   * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the bound
   * views.
   */
  Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binds the @BindView fields and @OnClick handlers to the inflated view; all later code
    // depends on these fields being set.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinds after the view is torn down, so the bound view fields must not be used once this
    // fragment has no view.
    unbinder.unbind();
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_pk10_bet;
  }

  @BindView(R.id.bt_bet)
  Button btBet;
  @BindView(R.id.et_input_money)
  EditText et_input_money;// 下注金额
  @BindView(R.id.tv_select_num)
  TextView tv_select_num;// 下注金额

  // 最大投注额
  private double maxBetAmount;

  // 次注限制
  private double secondBetLimit;

  @Override
  protected void initView() {
    // Disables swiping so the page shown always matches the tab highlighted in lv_left.
    vp_content.setNoScroll(true);
    // For one package name the confirm button reads a different label; all other builds keep the
    // layout text.
    if (getContext().getApplicationInfo().packageName.equals("com.obvenia.lhgj")) {
      btBet.setText("投票");
    }
    // Five left tabs in the same order as the pager pages, with the first one selected to match
    // page 0.
    leftItems = new ArrayList<LeftTabItem>() {
      {
        add(new LeftTabItem(true, "两面"));
        add(new LeftTabItem(false, "1~5名"));
        add(new LeftTabItem(false, "6-10名"));
        add(new LeftTabItem(false, "冠亚和"));
        add(new LeftTabItem(false, "组合"));
      }
    };
    // The rate tables must exist before the pager adapter is created below, because getItem hands
    // them to each page.
    loadRates();
    // 初始化已选金额
    {
      // Shows the starting total, which is bet count times amount; an empty input counts as 0, so
      // this starts at 0.
      tv_select_num.setText(SpanTextBuilder.getBuilder("共 ")
            .setBold()
            .append(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + "")
            .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
            .setProportion(1.2f)
            .setBold()
            .append(" " + App.getInstance().getSiteName())
            .create());
    }
    // The adapter shares the leftItems list, so changing selected flags and calling
    // notifyDataSetChanged repaints the tabs.
    LeftListAdapter adapter = new LeftListAdapter(getContext(), R.layout.pk10_bet_fragment_left_listview, leftItems);

    et_input_money.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The confirm button is enabled only when count times amount is above zero; for example 3
        // bets at 20 gives 60 and enables it, while no bets or an empty amount gives 0 and
        // disables it.
        btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);

        // 更新已选金额
        tv_select_num.setText(SpanTextBuilder.getBuilder("共 ")
              .setBold()
              .append(selectedBets.size() * Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + "")
              .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
              .setProportion(1.2f)
              .setBold()
              .append(" " + App.getInstance().getSiteName())
              .create());
      }
    });
    // Selection in leftItems is a flag on each item, and getView styles each row by that flag.
    lv_left.setAdapter(adapter);
    lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Walks every tab, setting only the clicked one as selected; if the clicked tab is already
        // selected the loop stops at it, so a second click on the current tab changes nothing.
        for (int i = 0; i < leftItems.size(); i++) {
          if (leftItems.get(i).selected && i == position) {
            break;
          }
          LeftTabItem item = leftItems.get(i);
          if (i == position) {
            item.setSelected(true);
            // Removing and re-adding at the same index puts the same item back in place, so the
            // list order stays unchanged.
            leftItems.remove(i);
            leftItems.add(i, item);
          } else {
            item.setSelected(false);
            leftItems.remove(i);
            leftItems.add(i, item);
          }
        }
        adapter.notifyDataSetChanged();
        // The left list index is used directly as the pager page index, so both lists must keep
        // the same order.
        vp_content.setCurrentItem(position);
      }
    });

    // A limit of five with five pages keeps every page created, so pagerAdapter.fragments can hold
    // all pages for clearBets to refresh.
    vp_content.setOffscreenPageLimit(tabTitles.size());
    // Child fragment manager ties the pages' lifecycle to this fragment rather than to the
    // activity.
    pagerAdapter = new Pk10BetFragment.BetPagerAdapter(getChildFragmentManager(), tabTitles);
    vp_content.setAdapter(pagerAdapter);
    et_input_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // On focus, the window is set to resize for the keyboard, then the UI thread pauses for
          // 100 ms.
          getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
          try {
            Thread.sleep(100);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    });
    // 触摸房间界面时收起软键盘
    Pk10RoomActivity.TouchListener touchListener = new Pk10RoomActivity.TouchListener() {
      @Override
      public void onTouch(MotionEvent event) {
        // The touch callback can arrive after this fragment is detached, when getActivity() is
        // null.
        if (getActivity() == null) {
          return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
          try {
            // When no view has focus getCurrentFocus returns null, and the resulting exception is
            // caught and printed here.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    };
    ((Pk10RoomActivity) getActivity()).setTouchListener(touchListener);
  }

  /**
   * 清空下注
   */
  public void clearBets() {
    // Resets the selection first, so the text watcher fired by the next setText computes a total
    // of zero.
    selectedBets.clear();
    et_input_money.setText("");
    if (pagerAdapter != null) {
      // Each recorded page redraws its bet cells, which clears their selected look.
      for (Pk10BetItemFragment f: pagerAdapter.fragments) {
        f.refreshBetViews();
      }
    }
    // The view list is cleared after the pages refresh, keeping it in step with the now empty
    // selectedBets.
    selectedBetViews.clear();
    // 清空已选金额
    {
      // Recomputes the button state and total once more; with the list empty both come out as
      // disabled and 0.
      btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
      tv_select_num.setText(SpanTextBuilder.getBuilder("共 ")
            .setBold()
            .append(selectedBets.size() * Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + "")
            .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
            .setProportion(1.2f)
            .setBold()
            .append(" " + App.getInstance().getSiteName())
            .create());
    }
  }

  /**
   * Shared with LeftListAdapter; each entry's selected flag decides how its row is drawn.
   */
  List<LeftTabItem> leftItems;

  /**
   * 当前选中的筹码图标
   */
  ImageView selectedMoneyView;

  /**
   * One single-entry map per selected cell, keyed by HashUtil.hash of "betType,x,y" and holding
   * that cell's rate map; its size is the bet count used in every total.
   */
  List<Map<String, Map<String, Object>>> selectedBets = new ArrayList<>();
  /**
   * Parallel to selectedBets under the same keys, holding each selected cell's views.
   */
  List<Map<String, Map<String, View>>> selectedBetViews = new ArrayList<>();
  /**
   * Row titles per page, looked up by a rate map's line value when building bet strings in
   * btBetClick.
   */
  String[] champNames = {"冠亚", "第1名", "第2名", "第3名", "第4名", "第5名", "第6名", "第7名", "第8名", "第9名", "第10名"};
  String[] rank1to5Names = {"第1名", "第2名", "第3名", "第4名", "第5名"};
  String[] rank6to10Names = {"第6名", "第7名", "第8名", "第9名", "第10名"};
  String[] sumNames = {"冠亚", "冠亚和值"};
  String[] laneNames = {"第1车道", "第2车道", "第3车道", "第4车道", "第5车道", "第6车道", "第7车道", "第8车道", "第9车道", "第10车道"};

  /**
   * Number of bet cells per row that each page is told to lay out, passed in getItem.
   */
  int champCount = 4;
  int rank1to5Count = 5;
  int rank6to10Count = 5;
  int sumCount = 5;
  int laneCount = 4;
  /**
   * Rate tables per page: each outer entry is one row, and each inner entry is one cell's map from
   * buildRateMaps.
   */
  List<List<Map<String, Object>>> champRates = new ArrayList<>();
  List<List<Map<String, Object>>> rank1to5Rates = new ArrayList<>();
  List<List<Map<String, Object>>> rank6to10Rates = new ArrayList<>();
  List<List<Map<String, Object>>> sumRates = new ArrayList<>();
  List<List<Map<String, Object>>> laneRates = new ArrayList<>();

  /**
   * Pager page titles; their count also sets the offscreen page limit in initView.
   */
  List<String> tabTitles = new ArrayList<String>() {
    {
      add("两面");
      add("1~5名");
      add("6-10名");
      add("冠亚和");
      add("车道组合");
    }
  };

  public List<Map<String, Object>> buildRateMaps(List<LotteryJoinMessageBean.Rates> rates, int betType, int itemX, int itemY) {
    List<Map<String, Object>> totalResult = new ArrayList<>();
    for (LotteryJoinMessageBean.Rates r1: rates) {
      Map<String, Object> rateItem = new HashMap<>();
      rateItem.put("name", r1.getAlias());
      rateItem.put("rate", r1.getRate());
      rateItem.put("betPhrase", r1.getBetPhrase());
      rateItem.put("betLane", itemX);
      rateItem.put("position", betType);
      rateItem.put("line", itemY);
      totalResult.add(rateItem);
    }
    return totalResult;
  }

  public void loadRates() {
    // 0是冠亚,1到10名
    List<LotteryJoinMessageBean.Rates> champRates = ((Pk10RoomActivity) getActivity()).filterRatesByType(ImmutableList.of("02", "06"));// 冠亚
    List<LotteryJoinMessageBean.Rates> rank1to5Rates1 = ((Pk10RoomActivity) getActivity()).filterRatesByType(ImmutableList.of("04", "07"));// 第1到5名
    List<LotteryJoinMessageBean.Rates> rank1to5Rates2 = ((Pk10RoomActivity) getActivity()).filterRatesByType(ImmutableList.of("04"));// 第6到10名
    // Builds 11 rows for page 0: row 0 from codes 02 and 06, rows 1 to 5 from 04 and 07, rows 6 to
    // 10 from 04 only; each row's lane and line equal its index, matching the 11 entries of
    // champNames.
    for (int i = 0; i <= 10; i++) {
      if (i == 0) {
        this.champRates.add(buildRateMaps(champRates, 0, i, i));
      } else {
        if (i < 6) {
          this.champRates.add(buildRateMaps(rank1to5Rates1, 0, i, i));
        } else {
          this.champRates.add(buildRateMaps(rank1to5Rates2, 0, i, i));
        }
      }
    }

    List<LotteryJoinMessageBean.Rates> rank1to10Rates = ((Pk10RoomActivity) getActivity()).filterRatesByType(ImmutableList.of("03"));// 1到10名
    int line = 0;
    for (int i = 0; i < 10; i++) {
      if (i == 5) {
        line = 0;
      }
      if (i < 5) {
        this.rank1to5Rates.add(buildRateMaps(rank1to10Rates, 1, i + 1, line));
      } else {
        this.rank6to10Rates.add(buildRateMaps(rank1to10Rates, 2, i + 1, line));
      }
      line++;
    }

    List<LotteryJoinMessageBean.Rates> sumRates = ((Pk10RoomActivity) getActivity()).filterRatesByType(ImmutableList.of("02"));
    // 冠亚
    this.sumRates.add(buildRateMaps(sumRates, 3, 0, 0));
    sumRates = ((Pk10RoomActivity) getActivity()).filterRatesByType(ImmutableList.of("01"));
    // 冠亚和值
    this.sumRates.add(buildRateMaps(sumRates, 3, 0, 1));

    List<LotteryJoinMessageBean.Rates> laneRates = ((Pk10RoomActivity) getActivity()).filterRatesByType(ImmutableList.of("05"));
    // Ten lane rows share the same code 05 rates, each stamped with lane i + 1 and line i.
    for (int i = 0; i < 10; i++) {
      this.laneRates.add(buildRateMaps(laneRates, 4, i + 1, i));
    }
  }

  /**
   * 投注项选中与取消的回调
   */
  Pk10BetItemFragment.BetItemCallback betListener = new Pk10BetItemFragment.BetItemCallback() {
    @Override
    public void onBetSelected(int betType, int x, int y, Map<String, View> betView) {
      // The same hash is used when cancelling, so a cell's page, row and column must be reported
      // the same way on select and cancel.
      String betViewKey = HashUtil.hash(betType + "," + x + "," + y);
      Map<String, Map<String, Object>> map = new HashMap<>();

      // betType picks the page's table, x the row and y the cell within it, so x and y must lie
      // inside the lists built in loadRates.
      if (betType == 0) {
        // 冠亚
        map.put(betViewKey, champRates.get(x).get(y));
      } else if (betType == 1) {
        // 第 1 到 5 名
        map.put(betViewKey, rank1to5Rates.get(x).get(y));
      } else if (betType == 2) {
        // 第 6 到 10 名
        map.put(betViewKey, rank6to10Rates.get(x).get(y));
      } else if (betType == 3) {
        // 冠亚和
        map.put(betViewKey, sumRates.get(x).get(y));
      } else if (betType == 4) {
        // 车道组合
        map.put(betViewKey, laneRates.get(x).get(y));
      }
      // Each selection adds a new single-entry map, so the bet count grows by one per selected
      // cell.
      selectedBets.add(map);

      Map<String, Map<String, View>> mapV = new HashMap<>();
      mapV.put(betViewKey, betView);
      selectedBetViews.add(mapV);

      // 更新已选金额字段
      btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
      tv_select_num.setText(SpanTextBuilder.getBuilder("共 ")
            .setBold()
            .append(selectedBets.size() * Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + "")
            .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
            .setProportion(1.2f)
            .setBold()
            .append(" " + App.getInstance().getSiteName())
            .create());
    }

    @Override
    public void onBetCancelled(int betType, int x, int y, Map<String, View> betView) {
      // Only the first entry with the cell's key is removed from each list, and the loop stops
      // there.
      String betViewKey = HashUtil.hash(betType + "," + x + "," + y);
      for (int i = 0; i < selectedBets.size(); i++) {
        Map<String, Map<String, Object>> sItem = selectedBets.get(i);
        if (sItem.containsKey(betViewKey)) {
          selectedBets.remove(i);
          break;
        }
      }

      // Removes the matching view entry so selectedBetViews stays parallel to selectedBets.
      for (int i = 0; i < selectedBetViews.size(); i++) {
        Map<String, Map<String, View>> sItem = selectedBetViews.get(i);
        if (sItem.containsKey(betViewKey)) {
          selectedBetViews.remove(i);
          break;
        }
      }

      // 更新已选金额字段
      btBet.setEnabled(selectedBets.size() * Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) > 0);
      tv_select_num.setText(SpanTextBuilder.getBuilder("共 ")
            .setBold()
            .append(selectedBets.size() * Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + "")
            .setForegroundColor(getContext().getResources().getColor(R.color.colorPrimary))
            .setProportion(1.2f)
            .setBold()
            .append(" " + App.getInstance().getSiteName())
            .create());
    }
  };

  /**
   * Draws the left tab column from the shared LeftTabItem list.
   */
  public class LeftListAdapter extends BaseAdapter {
    int layoutId;
    List<LeftTabItem> tabItems;
    Context con;

    public LeftListAdapter(Context con, int layoutId, List<LeftTabItem> tabItems) {
      this.layoutId = layoutId;
      this.tabItems = tabItems;
      this.con = con;
    }

    @Override
    public int getCount() {
      return tabItems.size();
    }

    @Override
    public Object getItem(int i) {
      return tabItems.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      // A fresh row is inflated for each call and the view passed in is not reused.
      View items = LayoutInflater.from(con).inflate(layoutId, null);
      View vdot = items.findViewById(R.id.tv_point);
      TextView tvTitle = items.findViewById(R.id.tv_title);
      LinearLayout ll_bg = items.findViewById(R.id.ll_bg);
      // Selected rows get a visible white dot, white text and the primary background; others get a
      // hidden black dot, black text and color_1.
      if (tabItems.get(i).selected) {
        vdot.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        vdot.setBackgroundResource(R.drawable.bg_dot_white);
        ll_bg.setBackgroundResource(R.color.colorPrimary);
      } else {
        vdot.setVisibility(View.INVISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        vdot.setBackgroundResource(R.drawable.bg_dot_black);
        ll_bg.setBackgroundResource(R.color.color_1);
      }
      tvTitle.setText(tabItems.get(i).getTitle());
      return items;
    }
  }

  /**
   * Creates the five bet pages and remembers each page instance so the enclosing fragment can
   * reach them.
   */
  class BetPagerAdapter extends FragmentPagerAdapter {
    List<String> titles;
    /**
     * Filled by instantiateItem; clearBets walks this list to refresh every page.
     */
    List<Pk10BetItemFragment> fragments = new ArrayList<>();

    public BetPagerAdapter(androidx.fragment.app.FragmentManager fm, List<String> titles) {
      super(fm);
      this.titles = titles;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
      return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The superclass either returns a page the fragment manager already holds or calls getItem
      // for a new one, so recording here catches both cases.
      Object item = super.instantiateItem(container, position);
      // The contains check keeps a page from being added twice when it is instantiated again.
      if (item instanceof Pk10BetItemFragment && !fragments.contains(item)) {
        fragments.add((Pk10BetItemFragment) item);
      }
      return item;
    }

    @Override
    public Fragment getItem(int position) {
      // Every page gets the same callback and its own row count, rate table and titles chosen by
      // position; the position is also its betType.
      Pk10BetItemFragment fragment = new Pk10BetItemFragment();
      fragment.setBetType(position);
      if (position == 0) {
        // 冠亚
        fragment.setItemsPerRow(champCount);
        fragment.setBetItemCallback(betListener);
        fragment.setBetRows(champRates);
        fragment.setBetTitles(champNames);
      } else if (position == 1) {
        // 1到5名
        fragment.setItemsPerRow(rank1to5Count);
        fragment.setBetItemCallback(betListener);
        fragment.setBetRows(rank1to5Rates);
        fragment.setBetTitles(rank1to5Names);
      } else if (position == 2) {
        // 6到10名
        fragment.setItemsPerRow(rank6to10Count);
        fragment.setBetItemCallback(betListener);
        fragment.setBetRows(rank6to10Rates);
        fragment.setBetTitles(rank6to10Names);
      } else if (position == 3) {
        // 冠亚和
        fragment.setItemsPerRow(sumCount);
        fragment.setBetItemCallback(betListener);
        fragment.setBetRows(sumRates);
        fragment.setBetTitles(sumNames);
      } else if (position == 4) {
        // 车道组合
        fragment.setItemsPerRow(laneCount);
        fragment.setBetItemCallback(betListener);
        fragment.setBetRows(laneRates);
        fragment.setBetTitles(laneNames);
      }
      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
      // Pages are given the screen width less 80 dp, converted to pixels for this display.
      fragment.setScreenWidth(dm.widthPixels - DensityUtil2.dp2px(getActivity(), 80));
      // Each created or restored page is recorded in instantiateItem so that clearBets can refresh it.
      return fragment;
    }
  }

  /**
   * One left tab row: a title and whether it is the highlighted one.
   */
  public class LeftTabItem {

    private boolean selected;
    private String title;

    public LeftTabItem(boolean selected, String title) {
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
   * 清空记录
   */
  @OnClick(R.id.bt_clear)
  public void btClearClick(View v) {
    // Clears every selection, the amount field and each page's selected cells.
    clearBets();
  }

  /**
   * 设置最大投注额
   */
  public void setMaxBetAmount(double value) {
    // Upper limit that applyQuickAmount checks before raising the amount.
    maxBetAmount = value;
  }

  /**
   * 设置次注限制
   */
  public void setSecondBetLimit(double value) {
    secondBetLimit = value;
  }

  /**
   * 确定投注
   */
  @OnClick(R.id.bt_bet)
  public void btBetClick(View v) {
    DragonRoomActivity activity = (Pk10RoomActivity) getActivity();
    // Balance check: bet count (at least 1) times amount must not exceed the balance read from the
    // activity's text with commas removed and cut to a whole number. For example a balance of
    // "1,250.75" gives 1250, and 3 bets at 500 gives 1500, so the recharge dialog opens and
    // nothing is sent.
    if ((long) ((selectedBets.size() == 0 ? 1 : selectedBets.size()) * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()))) > (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""))) {
      new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
            .setMessage("余额不足，请充值")
            .setConfirmText("充值")
            .setConfirmListener(new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), RechargeActivity.class));
              }
            })
            .show();
      return;
    }

    // Parses the raw amount; an empty field passes the balance check as 0 but fails here and shows
    // the invalid amount message.
    long betUnitMoney = 0;
    try {
      betUnitMoney = Long.parseLong(et_input_money.getText().toString());
    } catch (Exception e) {
      ToastUtil.show("请输入正确金额");
      return;
    }

    // A valid amount with nothing selected stops here with a prompt to choose.
    if (selectedBets.size() == 0) {
      ToastUtil.show("请选择" + getString(R.string.term_started) + "内容");
      return;
    }
    String[] betStrings = new String[selectedBets.size()];
    List<Map<String, Object>> betInfo = new ArrayList<>();
    // Each selectedBets entry holds one map entry, so the inner loop fills betStrings[i] exactly
    // once.
    for (int i = 0; i < selectedBets.size(); i++) {
      for (Map.Entry<String, Map<String, Object>> entry: selectedBets.get(i).entrySet()) {
        // position gives the page, and line picks the row title from that page's name array.
        int position = ((int) entry.getValue().get("position"));
        int line = ((int) entry.getValue().get("line"));
        String btvv = "";
        try {
          if (position == 0) {
            // 冠亚
            btvv = champNames[line];
          } else if (position == 1) {
            // 1到5名
            btvv = rank1to5Names[line];
          } else if (position == 2) {
            // 6到10名
            btvv = rank6to10Names[line];
          } else if (position == 3) {
            btvv = sumNames[line];
          } else if (position == 4) {
            btvv = laneNames[line];
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Builds a line like "【 row title - cell name 】 @rate * amount"; a cell name of "0" is
        // shown as 10.
        betStrings[i] = "【 " + (btvv.equals("0") ? 10 : btvv) + " - " + (entry.getValue().get("name").equals("0") ? "10" : entry.getValue().get("name")) + " 】" + " @" + entry.getValue().get("rate") + " * " + betUnitMoney;
        Map<String, Object> item = new HashMap<>();
        item.put("betPhrase", entry.getValue().get("betPhrase"));
        item.put("betAmount", betUnitMoney + "");
        try {
          // betLane is added only when it is nonzero, so sum-page rows, which carry lane 0, send
          // no lane.
          if (Long.parseLong(entry.getValue().get("betLane").toString()) != 0) {
            item.put("betLane", entry.getValue().get("betLane"));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        betInfo.add(item);
      }
    }
    ((Pk10RoomActivity) getActivity()).sendCarResult(betStrings, selectedBets.size(), (long) selectedBets.size() * betUnitMoney, betInfo);
  }

  @OnClick(R.id.iv_close_pk10_bet)
  public void hiddenPk10Bet() {
    // Clears the selection before asking the activity to close the panel, so the panel reopens
    // empty.
    clearBets();
    ((Pk10RoomActivity) getActivity()).closeBetPanel();
  }

  @OnClick({
        R.id.iv_money1,
        R.id.iv_money5,
        R.id.iv_money20,
        R.id.iv_money100,
        R.id.iv_money500,
        R.id.iv_money3k,
        R.id.iv_money5k,
        R.id.iv_moneysh
  })
  public void onViewClickedMoneys(View view) {
    // Puts the previously chosen chip back at its resting position with its normal image.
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

    final ImageView choiceMoneyView = (ImageView) view;
    // Lifts the chosen chip by 10 pixels to mark it as current.
    view.setTranslationY(-10);
    selectedMoneyView = choiceMoneyView;

    int drawableId = R.drawable.room_slc_moneysh;
    // oddValue is the amount this chip adds to the field, and drawableId is the image for the
    // flying copy; for example iv_money1 adds 10 and iv_money5 adds 50.
    int oddValue = 1;

    switch (view.getId()) {
      case R.id.iv_money1:
        choiceMoneyView.setImageResource(R.drawable.room_slc_money1_on);
        oddValue = 10;
        drawableId = R.drawable.room_slc_money1;
        break;
      case R.id.iv_money5:
        choiceMoneyView.setImageResource(R.drawable.room_slc_money5_on);
        oddValue = 50;
        drawableId = R.drawable.room_slc_money5;
        break;
      case R.id.iv_money20:
        oddValue = 20;
        drawableId = R.drawable.room_slc_money20;
        break;
      case R.id.iv_money100:
        choiceMoneyView.setImageResource(R.drawable.room_slc_money100_on);
        oddValue = 100;
        drawableId = R.drawable.room_slc_money100;
        break;
      case R.id.iv_money500:
        choiceMoneyView.setImageResource(R.drawable.room_slc_money500_on);
        oddValue = 500;
        drawableId = R.drawable.room_slc_money500;
        break;
      case R.id.iv_money3k:
        choiceMoneyView.setImageResource(R.drawable.room_slc_money3k_on);
        oddValue = 3000;
        drawableId = R.drawable.room_slc_money3k;
        break;
      case R.id.iv_money5k:
        choiceMoneyView.setImageResource(R.drawable.room_slc_money5k_on);
        oddValue = 5000;
        drawableId = R.drawable.room_slc_money5k;
        break;
      case R.id.iv_moneysh:
        choiceMoneyView.setImageResource(R.drawable.room_slc_moneysh_on);
        // An oddValue of 0 marks the all-balance chip, whose flying copy keeps the default
        // room_slc_moneysh image.
        oddValue = 0;
        break;
      default:
        drawableId = R.drawable.room_slc_money1;
        break;
    }
    // Validates and applies the amount, then animates the chip copy.
    applyQuickAmount(drawableId, view, oddValue);

  }

  private void applyQuickAmount (int drawableId, View sourceView, int oddValue) {
    // The room activity is cast to DragonRoomActivity's type here so its balance view can be read.
    DragonRoomActivity activity = (Pk10RoomActivity) getActivity();
    // 首先验证注额是否超过最大值
    if (oddValue == 0) {
      // 全部 all in
      if ((long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", "")) > maxBetAmount) {
        ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBetAmount);
        return;
      }
      et_input_money.setText((long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", "")) + "");
    } else {
      // First check: the new amount, current plus chip, must not pass maxBetAmount; for example
      // 990 plus 20 against a limit of 1000 is refused.
      if ((long) (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + oddValue) > maxBetAmount) {
        ToastUtil.show("最大" + getString(R.string.one_bet_amount) + maxBetAmount);
        return;
      }
      // Second check: bet count (at least 1) times the new amount must fit the balance. For
      // example amount 40, chip 10, 2 bets and balance 90 gives 2 × 50 = 100, which opens the
      // recharge dialog.
      if ((long) ((selectedBets.size() == 0 ? 1 : selectedBets.size()) * (Long.parseLong(et_input_money.getText().toString().trim().isEmpty() ? "0" : et_input_money.getText().toString().trim()) + oddValue)) > (long) Double.parseDouble(activity.tvMyMoney.getText().toString().replace(",", ""))) {
        new SmileAlertDialog.SmileAlertBuilder(getActivity(), 0)
              .setMessage("余额不足，请充值")
              .setConfirmText("充值")
              .setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  startActivity(new Intent(getActivity(), RechargeActivity.class));
                }
              })
              .show();
        return;
      }
      // Setting the text fires the watcher, which updates the total and the button state.
      et_input_money.setText(Long.parseLong(!et_input_money.getText().toString().trim().isEmpty() ? et_input_money.getText().toString().trim() : "0") + oddValue + "");
    }

    final ImageView choiceMoneyView = (ImageView) sourceView;
    // 发射出去
    final ImageView imageView = new ImageView(getContext());
    imageView.setImageResource(drawableId);
    ViewGroup.LayoutParams newLP = choiceMoneyView.getLayoutParams();
    imageView.setLayoutParams(newLP);
    int[] location = new int[2];
    // Window coordinates of the chip become the copy's margins in the overlay, so it starts over
    // the chip.
    sourceView.getLocationInWindow(location);
    animateBetToTarget(imageView, location);
  }

  /**
   * 创建一个全透明布局
   *
   * @return 创建好的布局
   */
  private ViewGroup createOverlayLayout() {
    // The overlay is added to the decor view so it covers the whole window and can draw above the
    // panel.
    Window window = getActivity().getWindow();
    ViewGroup rootView = (ViewGroup) window.getDecorView();

    LinearLayout overlayLayout = new LinearLayout(getContext());
    overlayLayout.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // A fixed id is given to the overlay; removal later uses the view reference, not this id.
    overlayLayout.setId(Integer.MAX_VALUE - 1);
    overlayLayout.setBackgroundResource(android.R.color.transparent);
    rootView.addView(overlayLayout);

    return overlayLayout;
  }

  /**
   * 给View添加外边距, 并添加到ViewGroup中
   *
   * @param root 目标布局
   * @param child 要添加的View
   * @param location 左边距与上边距
   * @return 已添加外边距的View
   */
  private View addViewWithMargins(ViewGroup root, View child, int[] location) {
    // location holds the x and y window coordinates, used directly as left and top margins.
    int leftMargin = location[0];
    int topMargin = location[1];
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.leftMargin = leftMargin;
    layoutParams.topMargin = topMargin;

    child.setLayoutParams(layoutParams);
    root.addView(child);
    return child;
  }

  /**
   * Adds the image to a new overlay at the given window position, flies it to mid-screen and
   * upward, then removes the overlay.
   */
  public void animateBetToTarget(final View imageView, final int[] location) {
    // 计算所需要位移的距离及方向
    DisplayMetrics dm = getResources().getDisplayMetrics();
    final ViewGroup overlay = createOverlayLayout();
    final View itemView = addViewWithMargins(overlay, imageView, location);
    // X 轴移向屏幕水平中部
    TranslateAnimation animationX = new TranslateAnimation(0f, dm.widthPixels / 2 - location[0] - DensityUtil2.dp2px(getContext(), 20), 0f, 0f);
    animationX.setInterpolator(new AccelerateInterpolator());
    animationX.setRepeatCount(0);
    animationX.setFillAfter(true);

    // 向上滑动为减
    TranslateAnimation animationY = new TranslateAnimation(0f, 0f, 0f, -dm.heightPixels / 2 - imageView.getMeasuredHeight());
    animationY.setInterpolator(new AccelerateInterpolator());
    animationY.setRepeatCount(0);
    animationY.setFillAfter(true);


    // false keeps each child's own AccelerateInterpolator instead of one shared interpolator.
    AnimationSet animationSet = new AnimationSet(false);

    animationSet.setFillAfter(false);
    animationSet.addAnimation(animationY);
    animationSet.addAnimation(animationX);
    // The 700 ms duration set on the set is applied to both child translations.
    animationSet.setDuration(700);
    itemView.startAnimation(animationSet);
    animationSet.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation arg0) {
        imageView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation arg0) {
        // Hides the image as soon as the flight ends so it does not snap back to its start.
        imageView.setVisibility(View.GONE);
        // 用handler进行处理
        Handler handler = new Handler();
        // Overlay removal is posted to run after this callback returns rather than inside the draw
        // pass that delivers it; each flight adds its own overlay, which is removed here.
        handler.post(new Runnable() {
          @Override
          public void run() {
            final Window window = getActivity().getWindow();
            ViewGroup rootView = (ViewGroup) window.getDecorView();
            rootView.removeView(overlay);
          }
        });
      }
    });
  }

  /**
   * Tab callbacks do nothing; page changes come from the left list click handler instead.
   */
  @Override
  public void onTabReselected(TabLayout.Tab f_2) {

  }

  @Override
  public void onTabSelected(TabLayout.Tab f_2) {

  }

  @Override
  public void onTabUnselected(TabLayout.Tab f_2) {

  }
}
