/*
 * Hands ButterKnife a BbcBetItemBinder built from the target, finder and source, returned as the
 * Unbinder for BBCBetItemFragment.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BBCBetItemFragment_ViewBinder implements ViewBinder<BBCBetItemFragment> {
  @Override
  public Unbinder bind(Finder finder, BBCBetItemFragment target, Object source) {
    return new BbcBetItemBinder<>(target, finder, source);
  }
}
