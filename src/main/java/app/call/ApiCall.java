/*
 * Wraps an ApiSource as an Observable. create builds a Flowable around the source with the given
 * backpressure strategy and converts it to an Observable, and subscribeActual hands each observer
 * to that Observable.
 */
package app.call;

import app.api.ApiEmitter;
import app.api.ApiSource;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * One server call as an Observable of the raw reply text. Nothing is sent until it is subscribed.
 */
public final class ApiCall<T> extends Observable<T> {

    private final ObservableSource<T> source;

    private ApiCall(ObservableSource<T> source) {
        this.source = source;
    }

    /**
     * The source runs once per subscription and emits through the given emitter; values it emits
     * faster than they are taken are handled by the backpressure strategy.
     */
    public static <T> ApiCall<T> create(final ApiSource<T> source, BackpressureStrategy strategy) {
        // Each subscription runs source.subscribe afresh with a new ApiEmitter, so subscribing
        // twice sends the request twice.
        return new ApiCall<>(Flowable.<T>create(emitter -> source.subscribe(new ApiEmitter<>(emitter)), strategy).toObservable());
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Subscribing just forwards the observer to the wrapped source, which starts the request.
        source.subscribe(observer);
    }
}
