/*
 * Creates the binding for an IncomeRankActivity by passing the target, the finder and the view
 * source on to an IncomeRankActivityBinder; no views are looked up in this class.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands Butter Knife the binding object for a IncomeRankActivity; the returned Unbinder releases the
 * bound views when unbind is called.
 */
public final class IncomeRankActivity_ViewBinder implements ViewBinder<IncomeRankActivity> {
  @Override
  public Unbinder bind(Finder finder, IncomeRankActivity target, Object source) {
    return new IncomeRankActivityBinder<>(target, finder, source);
  }
}
