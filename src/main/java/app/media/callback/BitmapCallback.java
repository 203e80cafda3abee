/*
 * Delivers a ready bitmap with its info, name and description, or an error.
 */
package app.media.callback;

import android.graphics.Bitmap;

import app.media.model.BitmapInfo;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, BitmapInfo info, String name, String desc);
    void onError(Exception e);
}
