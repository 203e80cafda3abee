/*
 * A two-faced card view that stacks a front and a back ImageView inside a RelativeLayout and turns
 * them with an ActivityUnbinder built anew on each flip. Attributes or defaults pick both
 * drawables at construction. flip then starts the animation and reports to a single FlipListener:
 * onFlipStart fires 200 ms after the animation starts, and onFlipEnd fires when it ends. The view
 * sizes itself from the back drawable, so every card takes the back image's intrinsic size
 * whatever its parent asks.
 */
package com.obvenia.im.ui.rooms.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvenia.im.R;


import helper.ActivityUnbinder;

public class AnimatedPokerView extends RelativeLayout {
    Bitmap frontBitmap;
    Bitmap backBitmap;
    private ImageView frontImageView;
    private ImageView backImageView;
    private int backImageRes;
    private int frontImageRes;
    /**
     * Rebuilt on every flip call; the previous instance is simply replaced.
     */
    private ActivityUnbinder flipAnimator;
    /**
     * Only one listener is held. setListener replaces it, and null turns the callbacks off.
     */
    private FlipListener listener;

    public AnimatedPokerView(Context context) {
        super(context);
        loadAttributes(null, context);
    }

    public AnimatedPokerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs, context);
    }

    public AnimatedPokerView(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
        loadAttributes(attrs, context);
    }

    /**
     * attrs is null from the one-argument constructor, and then both resource ids fall back to
     * kj_b. The front view is added before the back view, so the back image is the later child and
     * draws on top.
     */
    private void loadAttributes(AttributeSet attrs, Context context) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedPokerView);
        backImageRes = a.getResourceId(R.styleable.AnimatedPokerView_backImage, R.drawable.kj_b);
        frontImageRes = a.getResourceId(R.styleable.AnimatedPokerView_frontImage, R.drawable.kj_b);
        a.recycle();
        setFrontImage(frontImageRes);
        setBackImage(backImageRes);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    public void reset() {}

    public void flip(boolean skip) {
        flipAnimator = new ActivityUnbinder.Builder(this)
                .setViews(backImageView, frontImageView)
                .setCount(2)
                .setScale(1f)
                .build();
        flipAnimator.setInitialState(false);
        if (!skip) {
            // Only the animated path turns the front face to -180 degrees first and targets 180;
            // the skip path targets 0 and leaves the front rotation alone.
            frontImageView.setRotationY(-180f);
            flipAnimator.animateTo(2, 180f, 600, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The 200 ms delay is what staggers chained flips: a listener that flips the
                    // next card from onFlipStart starts it 200 ms after this one started.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onFlipStart();
                        }
                    }, 200L);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null)
                        listener.onFlipEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            flipAnimator.animateTo(2, 0f, 600, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onFlipStart();
                        }
                    }, 200L);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null)
                        listener.onFlipEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public int getBackImage() {
        return backImageRes;
    }

    public int getFrontImage() {
        return frontImageRes;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A bitmap is recycled only if it is set and not yet recycled, so detaching again does not
        // recycle it twice.
        if (backBitmap != null && !backBitmap.isRecycled()) {
            backBitmap.recycle();
        }
        if (frontBitmap != null && !frontBitmap.isRecycled()) {
            frontBitmap.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure still measures the children, but its result is overwritten with the back
        // drawable's minimum size, ignoring the specs. backImageRes keeps the constructor value,
        // so setBackImage does not change this size.
        setMeasuredDimension(getResources().getDrawable(backImageRes).getMinimumWidth(),
                getResources().getDrawable(backImageRes).getMinimumHeight());
    }

    /**
     * Creates and adds the back ImageView only on first use; later calls just swap its drawable
     * and leave backImageRes untouched.
     */
    public void setBackImage(int backImage) {
        if (backImageView == null) {
            backImageView = new ImageView(getContext());
            addView(backImageView);
        }
        backImageView.setImageResource(backImage);
    }

    /**
     * Same lazy creation for the front face; FiveCowHeader calls this to load each card's face
     * drawable.
     */
    public void setFrontImage(int frontImage) {
        if (frontImageView == null) {
            frontImageView = new ImageView(getContext());
            addView(frontImageView);
        }
        frontImageView.setImageResource(frontImage);
    }

    public void setListener(FlipListener listener) {
        this.listener = listener;
    }

    public interface FlipListener {
        void onFlipStart();

        void onFlipEnd();
    }

}
