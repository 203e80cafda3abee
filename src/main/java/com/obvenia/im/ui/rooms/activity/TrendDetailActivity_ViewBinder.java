/*
 * Builds TrendDetailActivity's view bindings by passing the finder, target and source to
 * TrendDetailActivityBinding, which it returns as the Unbinder.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendDetailActivity_ViewBinder implements ViewBinder<TrendDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendDetailActivity target, Object source) {
    return new TrendDetailActivityBinding<>(target, finder, source);
  }
}
