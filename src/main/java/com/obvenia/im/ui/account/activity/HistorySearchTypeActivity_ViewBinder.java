/*
 * Provides the view-binding entry point for HistorySearchTypeActivity by returning a new
 * HistorySearchTypeBinder built from the target, finder and source.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistorySearchTypeActivity_ViewBinder implements ViewBinder<HistorySearchTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, HistorySearchTypeActivity target, Object source) {
    return new HistorySearchTypeBinder<>(target, finder, source);
  }
}
