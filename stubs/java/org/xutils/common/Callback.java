// Replacement for xUtils3's org.xutils.common.Callback (xUtils3 is not served): the callbacks of
// x.http() requests, called on the main thread.
package org.xutils.common;

/**
 * Has no Cancelable, CacheCallback or PrepareCallback, which xUtils3's Callback declares.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
