/*
 * Builds a TransferInfoActivityBinding for the target activity and returns it as the Unbinder that
 * later releases those bindings.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TransferInfoActivity_ViewBinder implements ViewBinder<TransferInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, TransferInfoActivity target, Object source) {
    return new TransferInfoActivityBinding<>(target, finder, source);
  }
}
