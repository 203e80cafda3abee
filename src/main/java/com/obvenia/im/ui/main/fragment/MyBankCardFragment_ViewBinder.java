/*
 * Gives ButterKnife the unbinder for MyBankCardFragment: a new MyBankCardFragmentBinding built
 * from the target, finder and source.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyBankCardFragment_ViewBinder implements ViewBinder<MyBankCardFragment> {
  @Override
  public Unbinder bind(Finder finder, MyBankCardFragment target, Object source) {
    return new MyBankCardFragmentBinding<>(target, finder, source);
  }
}
