/*
 * Connects ButterKnife's bind call for H5ActivityIntroActivity to a new H5ActivityIntroBinder
 * built from the target, finder and source.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class H5ActivityIntroActivity_ViewBinder implements ViewBinder<H5ActivityIntroActivity> {
  @Override
  public Unbinder bind(Finder finder, H5ActivityIntroActivity target, Object source) {
    return new H5ActivityIntroBinder<>(target, finder, source);
  }
}
