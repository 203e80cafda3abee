/*
 * Base presenter. Subclasses route their calls and bus handlers through addSubscription and
 * addHandler so that one detachView ends them together.
 */
package com.obvenia.im.base;

import app.helper.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Holds the attached view and every subscription the presenter makes: its calls and its event-bus
 * handlers. Detaching the view disposes them all, so no result reaches a closed screen.
 */
public class BasePresenter<V extends BaseView> {

    /**
     * Null before attachView and after detachView; callbacks are disposed in the same step, so
     * they do not run against the null.
     */
    protected V view;

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        // clear, not dispose, so the same CompositeDisposable still accepts new subscriptions if
        // the presenter is attached again.
        compositeDisposable.clear();
    }

    protected void addSubscription(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /** Runs the handler on the main thread for every event of that class posted on the bus. */
    protected <T> void addHandler(Class<T> eventType, Consumer<? super T> handler) {
        addSubscription(EventBus.getDefault().subscribe(eventType, handler));
    }
}
