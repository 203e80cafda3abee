/*
 * ButterKnife calls bind with a KSBetItemFragment and its source; the work is passed to
 * KsBetItemBinder, which is returned as the Unbinder.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KSBetItemFragment_ViewBinder implements ViewBinder<KSBetItemFragment> {
  @Override
  public Unbinder bind(Finder finder, KSBetItemFragment target, Object source) {
    return new KsBetItemBinder<>(target, finder, source);
  }
}
