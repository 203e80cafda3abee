/*
 * Scrolls its text sideways by moving the view's scroll offset 1 px every 5 ms from run(), which a
 * caller starts by posting the view as a Runnable. The text width used for wrap-around is measured
 * only once, on the first draw, so later text changes keep the old width.
 */
package com.obvenia.im.ui.rooms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView implements Runnable {
    private boolean paused = false;
    private boolean measured = false;

    private int scrollOffset;
    private int textWidth;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void measureTextWidth() {
        TextPaint paint = getPaint();
        String textString = getText().toString();
        this.textWidth = (int) paint.measureText(textString);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!measured) {
            measureTextWidth();
            measured = true;
        }
    }

    @Override
    public void run() {
        // The step comes before the pause check, so a paused run still moves one pixel and then
        // stops reposting. Once the offset reaches width + textWidth, it jumps to -(textWidth +
        // 160): a 300 px text in a 500 px view resets at 800.
        scrollOffset = scrollOffset + 1;
        scrollTo(scrollOffset, 0);
        if (paused)
            return;
        if (getScrollX() >= getWidth() + textWidth) {
            scrollTo(-textWidth - 160, 0);
            scrollOffset = -textWidth - 160;
        }
        postDelayed(this, 5L);
    }
}
