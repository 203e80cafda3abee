/*
 * Implements ButterKnife's ViewBinder for the subordinate fragment by returning a new unbinder,
 * whose constructor performs every view lookup.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubordinateFragment_ViewBinder implements ViewBinder<SubordinateFragment> {
  @Override
  public Unbinder bind(Finder finder, SubordinateFragment target, Object source) {
    return new SubordinateFragmentUnbinder<>(target, finder, source);
  }
}
