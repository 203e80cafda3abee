/*
 * ButterKnife ViewBinder for CircleBigImageActivity: bind wraps target, finder and source in a
 * CircleBigImageBinder returned as the Unbinder.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleBigImageActivity_ViewBinder implements ViewBinder<CircleBigImageActivity> {
    @Override
    public Unbinder bind(Finder finder, CircleBigImageActivity target, Object source) {
        return new CircleBigImageBinder<>(target, finder, source);
    }
}
