// Replacement for FlycoTabLayout's com.flyco.tablayout.CommonTabLayout (the library is not
// served). Its user, the missing MainActivity, binds it as the main tab bar (tab_layout; tabs
// Hall, Msg, Find, Mine with unread badges); the members are the ones such a bar is driven by.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs, each an icon over a title. The current tab shows its selected icon and the
 * selected text colour. A tab can carry a red badge: a number (showMsg), a dot (showDot), or none
 * (hideMsg). Tapping a tab makes it current and tells the OnTabSelectListener.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int TEXT_SELECTED = Color.parseColor("#F05044");
    private static final int TEXT_UNSELECTED = Color.parseColor("#888888");

    private final List<CustomTabEntity> tabEntities = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds one tab per entity; the first becomes current. */
    public void setTabData(ArrayList<CustomTabEntity> entities) {
        // An empty list here gives a bar with no tabs, whereas FlycoTabLayout's setTabData throws
        // an IllegalStateException for a null or empty list.
        removeAllViews();
        tabEntities.clear();
        icons.clear();
        titles.clear();
        badges.clear();
        tabEntities.addAll(entities);
        for (int i = 0; i < entities.size(); i++) {
            addTab(i, entities.get(i));
        }
        currentTab = 0;
        updateTabs();
    }

    private void addTab(final int position, CustomTabEntity entity) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        column.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(context);
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        column.addView(title);
        tab.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable red = new GradientDrawable();
        red.setColor(Color.parseColor("#F43530"));
        red.setCornerRadius(dp(9));
        badge.setBackground(red);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeLp.leftMargin = dp(18);
        badgeLp.topMargin = dp(2);
        tab.addView(badge, badgeLp);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == currentTab) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            }
        });

        icons.add(icon);
        titles.add(title);
        badges.add(badge);
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows num on the tab's badge; 0 or less hides it. */
    public void showMsg(int position, int num) {
        // A position past the last tab is ignored here, in showDot and in hideMsg, whereas
        // FlycoTabLayout moves such a position to the last tab.
        if (position >= badges.size()) return;
        // FlycoTabLayout does not hide the badge for a count of 0 or less; it draws the plain dot
        // that its showDot also uses.
        if (num <= 0) {
            hideMsg(position);
            return;
        }
        TextView badge = badges.get(position);
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setPadding(dp(5), 0, dp(5), 0);
        ViewGroup.LayoutParams lp = badge.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = dp(18);
        badge.setMinWidth(dp(18));
        badge.setLayoutParams(lp);
        badge.setVisibility(VISIBLE);
    }

    /** Shows a small red dot without a number on the tab. */
    public void showDot(int position) {
        if (position >= badges.size()) return;
        TextView badge = badges.get(position);
        badge.setText("");
        badge.setPadding(0, 0, 0, 0);
        badge.setMinWidth(0);
        ViewGroup.LayoutParams lp = badge.getLayoutParams();
        lp.width = dp(8);
        lp.height = dp(8);
        badge.setLayoutParams(lp);
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position >= badges.size()) return;
        badges.get(position).setVisibility(GONE);
    }

    private void updateTabs() {
        for (int i = 0; i < tabEntities.size(); i++) {
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            icons.get(i).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            titles.get(i).setTextColor(selected ? TEXT_SELECTED : TEXT_UNSELECTED);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
