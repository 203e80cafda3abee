/*
 * Flips a card made of stacked ImageViews. The Builder gathers the parent, the faces, the face
 * count and the depth scale, and the constructor sets every face's camera distance once. After
 * that, setInitialState and animateTo drive the card, and both cancel any running animator first,
 * so only one turn runs at a time. currentFace records the face that is shown, so each turn
 * switches visibility at most once.
 */
package helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * Card-flip animator over a set of stacked face views (AnimatedPokerView: back, then front).
 * Faces are numbered from 1; one face is shown at a time. animateTo turns every face about its
 * Y axis by the given degrees (from where each stands) and shows the target face from the middle
 * of the turn on, when the card stands edge-on.
 */
public class ActivityUnbinder {

    /**
     * The constructor scales this by screen density and by scale; for example, density 2 and scale
     * 1 give 16000.
     */
    private static final float CAMERA_DISTANCE = 8000f;

    private final View parent;
    private final ImageView[] views;
    private final int count;
    private final float scale;
    private int currentFace = 1;
    private ValueAnimator animator;

    private ActivityUnbinder(Builder builder) {
        this.parent = builder.parent;
        this.views = builder.views;
        // A count above zero is capped at the number of views, so count 5 with 2 views gives 2. A
        // count of zero or below means all views.
        this.count = builder.count > 0 ? Math.min(builder.count, builder.views.length) : builder.views.length;
        this.scale = builder.scale;
        float distance = CAMERA_DISTANCE * parent.getResources().getDisplayMetrics().density * scale;
        for (ImageView view : views) {
            view.setCameraDistance(distance);
        }
    }

    /**
     * Puts the card at rest: flipped false shows the first face, true the last one; no face is
     * turned.
     */
    public void setInitialState(boolean flipped) {
        cancel();
        for (ImageView view : views) {
            // Rotation goes back to 0 before the face is shown, so the next animateTo starts from
            // a flat card.
            view.setRotationY(0f);
        }
        showFace(flipped ? count : 1);
    }

    /**
     * Turns the faces by degrees over duration ms and ends on face (1..count); listener (may be
     * null) gets the animator's events.
     */
    public void animateTo(final int face, final float degrees, int duration, Animator.AnimatorListener listener) {
        cancel();
        // Each face's current angle is kept, so the turn adds degrees to where the face stands; a
        // face at 180 turned by 180 ends at 360.
        final float[] start = new float[views.length];
        for (int i = 0; i < views.length; i++) {
            start[i] = views[i].getRotationY();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                for (int i = 0; i < views.length; i++) {
                    views[i].setRotationY(start[i] + degrees * progress);
                }
                // currentFace limits this to one showFace call per turn. If the target face is
                // already shown, no switch happens at all.
                if (progress >= 0.5f && currentFace != face) {
                    showFace(face);
                }
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private void showFace(int face) {
        currentFace = face;
        for (int i = 0; i < views.length; i++) {
            // Faces are numbered from 1, so face 1 is views[0]. A face outside 1..views.length
            // hides every view.
            views[i].setVisibility(i == face - 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Cancelling stops the turn where it is and leaves the faces at their partial angles. The
     * listener, if there is one, gets onAnimationCancel.
     */
    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public static class Builder {
        private final View parent;
        private ImageView[] views = new ImageView[0];
        private int count;
        private float scale = 1f;

        public Builder(View parent) {
            this.parent = parent;
        }

        /** The faces in order: face 1 first. */
        public Builder setViews(ImageView... views) {
            this.views = views;
            return this;
        }

        /** How many of the views are faces of the card. */
        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        /** Factor on the camera distance of the turn (1 = the usual depth). */
        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public ActivityUnbinder build() {
            return new ActivityUnbinder(this);
        }
    }
}
