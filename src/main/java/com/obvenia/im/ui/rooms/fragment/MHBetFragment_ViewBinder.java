/*
 * ButterKnife calls bind with an MHBetFragment and its source; the work is passed to MhBetBinder,
 * which is returned as the Unbinder.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MHBetFragment_ViewBinder implements ViewBinder<MHBetFragment> {
  @Override
  public Unbinder bind(Finder finder, MHBetFragment target, Object source) {
    return new MhBetBinder<>(target, finder, source);
  }
}
