/*
 * Butter Knife entry point for SetRealNameActivity: bind passes target, finder and source straight
 * to SetRealNameActivityUnbinder and returns it for later release.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the unbinder that binds and releases this activity's views.
 */
public final class SetRealNameActivity_ViewBinder implements ViewBinder<SetRealNameActivity> {
  @Override
  public Unbinder bind(Finder finder, SetRealNameActivity target, Object source) {
    return new SetRealNameActivityUnbinder<>(target, finder, source);
  }
}
