/*
 * Receives progress updates as a single float value.
 */
package app.media.callback;

public interface ProgressCallback {
    void onProgress(float progress);
}
