/*
 * Lets ButterKnife bind SearchActivity by creating a SearchActivityBinder from the target, finder
 * and source it receives.
 */
package com.obvenia.im.ui.friends.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivityBinder<>(target, finder, source);
  }
}
