/*
 * Writes a ready presenter straight into a BaseFragment's presenter field, which the fragment then
 * uses. The private constructor keeps the class from being instantiated.
 */
package com.obvenia.im.base;

/**
 * Sets the presenter a fragment component built for a fragment.
 */
public final class FragmentPresenterInjector {

    public static <P extends BasePresenter> void inject_FragmentPresenterInjector_injectPresenter(BaseFragment<P> fragment, P presenter) {
        fragment.presenter = presenter;
    }

    private FragmentPresenterInjector() {
    }
}
