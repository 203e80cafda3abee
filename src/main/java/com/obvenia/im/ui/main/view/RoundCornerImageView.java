/*
 * Clips the normal ImageView drawing to a rounded rectangle rebuilt on every draw from the current
 * size, radius and corner flags. The setters store a value and invalidate, so the next draw uses
 * it.
 */
package com.obvenia.im.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image whose chosen corners (top-left, top-right, bottom-left, bottom-right) are rounded by
 * cornerRadius pixels.
 */
public class RoundCornerImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int cornerRadius;
    /**
     * All four corners round by default; the radius starts at 0, which draws square corners until
     * one is set.
     */
    private boolean topLeft = true, topRight = true, bottomLeft = true, bottomRight = true;

    public RoundCornerImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public RoundCornerImageView(Context context, int cornerRadius) {
        this(context, (AttributeSet) null);
        this.cornerRadius = cornerRadius;
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setRoundCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tl = topLeft ? cornerRadius : 0, tr = topRight ? cornerRadius : 0;
        float bl = bottomLeft ? cornerRadius : 0, br = bottomRight ? cornerRadius : 0;
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        // addRoundRect reads the eight radii as x/y pairs clockwise from top-left, so bottom-right
        // comes before bottom-left.
        clipPath.addRoundRect(bounds, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        // Saving and restoring keeps the clip from applying to anything drawn after this view's
        // image.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
