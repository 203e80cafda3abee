/*
 * Fetches the pay catalogs through PayListPresenter and shows one tab per catalog, in one of two
 * layouts chosen by the "noScroll" argument. When noScroll is true, a ViewPager backed by
 * PayPagerAdapter holds the pages and the swipe refresh is turned off. Otherwise the pager is
 * hidden, and each tab selection replaces the content of ll_recharge_content with a
 * RechargePagerFragment for that catalog. The presenter drives the screen through showLoading,
 * showPayList and hideLoading. Loads start in initView, on every onResume and on pull-to-refresh.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import ui.adapter.PayPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.presenter.PayListPresenter;
import app.helper.DensityUtil2;
import app.helper.EventBus;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.PayListBean;
import com.obvenia.im.ui.account.activity.HistoryActivity;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.google.android.material.tabs.TabLayout;

import app.view.contract.PayListView;

import java.util.List;

public class RechargeFragment extends BaseFragment<PayListPresenter> implements PayListView {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge;
    }
    /**
     * Tab position i maps to payList.get(i) in both layouts. The list is null until the first
     * showPayList and is then kept for the life of the fragment.
     */
    private List<PayListBean> payList;
    @BindView(R.id.tb_recharge)
    com.google.android.material.tabs.TabLayout tb_recharge;
    @BindView(R.id.vg_recharge_content)
    ViewPager vg_recharge_content;
    @BindView(R.id.ll_recharge_content)
    LinearLayout ll_recharge_content;
    @BindView(R.id.sr_recharge)
    SwipeRefreshLayout srRecharge;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Created only on the first noScroll load. Once it is non-null, later loads call
     * notifyDataSetChanged instead of wiring the pager and its listeners again.
     */
    private PayPagerAdapter pageAdapter;
    @Override
    protected void initView() {
        View titleView = rootView.findViewById(R.id.rl_title);
        if (titleView != null) {
            // Top padding is the status bar height plus 10dp, and bottom padding is 10dp. For
            // example, a 72px status bar at density 3 gives 102px top and 30px bottom.
            titleView.setPadding(0,SimpleActivity.getStatusBarHeight(getContext()) + DensityUtil2.dp2px(getContext(),10),0,DensityUtil2.dp2px(getContext(),10));
            // The cast assumes the title's parent is a LinearLayout. The height grows by the
            // status bar height so the extra top padding does not squeeze the title.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.height += SimpleActivity.getStatusBarHeight(getContext());
            titleView.setLayoutParams(layoutParams);
        }
        if (getArguments()!=null) {
            // The title stays visible when there are no arguments or showTitle is absent; only an
            // explicit false hides it.
            if (!getArguments().getBoolean("showTitle", true)){
                rl_title.setVisibility(View.GONE);
            }
        }
        tv_title.setText("充值");
        // Initial load; the pull-to-refresh listener below repeats the same request.
        presenter.loadPayList();
        srRecharge.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadPayList();
            }
        });
    }

    @Override
    public void showLoading() {
        // The spinner is shown unless noScroll is true, matching showPayList, which disables the
        // swipe layout in that mode.
        if (getArguments()!=null) {
            if (!getArguments().getBoolean("noScroll", false)){
                srRecharge.setRefreshing(true);
            }
        }else{
            srRecharge.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment resumes. Any exception from the call is printed
        // and swallowed, so resuming carries on.
        try {
            presenter.loadPayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView2() {
        createComponent().inject(this);
    }

    public void setRefreshEnabled(boolean b) {
        // The null check lets callers toggle pull-to-refresh before the views are bound or after
        // they are unbound.
        if (srRecharge != null){
            srRecharge.setEnabled(b);
        }
    }

    @Override
    public void hideLoading() {
        srRecharge.setRefreshing(false);
    }

    public void clearInput() {
        // Posts the plain string "clearInput" on the app's EventBus; subscribers to that string
        // decide what to clear.
        EventBus.getDefault().post("clearInput");
    }

    @Override
    public void showPayList(List<PayListBean> payList) {
        // A reload refills the list the pager's adapter already holds.
        if (this.payList == null) this.payList = payList; else { this.payList.clear(); this.payList.addAll(payList); }
        //过滤USDT
       for (PayListBean payListBean : payList) {
            // Drops catalog "04" when the home config's usdt_enable is not "y". Only the first
            // "04" entry is removed. The break right after the removal also stops iteration over a
            // list that, on the first load, is the same object as this.payList, which avoids a
            // ConcurrentModificationException.
            if ("04".equals(payListBean.getPayCatalog()) && !"y".equals(App.getHomeBean().getUsdt_enable())) {
                this.payList.remove(payListBean);
                break;
            }
        }
        // The spinner stops before either layout is built, even when the list ends up empty.
        hideLoading();
        if (getArguments()!=null) {
            // Pager mode needs arguments with noScroll true; every other case falls through to the
            // inline layout below.
            if (getArguments().getBoolean("noScroll", false)) {
                srRecharge.setEnabled(false);
                vg_recharge_content.setVisibility(View.VISIBLE);
                ll_recharge_content.setVisibility(View.GONE);
                // Tabs are rebuilt from scratch on each load. Each tab gets a centered TextView as
                // its custom view, black except tab 0, which starts in the selected color tabIn.
                tb_recharge.removeAllTabs();
                for (int i = 0; i < this.payList.size(); i++) {
                    tb_recharge.addTab(tb_recharge.newTab().setText(this.payList.get(i).getPayName()));
                    TextView textView = new TextView(getActivity());
                    textView.setText(this.payList.get(i).getPayName());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    if (i == 0) {
                        textView.setTextColor(getResources().getColor(R.color.tabIn));
                    }
                    tb_recharge.getTabAt(i).setCustomView(textView);
                }
                // The adapter, the tab-to-pager link and both listeners are set up once. On a
                // reload, the refilled list is announced to the existing adapter instead.
                if (pageAdapter == null) {
                    pageAdapter = new PayPagerAdapter(getChildFragmentManager(), this.payList);
                    vg_recharge_content.setAdapter(pageAdapter);
                    tb_recharge.setupWithViewPager(vg_recharge_content);
                    // Recolors the custom TextView when the selection changes; tabs without a
                    // custom view are skipped.
                    tb_recharge.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {

                            TextView textView = (TextView) tab.getCustomView();
                            if (textView != null) textView.setTextColor(getResources().getColor(R.color.tabIn));
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            TextView textView = (TextView) tab.getCustomView();
                            if (textView != null) textView.setTextColor(getResources().getColor(R.color.black));
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                    vg_recharge_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Assumes the host activity is a RechargeActivity. Landing on page 0
                            // passes true to onNetworkStateChanged, and any other page passes
                            // false.
                            if (position == 0){
                                ((RechargeActivity)getActivity()).onNetworkStateChanged(true);
                            }else{
                                ((RechargeActivity)getActivity()).onNetworkStateChanged(false);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } else {
                    pageAdapter.notifyDataSetChanged();
                }
                // Returning here keeps the inline-layout block below from also running in pager
                // mode.
                return;
            }
        }
        {
            // Inline mode runs when there are no arguments or noScroll is false. The pager is
            // hidden and pages are swapped inside ll_recharge_content.
            vg_recharge_content.setVisibility(View.GONE);
            ll_recharge_content.setVisibility(View.VISIBLE);
            tb_recharge.removeAllTabs();
            for (int i = 0; i < this.payList.size(); i++) {
                tb_recharge.addTab(tb_recharge.newTab().setText(this.payList.get(i).getPayName()));
                TextView textView1 = new TextView(getActivity());
                textView1.setGravity(Gravity.CENTER);
                textView1.setText(this.payList.get(i).getPayName());
                textView1.setTextColor(getResources().getColor(R.color.black));
                if (i == 0) {
                    textView1.setTextColor(getResources().getColor(R.color.tabIn));
                }
                tb_recharge.getTabAt(i).setCustomView(textView1);
            }
            // The selection listener is attached only after the tabs exist, so the first catalog's
            // page is placed directly here. With an empty list, no page is added.
            if (this.payList.size() > 0){
                getFragmentManager().beginTransaction().replace(R.id.ll_recharge_content, RechargePagerFragment.newInstance(this.payList.get(0))).commit();
            }
            // On selection, the tab's position indexes payList to build a new
            // RechargePagerFragment, which replaces the current one through getFragmentManager().
            tb_recharge.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    TextView textView = (TextView) tab.getCustomView();
                    if (textView != null) textView.setTextColor(getResources().getColor(R.color.tabIn));
                    getFragmentManager().beginTransaction().replace(R.id.ll_recharge_content, RechargePagerFragment.newInstance(RechargeFragment.this.payList.get(tab.getPosition()))).commit();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView textView = (TextView) tab.getCustomView();
                    if (textView != null) textView.setTextColor(getResources().getColor(R.color.black));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // More than four catalogs switch the bar to scrollable tabs; four or fewer leave the
            // TabLayout's current mode as it is.
            if (this.payList.size()>4){
                tb_recharge.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    @OnClick(R.id.tv_rewind)
    public void onViewClicked() {
        // Opens the history screen with type 3.
        startActivity(new Intent(getActivity(),HistoryActivity.class).putExtra("type",3));
    }
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields are set here, after the base class inflates the view, and stay
        // usable until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound view references, so the destroyed views are no
        // longer held.
        unbinder.unbind();
    }
}
