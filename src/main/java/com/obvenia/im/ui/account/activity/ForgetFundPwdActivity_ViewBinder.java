/*
 * Butter Knife ViewBinder for ForgetFundPwdActivity: every bind call wraps the target, finder and
 * source in a new ForgetFundPwdBinder and returns it as the Unbinder.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the unbinder that binds and releases this activity's views.
 */
public final class ForgetFundPwdActivity_ViewBinder implements ViewBinder<ForgetFundPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetFundPwdActivity target, Object source) {
    return new ForgetFundPwdBinder<>(target, finder, source);
  }
}
