/*
 * ButterKnife binder for Az10BetFragment: bind hands the target, finder and source to a new
 * Az10BetFragment_ViewBinding and returns it as the Unbinder.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Az10BetFragment_ViewBinder implements ViewBinder<Az10BetFragment> {
  @Override
  public Unbinder bind(Finder finder, Az10BetFragment target, Object source) {
    return new Az10BetFragment_ViewBinding<>(target, finder, source);
  }
}
