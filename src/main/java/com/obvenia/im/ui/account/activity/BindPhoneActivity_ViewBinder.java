/*
 * Hands ButterKnife a BindPhoneActivityUnbinder that binds the target activity's annotated views
 * and click handlers from the given source.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneActivity_ViewBinder implements ViewBinder<BindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivity target, Object source) {
    return new BindPhoneActivityUnbinder<>(target, finder, source);
  }
}
