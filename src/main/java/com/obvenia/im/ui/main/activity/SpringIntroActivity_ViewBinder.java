/*
 * Butter Knife calls bind to attach SpringIntroActivity's views.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views and clicks of SpringIntroActivity. The work is done by
 * SpringIntroActivityBinder.
 */
public final class SpringIntroActivity_ViewBinder implements ViewBinder<SpringIntroActivity> {
    @Override
    public Unbinder bind(Finder finder, SpringIntroActivity target, Object source) {
        // Each call returns a fresh binder and its Unbinder.
        return new SpringIntroActivityBinder<>(target, finder, source);
    }
}
