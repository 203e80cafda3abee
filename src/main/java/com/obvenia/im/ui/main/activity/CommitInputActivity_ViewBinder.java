/*
 * ButterKnife ViewBinder for CommitInputActivity: bind wraps target, finder and source in a
 * CommitInputBinder returned as the Unbinder.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommitInputActivity_ViewBinder implements ViewBinder<CommitInputActivity> {
    @Override
    public Unbinder bind(Finder finder, CommitInputActivity target, Object source) {
        return new CommitInputBinder<>(target, finder, source);
    }
}
