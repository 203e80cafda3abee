/*
 * Shows one paged list of team statement records in a ListView, choosing the record kind from the
 * pageType and type arguments read in initView. initView builds the adapter, footer and scroll
 * listener and asks the presenter for page 1. The presenter answers through onDataReceived, which
 * turns each bean into a HistoryItemBean, appends it to historyItems and updates the footer and
 * the empty view. Scrolling to the end while idle requests the next page, and setSearchCondition
 * and onActivityResult replace the query fields and restart from page 1 through reloadData. The
 * isLoading and hasMoreData flags are shared by these paths: they keep one request in flight and
 * stop paging after a short page.
 */
package com.obvenia.im.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.model.bean.BonusBean;
import com.obvenia.im.model.bean.CommissionBean;
import com.obvenia.im.model.bean.HistoryItemBean;
import com.obvenia.im.model.bean.MemberBalanceBean;
import com.obvenia.im.model.bean.PromoBean;
import com.obvenia.im.model.bean.RebateBean;
import com.obvenia.im.model.bean.RevenueBean;
import com.obvenia.im.model.bean.StatementMembersBean;
import com.obvenia.im.ui.account.activity.HistorySearchActivity;
import com.obvenia.im.ui.account.activity.StatementActivity;

import java.util.ArrayList;
import java.util.List;

import app.helper.DateUtils;

import app.helper.DensityUtil2;

import app.misc.LoadingDialog;

import app.presenter2.StatementPresenter;

import app.history.UserHistoryAdapter;

import app.view.PinView;

import app.storage.UserManager;

/**
 * Implements PinView so the presenter can hand results back through onDataReceived and errors
 * through showPinError.
 */
public class TeamStatementFragment extends BaseFragment<StatementPresenter> implements PinView {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private UserHistoryAdapter adapter;
    private String userType = "";             // query param
    private String userName = "";             // query param
    private String startTime = "";            // query param
    private String endTime = "";              // query param
    /**
     * This is the list the adapter is built on. onDataReceived appends to it and reloadData clears
     * it, and each is followed by notifyDataSetChanged.
     */
    private List<HistoryItemBean> historyItems;
    private String type = "0";             // 0 members, 1 commission, 2 rebate, 3 promo, 4 balance
    
    @BindView(R.id.lv_history)    ListView lvHistory;
    @BindView(R.id.tv_title_1)  TextView tvTitle1;
    @BindView(R.id.tv_title_2)  TextView tvTitle2;
    @BindView(R.id.ll_top_title)    LinearLayout llTopTitle;
    @BindView(R.id.rv_nothing)      RelativeLayout rvNothing;
    
    /**
     * Rows asked for per request. A response shorter than this ends paging, and the next page
     * number is derived from it.
     */
    private int pageSize = 20;
    /**
     * Cleared when a page comes back with fewer than pageSize rows, which stops the scroll
     * listener from asking for more. reloadData sets it back to true.
     */
    private boolean hasMoreData = true;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    /**
     * True from when a request is sent until onDataReceived finishes, so the scroll listener never
     * sends a second request while one is pending.
     */
    private boolean isLoading;
    /**
     * Latest totalItemCount reported by onScroll. The ListView count includes the footer row, so
     * the end-of-list check compares against that last position.
     */
    private int lastTotalItemCount;

    /**
     * Load-more row that holds footerProgressBar and footerTextView. It is attached after data
     * arrives and detached when the list is empty or reloaded.
     */
    private View footerView;

    /**
     * Chooses the record family: 0 uses type to pick the sub-kind, 1 gives revenue rows and 2
     * gives bonus rows. Any other value adds no rows.
     */
    private int pageType;

    @Override
    public void showPinError(String result) {
        // Puts the error text into the first title view of the top bar.
        this.tvTitle1.setText(result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields against the view produced by the base class, so they are set
        // once this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDataReceived(Object result) {
        // Stays 0 when the cast fails before the size is read. A count of 0 then ends paging
        // below.
        int realItemsCount = 0;

        // When either date bound is set, shows the title bar with the text before the first space
        // of each bound. pageType values other than 0, 1 and 2 leave the title text as it was.
        if((!startTime.isEmpty() || !endTime.isEmpty())) {
            this.llTopTitle.setVisibility(View.VISIBLE);
            switch(this.pageType) {
                case 0:
                    this.tvTitle2.setText("注册时间 " + this.startTime.split(" ")[0] + "至" + this.endTime.split(" ")[0]);
                    break;
                case 1:
                    this.tvTitle2.setText("注册时间 " + this.startTime.split(" ")[0] + "至" + this.endTime.split(" ")[0]);
                    break;
                case 2:
                    this.tvTitle2.setText("注册时间 " + this.startTime.split(" ")[0] + "至" + this.endTime.split(" ")[0]);
                    break;
            }
        }

        if(this.pageType == 0) {
            switch(type) {
                case "0":
                    try {
                        // The raw cast is unchecked. A wrong element type throws inside the loop
                        // and is swallowed by the catch, and rows appended before the failure stay
                        // in the list.
                        List<StatementMembersBean> members = (List) result;
                        realItemsCount = members.size();
                        for (StatementMembersBean member : members) {
                            HistoryItemBean h = new HistoryItemBean();
                            h.setUserId(member.getUserId());
                            h.setUserName(member.getUserName());
                            // For member rows, the nickname goes into the createTime slot and the
                            // registration time into the subtitle.
                            h.setCreateTime(member.getNickName());
                            h.setTitle(member.getUserName());
                            h.setSubTitle(member.getRegisterTime());
                            h.setMonth(DateUtils.getMonth(member.getRegisterTime()));
                            h.setDay(DateUtils.getDay(member.getRegisterTime()));
                            h.setStatusText(member.getUserTypeText());
                            // The row becomes clickable only when all three codes match: the
                            // member's direct flag is "1", the logged-in user's type is "04" and
                            // the member's type is "01".
                            if(member.getDirect().equals("1") &&
                                    UserManager.getInstance().getUserInfo().getUserType().equals("04") &&
                                    member.getUserType().equals("01")){
                                h.setClickable(true);
                            }
                            // && binds before ||, so a header shows on the first row or whenever
                            // the month or day differs from the previous row. For example, rows on
                            // days 3, 3 and 5 of one month get day flags true, false, true, and
                            // only the first row gets a month flag.
                            if ((historyItems.size()!=0) && historyItems.get(historyItems.size() - 1).getMonth() != h.getMonth() || historyItems.size()==0) {
                                h.setShowMonth(true);
                            }
                            if ((historyItems.size()!=0) && historyItems.get(historyItems.size() - 1).getDay() != h.getDay() || historyItems.size()==0) {
                                h.setShowDay(true);
                            }
                            historyItems.add(h);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "1":
                    try {
                        List<CommissionBean> commissions = (List) result;
                        realItemsCount = commissions.size();
                        for (CommissionBean commission : commissions) {
                            HistoryItemBean h = new HistoryItemBean();
                            // Summary line built from the loss and win amounts.
                            h.setCreateTime("输" + commission.getLoss() + ",赢" + commission.getWin());
                            h.setTitle(commission.getUserType() + "|" + commission.getUserName());
                            h.setSubTitle(commission.getNickName());
                            h.setMonth(DateUtils.getMonth(commission.getSumDate()));
                            h.setDay(DateUtils.getDay(commission.getSumDate()));
                            h.setStatusText(commission.getAmount() + "");
                            // Extended rows carry the raw summary date as their first detail line.
                            h.setDetail_1(commission.getSumDate());
                            h.setExtended(true);
                            if ((historyItems.size() != 0) && historyItems.get(historyItems.size() - 1).getMonth() != h.getMonth() || historyItems.size()==0) {
                                h.setShowMonth(true);
                            }
                            if ((historyItems.size() != 0) && historyItems.get(historyItems.size() - 1).getDay() != h.getDay() || historyItems.size()==0) {
                                h.setShowDay(true);
                            }
                            historyItems.add(h);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "2":
                    try {
                        List<RebateBean> rebates = (List) result;
                        realItemsCount = rebates.size();
                        for (RebateBean rebate : rebates) {
                            HistoryItemBean h = new HistoryItemBean();
                            h.setCreateTime("投" + rebate.getBet() + ",中" + rebate.getBonus());
                            // Title joins the user type and the user name with a bar, the same
                            // pattern used by the rebate, promo and balance rows.
                            h.setTitle(rebate.getUserType() + "|" + rebate.getUserName());
                            h.setSubTitle(rebate.getNickName());
                            h.setMonth(DateUtils.getMonth(rebate.getSumDate()));
                            h.setDay(DateUtils.getDay(rebate.getSumDate()));
                            h.setStatusText(rebate.getAmount() + "");
                            h.setDetail_1(rebate.getSumDate());
                            h.setExtended(true);
                            if ((historyItems.size() != 0) && historyItems.get(historyItems.size() - 1).getMonth() != h.getMonth() || historyItems.size()==0) {
                                h.setShowMonth(true);
                            }
                            if ((historyItems.size() != 0) && historyItems.get(historyItems.size() - 1).getDay() != h.getDay() || historyItems.size()==0) {
                                h.setShowDay(true);
                            }
                            historyItems.add(h);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "3":
                    try {
                        List<PromoBean> promos = (List) result;
                        realItemsCount = promos.size();
                        for (PromoBean promo : promos) {
                            HistoryItemBean h = new HistoryItemBean();
                            // Promo rows have no secondary summary, so createTime is left blank.
                            h.setCreateTime("");
                            h.setTitle(promo.getUserType() + "|" + promo.getUserName());
                            h.setSubTitle(promo.getNickName());
                            h.setStatusText(promo.getAmount() + "");
                            h.setMonth(DateUtils.getMonth(promo.getSumDate()));
                            h.setDay(DateUtils.getDay(promo.getSumDate()));
                            h.setDetail_1(promo.getSumDate());
                            h.setExtended(true);
                            if ((historyItems.size()!=0) && historyItems.get(historyItems.size() - 1).getMonth() != h.getMonth() || historyItems.size()==0) {
                                h.setShowMonth(true);
                            }
                            if ((historyItems.size()!=0) && historyItems.get(historyItems.size() - 1).getDay() != h.getDay() || historyItems.size()==0) {
                                h.setShowDay(true);
                            }
                            historyItems.add(h);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "4":
                    try {
                        List<MemberBalanceBean> balances = (List) result;
                        realItemsCount = balances.size();
                        for (MemberBalanceBean balance : balances) {
                            HistoryItemBean h = new HistoryItemBean();
                            // Balance rows set no month or day, so the header checks below compare
                            // whatever month and day a fresh HistoryItemBean holds.
                            h.setCreateTime("");
                            h.setShowSortIcon(true);
                            h.setTitle(balance.getUserType() + "|" + balance.getUserName());
                            h.setSubTitle(balance.getNickName());
                            h.setStatusText(balance.getBalance() + "");
                            if (historyItems.size()!=0 && historyItems.get(historyItems.size() - 1).getMonth() != h.getMonth() || historyItems.size()==0) {
                                h.setShowMonth(true);
                            }
                            if (historyItems.size()!=0 && historyItems.get(historyItems.size() - 1).getDay() != h.getDay() || historyItems.size()==0) {
                                h.setShowDay(true);
                            }
                            historyItems.add(h);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if(this.pageType == 1) {
            try {
                List<RevenueBean> revenues = (List) result;
                realItemsCount = revenues.size();
                for (RevenueBean revenue : revenues) {
                    HistoryItemBean h = new HistoryItemBean();
                    // A bonus of exactly 0 shows "-" instead of a bonus amount.
                    h.setCreateTime(revenue.getBonus() == 0 ? "-" : "分红" + revenue.getBonus());
                    h.setTitle("代理收益");
                    h.setSubTitle("佣金" + revenue.getCommission() + ",返点" + revenue.getRebate());
                    h.setStatusText(revenue.getRevenue() + "");
                    h.setMonth(DateUtils.getMonth(revenue.getRevenueDate()));
                    h.setDay(DateUtils.getDay(revenue.getRevenueDate()));
                    if (historyItems.size()!=0 && historyItems.get(historyItems.size() - 1).getMonth() != h.getMonth() || historyItems.size()==0) {
                        h.setShowMonth(true);
                    }
                    if (historyItems.size()!=0 && historyItems.get(historyItems.size() - 1).getDay() != h.getDay() || historyItems.size()==0) {
                        h.setShowDay(true);
                    }
                    historyItems.add(h);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(this.pageType == 2) {
            try {
                List<BonusBean> bonus = (List) result;
                realItemsCount = bonus.size();
                for (BonusBean bean : bonus) {
                    HistoryItemBean h = new HistoryItemBean();
                    // Keeps the text after the first space of bonusDate. A date with no space
                    // throws here, and the catch ends the loop.
                    h.setCreateTime(bean.getBonusDate().split(" ")[1]);
                    h.setTitle("分红:" + bean.getBonus());
                    h.setSubTitle("净盈亏:" + bean.getRevenue());
                    h.setStatusText(bean.getStatus());
                    h.setMonth(DateUtils.getMonth(bean.getBonusDate()));
                    h.setDay(DateUtils.getDay(bean.getBonusDate()));
                    h.setArrowDown(true);
                    // Detail text lists the bet, prize and promo amounts, separated by blank
                    // lines.
                    h.setDetail_1("投注:"+bean.getLotteryBet()+"\n\n中奖:"
                            +bean.getLotteryBonus()+"\n\n活动:"+bean.getPromoAmount());
                    h.setShowDetail(true);
                    if (historyItems.size()!=0 && historyItems.get(historyItems.size() - 1).getMonth() != h.getMonth() || historyItems.size()==0) {
                        h.setShowMonth(true);
                    }
                    if (historyItems.size()!=0 && historyItems.get(historyItems.size() - 1).getDay() != h.getDay() || historyItems.size()==0) {
                        h.setShowDay(true);
                    }
                    historyItems.add(h);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With pageSize 20, a page of 7 rows ends paging: the footer shows its no-more-data
        // message and hides the spinner. A full page of 20 leaves paging on.
        if(realItemsCount < pageSize) {
            hasMoreData = false;
            footerTextView.setText("没有更多数据了");
            footerProgressBar.setVisibility(View.GONE);
        }
        this.adapter.notifyDataSetChanged();
        // The footer is added only once, and later pages reuse it.
        if (this.lvHistory.getFooterViewsCount() <= 0) {
            this.lvHistory.addFooterView(this.footerView);
        }
        // An empty list drops the footer and shows the empty-state view instead.
        if(this.adapter.getCount() == 0) {
            if(this.lvHistory.getFooterViewsCount() >= 0) {
                this.lvHistory.removeFooterView(this.footerView);
            }
            this.rvNothing.setVisibility(View.VISIBLE);
        } else {
            this.rvNothing.setVisibility(View.GONE);
        }
        // Reopens the scroll listener only after the new rows are in the adapter.
        isLoading = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView once the base class has torn down its view.
        unbinder.unbind();
    }

    @Override
    protected void initView() {
        // The adapter is handed historyItems, the same list that onDataReceived appends to and
        // reloadData clears.
        this.historyItems = new ArrayList<>();
        this.adapter = new UserHistoryAdapter(getContext(), R.layout.item_statement, historyItems);
        // Reads the record kind from the fragment's arguments, so they must be set before this
        // runs.
        this.type = getArguments().getString("type");
        this.pageType = getArguments().getInt("pageType");

        // The footer is inflated without a parent and kept for reuse. Its 15dp top and bottom
        // padding is converted to pixels for the device.
        this.footerView = LayoutInflater.from(getContext()).inflate(R.layout.list_circle_load_more, null);
        this.footerView.setBackgroundResource(0);
        this.footerView.setPadding(0, DensityUtil2.dp2px(getContext(), 15), 0, DensityUtil2.dp2px(getContext(), 15));
        // Keeps the footer's spinner and label so onDataReceived and reloadData can switch between
        // the loading and no-more-data states.
        this.footerProgressBar = footerView.findViewById(R.id.pb_loading);
        this.footerTextView = footerView.findViewById(R.id.tv_loading);

        lvHistory.setAdapter(this.adapter);
        lvHistory.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Saves the count for onScrollStateChanged, which does not receive it.
                lastTotalItemCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when all of these hold: scrolling has stopped, the last row
                // (footer included) is in view, the list is non-empty, more data is expected and
                // no request is pending.
                int lastVisibleItem = lvHistory.getLastVisiblePosition();
                if(!isLoading
                        && scrollState == SCROLL_STATE_IDLE
                        && lastVisibleItem == (lastTotalItemCount - 1)
                        && adapter.getCount() != 0
                        && hasMoreData) {
                    isLoading = true;
                    // The page number is rows shown divided by pageSize, plus one. For example, 40
                    // rows with pageSize 20 ask for page 3. Setting isLoading first blocks repeat
                    // requests until onDataReceived runs.
                    presenter.loadByType(startTime, endTime, userType, userName, pageType, type,adapter.getCount() > 0 ? adapter.getCount() / pageSize + 1 : 1, pageSize);
                }
            }
        });

        // isLoading starts false, so after the loading dialog is shown the first request for page
        // 1 goes out.
        LoadingDialog.show(getContext(), "数据加载中...");
        if(!isLoading) {
            presenter.loadByType(startTime, endTime, userType, userName, pageType, type,1, pageSize);
        }
    }

    @Override
    protected void initView2() {
        this.createComponent().inject(this);
    }

    /**
     * Stores the query fields and restarts from page 1. Before initView has run, reloadData
     * returns early, and the stored values are used by the first load instead.
     */
    public void setSearchCondition(String userType, String userName, String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.userName = userName;
        this.userType = userType;
        reloadData();
    }

    @Override
    public void clearInput()
    {
        // Opens the search screen with type sent as "page" and pageType plus 10 sent as "type", so
        // pageType 1 sends 11. For pageType 0 the logged-in user's type is also passed.
        Intent intent = new Intent(getContext(), HistorySearchActivity.class)
                .putExtra("page", this.type).putExtra("type", this.pageType + 10);
        if(this.pageType == 0) {
            intent.putExtra("userType", UserManager.getInstance().getUserInfo().getUserType());
        }
        startActivity(intent);
    }

    //数据从新加载
    public void reloadData() {
        // adapter is null until initView runs, and there is nothing to reset before then.
        if(adapter == null) {
            return;
        }
        // Empties the list and refreshes it before the request, so old rows are not mixed with the
        // new page 1.
        historyItems.clear();
        adapter.notifyDataSetChanged();
        // The footer is removed here and added back by onDataReceived once rows arrive.
        if(lvHistory.getFooterViewsCount() > 0) {
            this.lvHistory.removeFooterView(this.footerView);
        }
        footerTextView.setText("加载中...");
        footerProgressBar.setVisibility(View.VISIBLE);
        hasMoreData = true;
        // Marks a request as pending so the scroll listener waits for this page-1 result.
        isLoading = true;
        presenter.loadByType(startTime, endTime, userType, userName, pageType, type,1, pageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 123 and a non-null Intent counts here, and then
        // only if its isSearch extra is true.
        if(requestCode == 0 && resultCode == 123 && data != null) {
            boolean isSearch = data.getBooleanExtra("isSearch", false);
            if(isSearch) {
                // Applies the returned filters, which clears the list and requests page 1. It then
                // titles the bar with the date part of each returned bound.
                setSearchCondition(data.getStringExtra("userType"),data.getStringExtra("userName"),data.getStringExtra("startTime"), data.getStringExtra("endTime"));
                this.llTopTitle.setVisibility(View.VISIBLE);
                switch(this.pageType) {
                    case 0:
                        this.tvTitle2.setText("注册时间 " + data.getStringExtra("startTime").split(" ")[0] + "至" + data.getStringExtra("endTime").split(" ")[0]);
                        break;
                    case 1:
                        this.tvTitle2.setText("注册时间 " + data.getStringExtra("startTime").split(" ")[0] + "至" + data.getStringExtra("endTime").split(" ")[0]);
                        break;
                    case 2:
                        this.tvTitle2.setText("注册时间 " + data.getStringExtra("startTime").split(" ")[0] + "至" + data.getStringExtra("endTime").split(" ")[0]);
                        break;
                }
                // Also opens the statement screen with every returned extra, plus isSelectResult
                // set to true.
                startActivity(new Intent(getContext(), StatementActivity.class)
                        .putExtras(data).putExtra("isSelectResult",true));
            }
        }
    }
}
