/*
 * Installs one touch listener per view. It tracks drag state and, when the content is already at
 * an edge, shifts the view through translationY instead of scrolling it, then animates it back on
 * release.
 */
package utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * Over-scroll bounce for vertical lists and scroll views: a drag past the top or the bottom moves
 * the view by half the drag, and on release it springs back.
 */
public class ScrollViewHelper {

    public static void setUpOverScroll(ListView listView) {
        attachBounce(listView);
    }

    public static void setUpOverScroll(ScrollView scrollView) {
        attachBounce(scrollView);
    }

    private static void attachBounce(View view) {
        // Turns off the platform over-scroll effect so it does not show alongside the translation;
        // the new listener replaces any touch listener set before.
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float lastY;
            private float startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are unaffected by the view's own translation, so moving
                // the view does not feed back into the measured drag.
                float y = event.getRawY();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = y;
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Bouncing starts when the finger moves down while the view cannot scroll
                        // up, or up while it cannot scroll down; the drag is measured from the
                        // previous event's position.
                        if (!dragging && ((y > lastY && !v.canScrollVertically(-1)) || (y < lastY && !v.canScrollVertically(1)))) {
                            dragging = true;
                            startY = lastY;
                        }
                        lastY = y;
                        if (dragging) {
                            // Half the finger travel: a 100 px pull moves the view 50 px.
                            float offset = (y - startY) / 2;
                            // Dragged back past the resting place: hand the gesture to the view.
                            if (v.getTranslationY() != 0 && Math.signum(offset) != Math.signum(v.getTranslationY())) {
                                v.setTranslationY(0);
                                dragging = false;
                                return false;
                            }
                            v.setTranslationY(offset);
                            // Consuming the move keeps the view from scrolling its own content
                            // during the bounce.
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            dragging = false;
                            // Springs back over 200 ms and consumes the release.
                            v.animate().translationY(0).setDuration(200).start();
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }
}
