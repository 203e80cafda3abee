/*
 * Combines a fusion-capable queue with an RxJava disposable in one type.
 */
package app.queue;

import io.reactivex.disposables.Disposable;

public interface DisposableFusedQueue<T> extends FusionQueue<T>, Disposable {
}
