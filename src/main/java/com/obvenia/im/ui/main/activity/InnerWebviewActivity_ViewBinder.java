/*
 * Butter Knife calls bind to attach InnerWebviewActivity's views.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of InnerWebviewActivity. The work is done by InnerWebviewActivityBinder.
 */
public final class InnerWebviewActivity_ViewBinder implements ViewBinder<InnerWebviewActivity> {
    @Override
    public Unbinder bind(Finder finder, InnerWebviewActivity target, Object source) {
        // Each call builds a new binder, so every bind returns its own Unbinder.
        return new InnerWebviewActivityBinder<>(target, finder, source);
    }
}
