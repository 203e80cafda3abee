/*
 * Reports every scroll change to one listener, and also reports the top or bottom edge when the
 * scroll reaches it; with no listener set it only scrolls.
 */
package com.obvenia.im.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener of every scroll and of reaching the top or the bottom.
 */
public class SmartScrollView extends ScrollView {
    private ScrollChangedListener scrollChangedListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener == null) {
            return;
        }
        scrollChangedListener.onScrollChanged();
        // At the top only onScrolledToTop fires; the bottom check runs for every other offset.
        if (getScrollY() == 0) {
            scrollChangedListener.onScrolledToTop();
        } else {
            View child = getChildAt(0);
            // The bottom counts as reached when the visible bottom meets the child's height: a
            // 1000 px child in a 400 px view reaches it at scroll 600, and each further change
            // there reports it again.
            if (child != null && getScrollY() + getHeight() >= child.getMeasuredHeight()) {
                scrollChangedListener.onScrolledToBottom();
            }
        }
    }

    public interface ScrollChangedListener {
        void onScrollChanged();

        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
