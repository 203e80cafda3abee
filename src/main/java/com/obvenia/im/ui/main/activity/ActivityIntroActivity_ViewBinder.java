/*
 * ButterKnife ViewBinder for ActivityIntroActivity: bind wraps target, finder and source in an
 * ActivityIntroBinder returned as the Unbinder.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityIntroActivity_ViewBinder implements ViewBinder<ActivityIntroActivity> {
    @Override
    public Unbinder bind(Finder finder, ActivityIntroActivity target, Object source) {
        return new ActivityIntroBinder<>(target, finder, source);
    }
}
