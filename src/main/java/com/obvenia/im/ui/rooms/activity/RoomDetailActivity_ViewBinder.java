/*
 * Lets ButterKnife bind RoomDetailActivity's annotated views by returning a
 * RoomDetailActivityBinder built from the target, the finder and the source.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomDetailActivity_ViewBinder implements ViewBinder<RoomDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, RoomDetailActivity target,
      Object source) {
    return new RoomDetailActivityBinder<>(target, finder, source);
  }
}
