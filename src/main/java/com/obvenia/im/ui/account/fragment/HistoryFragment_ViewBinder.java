/*
 * Serves as ButterKnife's binding entry for HistoryFragment: each bind call hands its finder,
 * target and source to a new HistoryFragment_Unbinder, which does the lookups and releases them
 * later.
 */
package com.obvenia.im.ui.account.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryFragment_ViewBinder implements ViewBinder<HistoryFragment> {
  @Override public Unbinder bind(Finder finder, HistoryFragment target, Object source) {
    return new HistoryFragment_Unbinder<>(target, finder, source);
  }
}
