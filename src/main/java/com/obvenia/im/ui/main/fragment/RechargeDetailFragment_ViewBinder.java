/*
 * Gives ButterKnife the unbinder for RechargeDetailFragment: a new BaseGameFragmentUnbinder built
 * from the target, finder and source.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeDetailFragment_ViewBinder implements ViewBinder<RechargeDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, RechargeDetailFragment target, Object source) {
    return new BaseGameFragmentUnbinder<>(target, finder, source);
  }
}
