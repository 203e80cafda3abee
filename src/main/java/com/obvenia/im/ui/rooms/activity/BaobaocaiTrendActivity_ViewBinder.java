/*
 * Connects Butter Knife to BaobaocaiTrendActivity: bind builds a TrendActivityBinder from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaobaocaiTrendActivity_ViewBinder
    implements ViewBinder<BaobaocaiTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, BaobaocaiTrendActivity target,
      Object source) {
    return new TrendActivityBinder<>(target, finder, source);
  }
}
