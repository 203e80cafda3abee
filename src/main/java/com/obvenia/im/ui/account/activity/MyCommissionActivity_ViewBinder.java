/*
 * Hands binding for MyCommissionActivity to a new MyCommissionBinder built from the target, finder
 * and source, which is returned as the Unbinder.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommissionActivity_ViewBinder implements ViewBinder<MyCommissionActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCommissionActivity target, Object source) {
    return new MyCommissionBinder<>(target, finder, source);
  }
}
