/*
 * Supplies the view-binding hook for RechargeSelectActivity by returning a new
 * RechargeSelectActivityUnbinder for target, finder and source.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeSelectActivity_ViewBinder implements ViewBinder<RechargeSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeSelectActivity target, Object source) {
    return new RechargeSelectActivityUnbinder<>(target, finder, source);
  }
}
