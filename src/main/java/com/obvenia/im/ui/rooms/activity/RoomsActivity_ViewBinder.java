/*
 * Lets ButterKnife bind RoomsActivity's annotated views and click handler by returning a
 * RoomsActivityBinder for the target and source.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomsActivity_ViewBinder implements ViewBinder<RoomsActivity> {
  @Override
  public Unbinder bind(Finder finder, RoomsActivity target, Object source) {
    return new RoomsActivityBinder<>(target, finder, source);
  }
}
