/*
 * Binds a Pk10BetItemFragment by passing finder, target and source to a new
 * Pk10BetItemFragmentBinder, returned as its Unbinder.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Pk10BetItemFragment_ViewBinder implements ViewBinder<Pk10BetItemFragment> {
  @Override 
  public Unbinder bind(Finder finder, Pk10BetItemFragment target, Object source) {
    return new Pk10BetItemFragmentBinder<>(target, finder, source);
  }
}
