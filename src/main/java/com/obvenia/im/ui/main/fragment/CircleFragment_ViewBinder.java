/*
 * Gives ButterKnife the binder for CircleFragment: bind wraps target, finder and source in a
 * CircleFragmentUnbinder and returns it.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleFragment_ViewBinder implements ViewBinder<CircleFragment> {
  @Override
  public Unbinder bind(Finder finder, CircleFragment target, Object source) {
    return new CircleFragmentUnbinder<>(target, finder, source);
  }
}
