/*
 * Creates the binding for an IncomeDetailActivity by passing the target, the finder and the view
 * source on to an IncomeDetailActivityBinder; no views are looked up in this class.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands Butter Knife the binding object for a IncomeDetailActivity; the returned Unbinder releases the
 * bound views when unbind is called.
 */
public final class IncomeDetailActivity_ViewBinder implements ViewBinder<IncomeDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, IncomeDetailActivity target, Object source) {
    return new IncomeDetailActivityBinder<>(target, finder, source);
  }
}
