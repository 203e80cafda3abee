/*
 * Builds a TransferConfirmActivityBinding for the target activity and returns it as the Unbinder
 * that later releases those bindings.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TransferConfirmActivity_ViewBinder implements ViewBinder<TransferConfirmActivity> {
  @Override
  public Unbinder bind(Finder finder, TransferConfirmActivity target, Object source) {
    return new TransferConfirmActivityBinding<>(target, finder, source);
  }
}
