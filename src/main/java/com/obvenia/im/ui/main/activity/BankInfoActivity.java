/*
 * Hosts two bank pages in a tabbed pager: page 0 binds a card and page 1 lists the user's cards,
 * both fragments held as fields and handed out by the inner adapter. An optional "bankNameFilter"
 * extra replaces "银行卡" in the title and tab labels and is passed to both fragments. The screen
 * opens on page 1, and the page listener swaps the header's right-hand controls and reloads the
 * card list whenever page 1 is selected.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.ui.main.fragment.BindBankFragment;
import com.obvenia.im.ui.main.fragment.MyBankCardFragment;
import com.google.android.material.tabs.TabLayout;
import app.presenter.EmptyPresenter;

public class BankInfoActivity extends BaseActivity<EmptyPresenter> {

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_detail)
    ImageView iv_detail;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.ll_right_container)
    LinearLayout ll_right_container;
    @BindView(R.id.tl_bind_bank_top)
    TabLayout tl_bind_bank_top;
    @BindView(R.id.vp_bind_back_pager)
    ViewPager vp_bind_back_pager;

    /**
     * Created once with the activity; getItem configures and returns these same instances rather
     * than making new ones.
     */
    BindBankFragment bindBankFragment= new BindBankFragment();
    MyBankCardFragment myBankCardFragment = new MyBankCardFragment();
    private String bankNameFilter;

    public void selectMyBankTab(){
        // Changing the page fires the listener registered in initView, which does the per-page
        // header work.
        vp_bind_back_pager.setCurrentItem(1);
    }

    public void selectBindTab(){
        vp_bind_back_pager.setCurrentItem(0);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finishActivity();
    }

    /**
     * Called from the pager with true on its first page and false on the others (not from any
     * network listener). It keeps that flag; the screen gesture it would gate is not in the tree.
     */
    public void onNetworkStateChanged(boolean firstPage) {
        this.firstPage = firstPage;
    }

    boolean firstPage = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank;
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        bankNameFilter = intent.getStringExtra("bankNameFilter");
        statusBarHelper.setTranslucent(false);

        // With no extra, the title reads "银行卡" and the tabs read "绑定银行卡" and "我的银行卡".
        tvTitle.setText(bankNameFilter == null ? "银行卡" : bankNameFilter);
        ll_right_container.setVisibility(View.VISIBLE);


        // TabLayout builds its tabs from the pager's adapter once setAdapter runs, so getTabAt(0)
        // and getTabAt(1) find tabs only after the adapter is set.
        tl_bind_bank_top.setupWithViewPager(vp_bind_back_pager);

        vp_bind_back_pager.setAdapter(new BankInfoPagerAdapter(getSupportFragmentManager()));
        tl_bind_bank_top.getTabAt(0).setText("绑定"+(bankNameFilter == null ? "银行卡" : bankNameFilter));
        tl_bind_bank_top.getTabAt(1).setText("我的"+(bankNameFilter == null ? "银行卡" : bankNameFilter));
        vp_bind_back_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                new StringBuilder().append("onPageSelected: ").append(position);
                // Page 1 shows "编辑", hides the detail icon and reloads the cards; page 0 hides the
                // text again but does not show the icon again.
                if (position==1){
                    onNetworkStateChanged(false);
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText("编辑");
                    iv_detail.setVisibility(View.GONE);
                    myBankCardFragment.refreshBankCards();
                }else {
                    onNetworkStateChanged(true);
                    tv_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Comes after the listener is added, so the move from page 0 to page 1 runs the page-1
        // setup when the screen opens.
        selectMyBankTab();
    }

    class BankInfoPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public BankInfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // bankNameFilter is read in initView before the adapter is set, so both branches see
            // it, null included; the account name is set only when a "name" extra exists.
            if (position==0){
                Intent intent = getIntent();
                if (intent.getStringExtra("name")!=null){
                    bindBankFragment.setAccountName(intent.getStringExtra("name"));
                }
                bindBankFragment.setCurrencyName(bankNameFilter);
                return bindBankFragment;
            }else if (position==1){
                myBankCardFragment.setTitle(bankNameFilter);
                return myBankCardFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Two pages, so the pager never asks getItem for a position that reaches the null
            // return.
            return 2;
        }
    }

}
