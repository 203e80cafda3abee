/*
 * Shows a two-tab pager for opening subordinate accounts. initView links the TabLayout to the
 * ViewPager. It then sets an adapter that serves two fixed fragment instances, titled from a
 * matching array.
 */
package com.obvenia.im.ui.main.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.main.fragment.HandmakeSubFragment;
import com.obvenia.im.ui.main.fragment.SubordinateFragment;

/**
 * Opening accounts for subordinates: two tabs over one pager, the invite card with its QR code
 * (SubordinateFragment) and the form that opens an account by hand (HandmakeSubFragment).
 */
public class SubordinateActivity extends SimpleActivity {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvText;
    ImageView ivDetail;
    LinearLayout llRightContainer;
    RelativeLayout rlTitleAll;
    TabLayout tlBindBankTop;
    ViewPager vpBindBackPager;

    /**
     * pages and titles are index-aligned, so page i shows title i. The fragments are created once
     * with the activity, and the adapter returns those same instances every time.
     */
    private final Fragment[] pages = {new SubordinateFragment(), new HandmakeSubFragment()};

    private final String[] titles = {"邀请开户", "手动开户"};

    public void back() {
        finishActivity();
    }

    @Override
    protected int getLayoutId() {
        // the same title bar, tabs and pager as the bank card screen
        return R.layout.activity_bind_bank;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("下级开户");
        // The link is made before the adapter is set. TabLayout follows adapter changes on the
        // pager and builds its tabs from getPageTitle once setAdapter runs.
        tlBindBankTop.setupWithViewPager(vpBindBackPager);
        vpBindBackPager.setAdapter(new SubordinatePagerAdapter(getSupportFragmentManager()));
    }

    class SubordinatePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        SubordinatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position is only ever 0 or 1, because getCount returns pages.length.
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
