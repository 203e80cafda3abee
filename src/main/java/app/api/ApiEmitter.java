/*
 * Wraps an RxJava Emitter so an ApiSource can report its reply, a failure or completion through
 * it; each method forwards straight to the wrapped emitter.
 */
package app.api;

import io.reactivex.Emitter;

/**
 * Passes the reply of an ApiCall on to its subscriber.
 */
public class ApiEmitter<T> {

    private final Emitter<T> emitter;

    public ApiEmitter(Emitter<T> emitter) {
        this.emitter = emitter;
    }

    public void onNext(T value) {
        emitter.onNext(value);
    }

    public void onError(Throwable error) {
        emitter.onError(error);
    }

    public void onComplete() {
        emitter.onComplete();
    }
}
