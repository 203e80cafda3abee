/*
 * Hands ButterKnife view binding for SaoleicaiTrendActivity to a SaoleicaiTrendActivityBinding
 * built from the given finder and source.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SaoleicaiTrendActivity_ViewBinder implements ViewBinder<SaoleicaiTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, SaoleicaiTrendActivity target, Object source) {
    return new SaoleicaiTrendActivityBinding<>(target, finder, source);
  }
}
