/*
 * Passes an updated RectF to a listener.
 */
package app.media.callback;

import android.graphics.RectF;

public interface RectCallback {
    void onRectChanged(RectF rect);
}
