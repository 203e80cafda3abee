/*
 * Butter Knife calls bind with the activity and a finder over its views. The
 * SelectWalletActivityUnbinder it returns holds the bindings until unbind releases them.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder entry point for SelectWalletActivity; all view lookup is done by
 * SelectWalletActivityUnbinder.
 */
public final class SelectWalletActivity_ViewBinder implements ViewBinder<SelectWalletActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectWalletActivity target, Object source) {
    return new SelectWalletActivityUnbinder<>(target, finder, source);
  }
}
