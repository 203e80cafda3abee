/*
 * Hosts the four top-level tabs and keeps their badges current. initView builds the fragments and
 * ties CommonTabLayout and ViewPager to each other. It also registers the unread broadcast
 * receiver and asks MainPresenter for contacts, waiter groups, the unread count and circle counts.
 * Badges are computed from the presenter's unread total and from static App flags. They are
 * recomputed on resume, on the broadcast and on presenter callbacks. logout clears the stored
 * user, closes the socket and restarts at login in a new task.
 */
package com.obvenia.im.ui.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.WaiterGroupsBean;
import com.obvenia.im.ui.account.activity.LoginActivity;
import com.obvenia.im.ui.main.fragment.FindFragment;
import com.obvenia.im.ui.main.fragment.HallFragment;
import com.obvenia.im.ui.main.fragment.MineFragment;
import com.obvenia.im.ui.main.fragment.MsgFragment;

import java.util.ArrayList;
import java.util.List;

import app.helper.JsonUtils;
import app.presenter.MainPresenter;
import app.socket.WebSocketManager;
import app.storage.UserManager;
import cn.jiguang.imui.commons.Data;
import cn.jiguang.imui.commons.models.IMessage;
import contract.MainView;

/**
 * The main screen: the hall, messages, find and mine tabs over a pager, with the unread count on
 * the messages tab and dots on the find and mine tabs. MainPresenter keeps the local store in step
 * with the server while it is open.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {
    /**
     * These indexes match the order in which initView adds the fragments and the order of the
     * title and icon arrays. Change one and all must change together.
     */
    private static final int TAB_HALL = 0;
    private static final int TAB_MSG = 1;
    private static final int TAB_FIND = 2;
    private static final int TAB_MINE = 3;

    @BindView(R.id.vp_main)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * The three arrays are index-aligned: entry i of each builds tab i.
     */
    private final String[] titles = {"大厅", "消息", "发现", "我的"};
    private final int[] iconsUnselected = {R.drawable.tab_hall_normal, R.drawable.tab_msg_normal,
            R.drawable.tab_find_normal, R.drawable.tab_mine_normal};
    private final int[] iconsSelected = {R.drawable.tab_hall_selected, R.drawable.tab_msg_selected,
            R.drawable.tab_find_selected, R.drawable.tab_mine_selected};
    /**
     * A fragment's index equals its tab position. onNewMessage and refreshConversations cast index
     * TAB_MSG to MsgFragment, so the message page must stay at 1.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * These are kept as fields so updateTabBadges can refresh the find page without looking it up.
     */
    private FindFragment findFragment;
    private MineFragment mineFragment;
    /**
     * Set by the first logout so later calls skip the teardown.
     */
    private boolean loggedOut;

    /** Sent by the chat screens and the conversation list when messages were read. */
    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries no count, so the total is re-read from the presenter with no
            // extra.
            updateUnreadCount(0);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {
        // the chat screens and the conversation list read the logged-in user's id from here
        Data.userId = String.valueOf(UserManager.getInstance().getUser().getUserId());
        // The fragments are created once per activity and reused by the adapter below.
        findFragment = new FindFragment();
        mineFragment = new MineFragment();
        fragments.add(new HallFragment());
        fragments.add(new MsgFragment());
        fragments.add(findFragment);
        fragments.add(mineFragment);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not tear down their views.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new TabEntity(titles[i], iconsSelected[i], iconsUnselected[i]));
        }
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false jumps straight to the page without scrolling over the pages in between.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Swipes move the tab highlight, and taps move the pager, so each control follows the
        // other.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
        // The action string must match the one sent in refreshConversations and by other screens.
        // The receiver is unregistered in onDestroy.
        registerReceiver(unreadReceiver, new IntentFilter("unreadMessageRecount"));
        // These four requests run once per activity creation. Their results return through
        // MainView callbacks such as showUnreadCount and showWaiterGroups.
        presenter.loadContacts();
        presenter.loadWaiterGroups();
        presenter.refreshUnreadCount();
        presenter.refreshCircleCounts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens may have changed read state or App flags, so both kinds of badge are
        // recomputed on return.
        updateUnreadCount(0);
        updateTabBadges();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(unreadReceiver);
        super.onDestroy();
    }

    /**
     * The messages tab shows the unread messages and pending friend requests of the local store
     * plus the given count of unread items the store does not hold.
     */
    public void updateUnreadCount(int extra) {
        // Calls that arrive before the views are bound or the presenter is injected draw nothing.
        if (tabLayout == null || presenter == null) return;
        // For example, a store total of 3 plus an extra of 2 shows 5, while 0 + 0 hides the badge.
        // Every caller in this class passes 0.
        int count = presenter.getUnreadTotal() + extra;
        if (count > 0) {
            tabLayout.showMsg(TAB_MSG, count);
        } else {
            tabLayout.hideMsg(TAB_MSG);
        }
    }

    /** Dots on the find tab (red packets, circle, activities) and the mine tab. */
    public void updateTabBadges() {
        if (tabLayout == null) return;
        // circleCount is checked only against null, so any non-null value lights the find dot.
        if (App.hasRedPackets || App.circleCount != null || App.hasNewActivity) {
            tabLayout.showDot(TAB_FIND);
        } else {
            tabLayout.hideMsg(TAB_FIND);
        }
        if (App.hasUnreadRed || App.hasUnreadNormal) {
            tabLayout.showDot(TAB_MINE);
        } else {
            tabLayout.hideMsg(TAB_MINE);
        }
        // The find fragment re-runs its initView only once its view exists. Before that there is
        // nothing to refresh.
        if (findFragment != null && findFragment.getView() != null) {
            findFragment.initView();
        }
    }

    /** Called by the hall once its page is loaded again: the tab bar follows the new state. */
    public void showGuide() {
        updateUnreadCount(0);
        updateTabBadges();
    }

    public void redirectToLogin() {
        // Unlike logout, this opens login on top and leaves this activity in place.
        startActivity(new Intent(this, LoginActivity.class));
    }

    /** Lets a tab page use the whole screen while it is scrolled to its end. */
    public void setBottomBarHidden(boolean hidden) {
        if (tabLayout != null) {
            // GONE takes the bar out of layout, so the space it used is released.
            tabLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onNewMessage(IMessage message) {
        // The badge is updated before the conversation list reloads.
        updateUnreadCount(0);
        ((MsgFragment) fragments.get(TAB_MSG)).refreshList();
    }

    @Override
    public void refreshBadges() {
        updateTabBadges();
    }

    @Override
    public void refreshConversations() {
        ((MsgFragment) fragments.get(TAB_MSG)).refreshList();
        // The broadcast also reaches this activity's own receiver, so the messages badge is
        // recounted along with any other listening screen.
        sendBroadcast(new Intent("unreadMessageRecount"));
    }

    @Override
    public void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    public void showUnreadCount(int count) {
        // the pending requests are counted from the store, where the conversation list keeps them
        updateUnreadCount(0);
    }

    @Override
    public void showWaiterGroups(WaiterGroupsBean waiterGroupsBean) {
        // The waiter groups are stored as JSON made with the shared Gson instance.
        UserManager.getInstance().saveGroups(this, JsonUtils.getGson().toJson(waiterGroupsBean));
    }

    /** The session has ended: the user is forgotten and login opens over a fresh task. */
    @Override
    public void logout() {
        // Returns early when a logout already ran or no user is stored, so several end-of-session
        // callbacks open only one login screen.
        if (loggedOut || UserManager.getInstance().getUser() == null) return;
        loggedOut = true;
        // The stored user is cleared before the socket closes and the logged-in flag is reset.
        UserManager.getInstance().clearUser();
        WebSocketManager.closeByUser();
        App.getInstance().setLoggedIn(false);
        // NEW_TASK together with CLEAR_TASK removes every activity of the task before login
        // starts. The isAnotherLogin extra is passed along to LoginActivity.
        startActivity(new Intent(this, LoginActivity.class)
                .putExtra("isAnotherLogin", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // finish also ends this instance explicitly.
        finish();
    }

    /**
     * An immutable holder that gives CommonTabLayout each tab's title and its two icons.
     */
    private static class TabEntity implements CustomTabEntity {
        private final String title;
        private final int selectedIcon;
        private final int unselectedIcon;

        TabEntity(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }
}
