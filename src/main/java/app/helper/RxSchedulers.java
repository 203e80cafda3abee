/*
 * Offers one transformer that subscribes upstream on the IO scheduler and observes on the Android
 * main thread. The four methods below it return exactly the same transformer, so any of their
 * names may be used.
 */
package app.helper;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a call on the IO threads and delivers its result on the main thread, where the views are
 * updated.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> ioToMain() {
        // subscribeOn picks where the upstream work runs wherever it sits in the chain; observeOn
        // moves only what follows it.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> io() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> getScheduler() {
        return ioToMain();
    }
}
