// Replacement for MarqueeView (com.sunfusheng:marqueeview; the library is not served). Written
// from this app's callers (HallFragment, GameListFragment): only the members they use.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows the given lines one after another, each sliding up into view every 3 seconds
 * (startFlipping/stopFlipping of ViewFlipper start and stop it).
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's MarqueeView attributes, such as mvInterval or mvTextColor, are not read
        // here, so the interval, slide time and text style are always fixed. MarqueeView takes
        // them from the XML.
        init();
    }

    private void init() {
        setFlipInterval(INTERVAL_MS);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_MS);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_MS);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Replaces the shown lines with texts (one child each) and starts turning them. */
    public void startWithList(List<? extends CharSequence> texts) {
        stopFlipping();
        removeAllViews();
        for (CharSequence text : texts) {
            TextView line = new TextView(getContext());
            line.setText(text);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            line.setTextColor(Color.DKGRAY);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setEllipsize(TextUtils.TruncateAt.END);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    /** Turns only with two lines or more: with fewer there is nothing to turn to (and Robolectric's showNext divides by the line count). */
    @Override
    public void startFlipping() {
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }

    /** Index of the line now shown. */
    public int getPosition() {
        return getDisplayedChild();
    }
}
