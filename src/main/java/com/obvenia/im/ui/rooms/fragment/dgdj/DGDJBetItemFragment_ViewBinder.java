/*
 * Binds a DGDJBetItemFragment by constructing its unbinder, which fills ll_add immediately and
 * clears it in unbind.
 */
package com.obvenia.im.ui.rooms.fragment.dgdj;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DGDJBetItemFragment_ViewBinder implements ViewBinder<DGDJBetItemFragment> {
  @Override
  public Unbinder bind(Finder finder, DGDJBetItemFragment target, Object source) {
    return new DGDJBetItemFragmentUnbinder<>(target, finder, source);
  }
}
