/*
 * Gives ButterKnife the binder for BindBankFragment: bind wraps target, finder and source in a
 * BindBankFragmentUnbinder and returns it.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindBankFragment_ViewBinder implements ViewBinder<BindBankFragment> {
  @Override
  public Unbinder bind(Finder finder, BindBankFragment target, Object source) {
    return new BindBankFragmentUnbinder<>(target, finder, source);
  }
}
