/*
 * ButterKnife binder for BBCBetFragment: bind builds a BbcBetBinder from the target, finder and
 * source and returns it as the Unbinder.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BBCBetFragment_ViewBinder implements ViewBinder<BBCBetFragment> {
  @Override
  public Unbinder bind(Finder finder, BBCBetFragment target, Object source) {
    return new BbcBetBinder<>(target, finder, source);
  }
}
