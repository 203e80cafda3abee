/*
 * Draws a horizontal chart in which each DataPoint gets a striped column, a dot placed by its
 * value relative to maxValue and a bottom label. Values 0 to 14 also get a hand name in the dot.
 * setPaints styles the paints and seeds maxValue, and setDataTotal supplies the points. onMeasure
 * and onDraw then size the view, scan for the maximum, and draw stripes, the connecting line, dots
 * and texts in that order. The listener is told after every draw pass.
 */
package com.obvenia.im.ui.rooms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.helper.DensityUtil2;

/**
 * A scrollable bar-and-line chart with one column per data point, colored dots and hand-rank
 * labels. The one-argument constructor goes through the two-argument one, which makes the paints,
 * path and data list.
 */
public class LineChartView extends View {

    private int contentWidth;
    private int contentHeight;
    private List<DataPoint> dataPoints;
    private float maxValue;
    private int pointCount;
    private float range[] = new float[3];
    private Paint fillPaint;
    private Paint areaPaint;
    private Paint linePaint;
    private Paint gridPaint;
    private Paint curvePaint;
    private Paint labelPaint;
    private Paint textPaint;
    private Paint dotPaint;

    private Path path;
    private float startX;
    private float startY;
    private boolean pathStart;
    private OnFinishedListener finishedListener;
    /**
     * These dp sizes are field initialisers, which run after the View constructor has set the
     * context, so getContext() is valid here.
     */
    private int cursorX = DensityUtil2.dp2px(getContext(), 0);
    private int plotHeight;
    private int plotTop = DensityUtil2.dp2px(getContext(), 0);
    private int marginTop = DensityUtil2.dp2px(getContext(), 30);
    private int marginSide = DensityUtil2.dp2px(getContext(), 12); //两侧margin
    private int paddingLeft = DensityUtil2.dp2px(getContext(), 0);
    private int paddingTop = DensityUtil2.dp2px(getContext(), 0);
    private int gridStep;
    private int labelGap =  DensityUtil2.dp2px(getContext(), 5);
    private int labelHeight =  DensityUtil2.dp2px(getContext(), 15);
    private int plotWidth;
    private int columnWidth =  DensityUtil2.dp2px(getContext(), 30);
    private float dotRadius =  DensityUtil2.dp2px(getContext(), 11);
    private float gridStepF = DensityUtil2.dp2px(getContext(), 3);

    /**
     * Counts the points and raises maxValue to the largest value. It never lowers maxValue, so a
     * larger value from setPaints or from earlier data keeps scaling the chart.
     */
    private void computeMaxValue(List<DataPoint> dataPoints) {
        pointCount = 0;
        for (DataPoint point : dataPoints) {
            if (point.getValue() > maxValue)
                maxValue = point.getValue();
            pointCount += 1;
        }
    }

    public interface OnFinishedListener {
        void onFinished();
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
        fillPaint = new Paint();
        areaPaint = new Paint();
        linePaint = new Paint();
        gridPaint = new Paint();
        curvePaint = new Paint();
        labelPaint = new Paint();
        textPaint = new Paint();
        dotPaint = new Paint();
        path = new Path();
        dataPoints = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataPoints != null && dataPoints.size() != 0) {
            // Width follows the data at one column per point, replacing the 20-column width from
            // onMeasure; with no data the previous width stays.
            contentWidth = dataPoints.size() * columnWidth;
            computeMaxValue(dataPoints);
        }
        setMeasuredDimension(contentWidth, contentHeight);
        pathStart = true;
        // plotHeight leaves room for the bottom label strip, one dot diameter and two label gaps.
        // At density 1 with contentHeight 200: 200 - 15 - 22 - 10 = 153 px.
        plotHeight = (int) (contentHeight - labelHeight - dotRadius * 2 - labelGap * 2);
        gridStep = plotHeight / 4;
        plotWidth = contentWidth - marginSide * 2;
        for (int i = 0; i < pointCount; i += 1) {
            fillPaint.setColor(Color.parseColor("#F4F4F4"));
            // Even columns get the darker stripe #EDEDED and odd ones #F4F4F4; the stripes stop
            // above the label strip.
            if (i % 2 == 0)
                fillPaint.setColor(Color.parseColor("#EDEDED"));
            canvas.drawRect(i * columnWidth, 0, (i + 1) * columnWidth, plotHeight + dotRadius * 2 + labelGap * 2, fillPaint);
        }
        for (DataPoint point : dataPoints) {
            final float pct = point.getValue();
            if (pathStart) {
                startX = cursorX;
                // pct is divided by the float maxValue, so the ratio is fractional. The first
                // moveTo adds 2 × labelGap, while each lineTo adds dotRadius + labelGap. For value
                // 5 of max 10, plotHeight 153 and plotTop 0, the lineTo y is 76.5 + 11 + 5 = 92.5
                // and the start y is 86.5. A maxValue of 0 makes the ratio NaN or infinite.
                startY = plotTop + (1 - pct / maxValue) * plotHeight + labelGap * 2;
                path.moveTo((float) (cursorX + columnWidth * 0.2), startY);
                pathStart = false;
            }

            path.lineTo((float) (cursorX + columnWidth * 0.2), plotTop + (1 - pct / maxValue) * plotHeight + dotRadius + labelGap);
            cursorX += columnWidth;
        }
        // Resetting cursorX to the left edge lines the dot and text pass up with the striped
        // columns.
        cursorX  = DensityUtil2.dp2px(getContext(), 0);
        canvas.drawPath(path, curvePaint);
        for (DataPoint point : dataPoints) {
            String label = point.getLabel();
            int value = point.getValue();

            dotPaint.setColor(Color.parseColor("#249FF3"));
            // Values of 8 and above get a red dot; lower values get a blue one.
            if (value >= 8)
                dotPaint.setColor(Color.parseColor("#FF3535"));
            canvas.drawCircle(
                    (float) (cursorX + columnWidth*0.5),
                    (plotTop + (1 - value / maxValue) * plotHeight) + dotRadius + labelGap,
                    dotRadius,
                    dotPaint
            );
            // DataPoint does not override equals, so indexOf matches by identity and only the last
            // entry's label turns red. The list is scanned once for every point.
            if (dataPoints.indexOf(point) == dataPoints.size() - 1)
                labelPaint.setColor(Color.parseColor("#FF3535"));
            else
                labelPaint.setColor(Color.parseColor("#575757"));
            // Labels are centred on their column at 98% of the full height, inside the strip left
            // below the stripes.
            canvas.drawText(
                    "" + label,
                    (float) (cursorX + columnWidth*0.5),
                    (float)(contentHeight * 0.98),
                    labelPaint
            );
            String text = "";
            // Values 0 to 14 map to hand names; any other value leaves text empty, and no name is
            // drawn.
            switch(value) {
                case 0:
                    text = "牛一";
                    break;
                case 1:
                    text = "牛二";
                    break;
                case 2:
                    text = "牛三";
                    break;
                case 3:
                    text = "牛四";
                    break;
                case 4:
                    text = "牛五";
                    break;
                case 5:
                    text = "牛六";
                    break;
                case 6:
                    text = "牛七";
                    break;
                case 7:
                    text = "牛八";
                    break;
                case 8:
                    text = "牛九";
                    break;
                case 9:
                    text = "牛牛";
                    break;
                case 10:
                    text = "金牛";
                    break;
                case 11:
                    text = "对子";
                    break;
                case 12:
                    text = "正顺";
                    break;
                case 13:
                    text = "倒顺";
                    break;
                case 14:
                    text = "豹子";
                    break;
            }
            if (!text.isEmpty()) {
                canvas.drawText(
                        text,
                        (float) (cursorX + columnWidth * 0.5),
                        (plotTop + (1 - value / maxValue) * plotHeight + dotRadius + labelGap + DensityUtil2.dp2px(getContext(), 10)/2),
                        textPaint
                );
            }
            cursorX += columnWidth;
        }

        cursorX  = DensityUtil2.dp2px(getContext(), 10);
        // Clearing the path makes the next draw rebuild it instead of adding to the old segments.
        path.reset();
        if (finishedListener != null)
            finishedListener.onFinished();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width here is always 20 columns, and onDraw later replaces it. Height is
        // the parent-derived default plus one dot diameter.
        contentWidth = 20 * columnWidth;
        computeMaxValue(dataPoints);
        contentHeight = (int) (getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec) + dotRadius * 2);
        setMeasuredDimension(contentWidth, contentHeight);
    }

    public void setDataTotal(List<DataPoint> dataPoints) {
        this.dataPoints = dataPoints;
        // The caller's list is stored and reversed in place. The caller therefore sees the
        // reversed order too, and passing the same list again restores its first order. Only
        // invalidate is called; onDraw then sets the width from the new size.
        Collections.reverse(this.dataPoints);
        invalidate();
    }

    public void setFinishedListener(OnFinishedListener listener) {
        this.finishedListener = listener;
    }

    public void setPaints(float max) {
        // Seeds maxValue, which computeMaxValue can only raise. Without this call the text paints
        // keep their default size and alignment.
        this.maxValue = max;
        fillPaint.setStyle(Paint.Style.FILL);
        areaPaint.setStyle(Paint.Style.FILL);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5f);
        linePaint.setAntiAlias(true);

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);

        curvePaint.setColor(Color.parseColor("#249FF3"));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(DensityUtil2.dp2px(getContext(), 2));
        curvePaint.setAntiAlias(true);

        labelPaint.setColor(Color.parseColor("#575757"));
        labelPaint.setTextSize(DensityUtil2.dp2px(getContext(), 10));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);

        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextSize(DensityUtil2.dp2px(getContext(), 10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        invalidate();
    }

    public void setRange(float range[]) {
        this.range = range;
    }

    /**
     * An inner, non-static class, so each instance is created through an enclosing chart, for
     * example chart.new DataPoint(0, "1", 9).
     */
    public class DataPoint {
        private int index;
        private String label;
        private int value;

        public DataPoint(int index, String label, int value) {
            this.label = label;
            this.value = value;
            this.index = index;
        }

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }
    }
}
