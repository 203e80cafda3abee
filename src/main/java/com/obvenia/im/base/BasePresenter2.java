/*
 * Alias layer over BasePresenter: every event method forwards to addHandler, and addDisposable
 * forwards to addSubscription. Both clear methods repeat the clearing step of detachView but keep
 * the view attached.
 */
package com.obvenia.im.base;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * BasePresenter under the names its second generation of presenters use.
 */
public class BasePresenter2<V extends BaseView> extends BasePresenter<V> {

    protected void addDisposable(Disposable disposable) {
        addSubscription(disposable);
    }

    protected <T> void registerEvent(Class<T> eventType, Consumer<? super T> handler) {
        addHandler(eventType, handler);
    }

    protected <T> void subscribeEvent(Class<T> eventType, Consumer<? super T> handler) {
        addHandler(eventType, handler);
    }

    protected <T> void subscribe(Class<T> eventType, Consumer<? super T> handler) {
        addHandler(eventType, handler);
    }

    protected <T> void registerHandler(Class<T> eventType, Consumer<? super T> handler) {
        addHandler(eventType, handler);
    }

    protected <T> void register(Class<T> eventType, Consumer<? super T> handler) {
        addHandler(eventType, handler);
    }

    protected <T> void registerCallback(Class<T> eventType, Consumer<? super T> handler) {
        addHandler(eventType, handler);
    }

    /** Disposes every call and event handler made so far; the view stays attached. */
    protected void clearSubscriptions() {
        // Event handlers registered earlier stop here too and must be registered again to receive
        // events; the container stays usable for new subscriptions.
        compositeDisposable.clear();
    }

    /**
     * Same effect as clearSubscriptions.
     */
    protected void unregisterAll() {
        compositeDisposable.clear();
    }
}
