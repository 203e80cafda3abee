/*
 * ButterKnife ViewBinder for BankInfoActivity: bind wraps target, finder and source in a
 * BankInfoBinder returned as the Unbinder.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BankInfoActivity_ViewBinder implements ViewBinder<BankInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, BankInfoActivity target, Object source) {
        return new BankInfoBinder<>(target, finder, source);
    }
}
