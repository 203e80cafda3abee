/*
 * Binds views for MHBetItemFragment by returning a new MhBetItemBinder built from the target
 * fragment, the finder and the source object.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MHBetItemFragment_ViewBinder
    implements ViewBinder<MHBetItemFragment> {
  @Override
  public Unbinder bind(Finder finder, MHBetItemFragment target, Object source) {
    return new MhBetItemBinder<>(target, finder, source);
  }
}
