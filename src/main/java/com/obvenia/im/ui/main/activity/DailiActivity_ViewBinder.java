/*
 * ButterKnife ViewBinder for DailiActivity: bind wraps target, finder and source in a DailiBinder
 * returned as the Unbinder.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DailiActivity_ViewBinder implements ViewBinder<DailiActivity> {
    @Override
    public Unbinder bind(Finder finder, DailiActivity target, Object source) {
        return new DailiBinder<>(target, finder, source);
    }
}
