/*
 * Links WalletTransferActivity to ButterKnife's ViewBinder contract by returning a new
 * WalletTransferBinding, built from the target, finder and source, as its Unbinder.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class WalletTransferActivity_ViewBinder implements ViewBinder<WalletTransferActivity> {
  @Override
  public Unbinder bind(Finder finder, WalletTransferActivity target, Object source) {
    return new WalletTransferBinding<>(target, finder, source);
  }
}
