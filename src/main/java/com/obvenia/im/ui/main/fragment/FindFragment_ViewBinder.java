/*
 * Supplies the ButterKnife binder for FindFragment: bind returns a new FindFragmentUnbinder built
 * from the target, finder and source.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindFragment_ViewBinder implements ViewBinder<FindFragment> {
  @Override
  public Unbinder bind(Finder finder, FindFragment target, Object source) {
    return new FindFragmentUnbinder<>(target, finder, source);
  }
}
