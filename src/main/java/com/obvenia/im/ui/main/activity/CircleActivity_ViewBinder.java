/*
 * ButterKnife ViewBinder for CircleActivity: bind wraps target, finder and source in a
 * CircleBinder returned as the Unbinder.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleActivity_ViewBinder implements ViewBinder<CircleActivity> {
    @Override
    public Unbinder bind(Finder finder, CircleActivity target, Object source) {
        return new CircleBinder<>(target, finder, source);
    }
}
