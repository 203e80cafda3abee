/*
 * Butter Knife calls bind to attach SubordinateActivity's views; each call builds a new binder.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of SubordinateActivity through SubordinateActivityBinder.
 */
public final class SubordinateActivity_ViewBinder implements ViewBinder<SubordinateActivity> {
    @Override
    public Unbinder bind(Finder finder, SubordinateActivity target, Object source) {
        return new SubordinateActivityBinder<>(target, finder, source);
    }
}
