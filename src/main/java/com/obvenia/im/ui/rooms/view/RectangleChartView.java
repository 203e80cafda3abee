/*
 * Draws a vertical bar chart from a list of integer counts, one column per entry, with each value
 * printed above its bar and the column index printed below it. setDataTotal and setMaxValueToRed
 * only store their input and call invalidate, so onDraw recomputes the scale and the colours from
 * the current fields on every pass.
 */
package com.obvenia.im.ui.rooms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.helper.DensityUtil2;

/**
 * A bar chart with one column per number (0 to 9 on the baobaocai trend): each bar shows how often
 * that number came out. Bars are scaled against the largest count; the bars that reach it are
 * drawn red, the others gray.
 */
public class RectangleChartView extends View {

    private List<Integer> data = new ArrayList<>();
    private int maxValue;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * labelHeight reserves one text row above and one below the plot. barGap is split evenly
     * between the two sides of each column and also lifts each label off its edge.
     */
    private final int labelHeight = DensityUtil2.dp2px(getContext(), 16);
    private final int barGap = DensityUtil2.dp2px(getContext(), 6);

    public RectangleChartView(Context context) {
        this(context, null);
    }

    public RectangleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtil2.dp2px(context, 11));
        textPaint.setColor(Color.parseColor("#5a5a5a"));
    }

    /** The counts, one per column in order. */
    public void setDataTotal(List<Integer> data) {
        // A null list becomes an empty one, so onDraw never sees null and draws nothing.
        this.data = data != null ? data : new ArrayList<>();
        invalidate();
    }

    /**
     * The top of the scale (for example the number of terms counted); a count above it raises the
     * scale. Bars that reach the largest count are drawn red.
     */
    public void setMaxValueToRed(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(DensityUtil2.dp2px(getContext(), 120), heightMeasureSpec);
        // When the width is not exact, the view still takes the whole offered width instead of the
        // suggested minimum. The height defaults to 120dp unless the parent constrains it.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = data.size();
        if (count == 0) return;
        int largest = 0;
        for (Integer value : data) {
            largest = Math.max(largest, value != null ? value : 0);
        }
        // Example: counts [3, 7, 7] with maxValue 10 give a scale of 10, so each 7 fills 70% of
        // the plot height. With maxValue 0 the scale is 7 and both 7s reach the top. The floor of
        // 1 prevents division by zero when everything is 0.
        int scale = Math.max(Math.max(maxValue, largest), 1);
        // A float width spreads leftover pixels across all the columns rather than leaving a gap
        // at the right.
        float columnWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        // One label row under the bars (the number) and one above (the count).
        float plotTop = getPaddingTop() + labelHeight;
        float plotBottom = getHeight() - getPaddingBottom() - labelHeight;
        float plotHeight = plotBottom - plotTop;
        for (int i = 0; i < count; i++) {
            // Null entries count as 0, giving a flat bar with the label "0".
            int value = data.get(i) != null ? data.get(i) : 0;
            float left = getPaddingLeft() + i * columnWidth + barGap / 2f;
            float right = left + columnWidth - barGap;
            float top = plotBottom - plotHeight * value / scale;
            // The largest > 0 check keeps an all-zero chart gray, and every bar tied for the
            // maximum turns red.
            barPaint.setColor(value == largest && largest > 0 ? Color.parseColor("#e43b3b") : Color.parseColor("#c8c8c8"));
            canvas.drawRect(left, top, right, plotBottom, barPaint);
            float centerX = (left + right) / 2;
            canvas.drawText(String.valueOf(value), centerX, top - barGap / 2f, textPaint);
            // The label shows the index i, so the columns are numbered from 0 in list order.
            canvas.drawText(String.valueOf(i), centerX, plotBottom + labelHeight - barGap / 2f, textPaint);
        }
    }
}
