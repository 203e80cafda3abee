/*
 * Butter Knife ViewBinder for BTC28GfhyActivity; bind passes target, finder and source to a new
 * BTC28GfhyActivityUnbinder and returns it.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BTC28GfhyActivity_ViewBinder implements ViewBinder<BTC28GfhyActivity> {
  @Override
  public Unbinder bind(Finder finder, BTC28GfhyActivity target, Object source) {
    return new BTC28GfhyActivityUnbinder<>(target, finder, source);
  }
}
