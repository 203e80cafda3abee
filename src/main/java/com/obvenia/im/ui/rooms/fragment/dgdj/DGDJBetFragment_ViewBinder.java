/*
 * Binds a DGDJBetFragment by constructing its unbinder, whose constructor does all view lookups
 * and click wiring.
 */
package com.obvenia.im.ui.rooms.fragment.dgdj;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DGDJBetFragment_ViewBinder implements ViewBinder<DGDJBetFragment> {
  @Override
  public Unbinder bind(Finder finder, DGDJBetFragment target, Object source) {
    return new DGDJBetFragmentUnbinder<>(target, finder, source);
  }
}
