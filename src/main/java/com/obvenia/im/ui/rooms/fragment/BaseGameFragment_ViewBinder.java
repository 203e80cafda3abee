/*
 * Hands ButterKnife a BaseGameFragmentBinder built from the target, finder and source, returned as
 * the Unbinder for BaseGameFragment.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseGameFragment_ViewBinder implements ViewBinder<BaseGameFragment> {
  @Override
  public Unbinder bind(Finder finder, BaseGameFragment target, Object source) {
    return new BaseGameFragmentBinder<>(target, finder, source);
  }
}
