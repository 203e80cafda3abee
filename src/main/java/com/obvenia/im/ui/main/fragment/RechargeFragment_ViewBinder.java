/*
 * Implements ButterKnife's ViewBinder for RechargeFragment by returning a new
 * CQSSCBetFragmentUnbinder built from the target, finder and source.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeFragment_ViewBinder implements ViewBinder<RechargeFragment> {
    @Override
    public Unbinder bind(Finder finder, RechargeFragment target, Object source) {
        return new CQSSCBetFragmentUnbinder<>(target, finder, source);
    }
}
