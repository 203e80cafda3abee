/*
 * Connects Butter Knife to TradeDetailActivityBinding: every bind call builds a new binding from
 * the target activity, the finder and the view source.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands Butter Knife the binding object for a TradeDetailActivity.
 */
public final class TradeDetailActivity_ViewBinder implements ViewBinder<TradeDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TradeDetailActivity target, Object source) {
    return new TradeDetailActivityBinding<>(target, finder, source);
  }
}
