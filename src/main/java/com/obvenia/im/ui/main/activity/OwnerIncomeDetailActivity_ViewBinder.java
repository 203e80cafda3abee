/*
 * Supplies the view-binding hook for OwnerIncomeDetailActivity by returning a new
 * OwnerIncomeDetailActivityUnbinder built from target, finder and source.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OwnerIncomeDetailActivity_ViewBinder implements ViewBinder<OwnerIncomeDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OwnerIncomeDetailActivity target, Object source) {
    return new OwnerIncomeDetailActivityUnbinder<>(target, finder, source);
  }
}
