/*
 * Delivers a media file's uri with its dimensions, size and duration, or an error.
 */
package app.media.callback;

import android.net.Uri;

public interface MediaCallback {
    void onUriReady(Uri fileUri, int width, int height, int sizeBytes, int durationSeconds);
    void onError(Throwable e);
}
