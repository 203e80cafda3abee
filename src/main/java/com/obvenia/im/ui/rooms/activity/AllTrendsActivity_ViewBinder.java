/*
 * Supplies ButterKnife's binding for AllTrendsActivity: bind returns an AllTrendsActivityUnbinder
 * built from the target, finder and source.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllTrendsActivity_ViewBinder implements ViewBinder<AllTrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, AllTrendsActivity target, Object source) {
    return new AllTrendsActivityUnbinder<>(target, finder, source);
  }
}
