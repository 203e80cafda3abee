/*
 * ButterKnife's entry point for DrawMoneyActivity. bind does no lookup itself: it returns a new
 * DrawMoneyBinding built from the target, finder and source, and the caller later calls unbind on
 * it.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the unbinder that binds and releases this activity's views.
 */
public final class DrawMoneyActivity_ViewBinder implements ViewBinder<DrawMoneyActivity> {
  @Override
  public Unbinder bind(Finder finder, DrawMoneyActivity target, Object source) {
    return new DrawMoneyBinding<>(target, finder, source);
  }
}
