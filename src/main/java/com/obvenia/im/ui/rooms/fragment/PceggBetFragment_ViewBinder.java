/*
 * Binds views for PceggBetFragment by returning a new PceggBetBinder built from the target
 * fragment, the finder and the source object.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PceggBetFragment_ViewBinder implements ViewBinder<PceggBetFragment> {
  @Override
  public Unbinder bind(Finder finder, PceggBetFragment target, Object source) {
    return new PceggBetBinder<>(target, finder, source);
  }
}
