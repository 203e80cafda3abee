/*
 * Butter Knife entry point for RechargeDetailActivity: bind hands the activity, finder and source
 * to RechargeDetailBinder and returns it as the Unbinder.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the unbinder that binds and releases this activity's views.
 */
public final class RechargeDetailActivity_ViewBinder implements ViewBinder<RechargeDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeDetailActivity target, Object source) {
    return new RechargeDetailBinder<>(target, finder, source);
  }
}
