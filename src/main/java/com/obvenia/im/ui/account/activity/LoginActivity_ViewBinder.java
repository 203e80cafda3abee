/*
 * Provides the view-binding entry point for LoginActivity by returning a new LoginBinder built
 * from the target, finder and source.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginBinder<>(target, finder, source);
  }
}
