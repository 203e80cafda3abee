/*
 * Hands ButterKnife a ChangeFundActivityUnbinder that binds this activity's annotated views and
 * click handlers from the given source.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeFundActivity_ViewBinder implements ViewBinder<ChangeFundActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangeFundActivity target, Object source) {
    return new ChangeFundActivityUnbinder<>(target, finder, source);
  }
}
