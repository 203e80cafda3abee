/*
 * ButterKnife binder for WebviewActivity; bind delegates to WebviewBinder, which serves as the
 * returned Unbinder.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebviewActivity_ViewBinder implements ViewBinder<com.obvenia.im.ui.main.activity.WebviewActivity> {
  @Override
  public Unbinder bind(Finder finder, com.obvenia.im.ui.main.activity.WebviewActivity target, Object source) {
    return new WebviewBinder<>(target, finder, source);
  }
}
