/*
 * ButterKnife ViewBinder for BalanceHelperActivity: bind wraps target, finder and source in a
 * BalanceHelperBinder returned as the Unbinder.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BalanceHelperActivity_ViewBinder implements ViewBinder<BalanceHelperActivity> {
    @Override
    public Unbinder bind(Finder finder, BalanceHelperActivity target, Object source) {
        return new BalanceHelperBinder<>(target, finder, source);
    }
}
