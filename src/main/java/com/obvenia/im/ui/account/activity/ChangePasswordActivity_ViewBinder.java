/*
 * Hands ButterKnife a ChangePasswordBinding that binds this activity's annotated fields and views
 * from the given source.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePasswordActivity_ViewBinder implements ViewBinder<ChangePasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangePasswordActivity target, Object source) {
    return new ChangePasswordBinding<>(target, finder, source);
  }
}
