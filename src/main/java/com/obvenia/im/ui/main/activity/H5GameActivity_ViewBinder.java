/*
 * Connects ButterKnife's bind call for H5GameActivity to a new H5GameActivityBinder built from the
 * target, finder and source.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class H5GameActivity_ViewBinder implements ViewBinder<H5GameActivity> {
  @Override
  public Unbinder bind(Finder finder, H5GameActivity target, Object source) {
    return new H5GameActivityBinder<>(target, finder, source);
  }
}
