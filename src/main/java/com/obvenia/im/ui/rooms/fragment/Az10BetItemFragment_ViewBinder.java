/*
 * ButterKnife binder for Az10BetItemFragment: bind passes the target, finder and source to a new
 * Az10BetItemFragment_ViewBinding and returns it as the Unbinder.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Az10BetItemFragment_ViewBinder implements ViewBinder<Az10BetItemFragment> {
  @Override
  public Unbinder bind(Finder finder, Az10BetItemFragment target, Object source) {
    return new Az10BetItemFragment_ViewBinding<>(target, finder, source);
  }
}
