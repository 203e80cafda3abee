package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands the binding of RechargePagerFragment to ButterKnifeUnbinder.
 */
public final class RechargePagerFragment_ViewBinder implements ViewBinder<RechargePagerFragment> {
    @Override
    public Unbinder bind(Finder finder, RechargePagerFragment target, Object source) {
        return new ButterKnifeUnbinder<>(target, finder, source);
    }
}
