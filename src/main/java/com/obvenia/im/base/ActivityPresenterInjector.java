/*
 * Writes the presenter straight into BaseActivity's protected field, which this class can reach
 * because it shares the package.
 */
package com.obvenia.im.base;

/**
 * Sets the presenter an activity component built for an activity.
 */
public final class ActivityPresenterInjector {

    public static <P extends BasePresenter> void injectPresenter(BaseActivity<P> activity, P presenter) {
        activity.presenter = presenter;
    }

    private ActivityPresenterInjector() {
    }
}
