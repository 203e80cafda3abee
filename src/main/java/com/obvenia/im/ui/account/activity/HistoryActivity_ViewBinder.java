/*
 * Provides the view-binding entry point for HistoryActivity by returning a new HistoryBinder built
 * from the target, finder and source.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryActivity_ViewBinder implements ViewBinder<HistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, HistoryActivity target, Object source) {
    return new HistoryBinder<>(target, finder, source);
  }
}
