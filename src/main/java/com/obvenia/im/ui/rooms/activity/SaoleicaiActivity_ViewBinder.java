/*
 * Connects ButterKnife's binder lookup to SaoleicaiActivity by creating a SaoleicaiActivityBinding
 * for the target, finder and source.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SaoleicaiActivity_ViewBinder implements ViewBinder<SaoleicaiActivity> {
  @Override
  public Unbinder bind(Finder finder, SaoleicaiActivity target, Object source) {
    return new SaoleicaiActivityBinding<>(target, finder, source);
  }
}
