/*
 * Provides the view-binding entry point for HistorySearchActivity by returning a new
 * HistorySearchBinder built from the target, finder and source.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistorySearchActivity_ViewBinder implements ViewBinder<HistorySearchActivity> {
  @Override
  public Unbinder bind(Finder finder, HistorySearchActivity target, Object source) {
    return new HistorySearchBinder<>(target, finder, source);
  }
}
