/*
 * Hands ButterKnife view binding for TrendActivity to a TrendActivityBinding built from the given
 * finder and source.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendActivity_ViewBinder implements ViewBinder<TrendActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendActivity target, Object source) {
    return new TrendActivityBinding<>(target, finder, source);
  }
}
