/*
 * Gives Butter Knife a fresh VipLevelIntroBinder for each bind call, built from the target
 * activity, the finder and the source whose views it looks up.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands Butter Knife the binding object for a VipLevelIntroActivity; the returned Unbinder releases the
 * bound views when unbind is called.
 */
public final class VipLevelIntroActivity_ViewBinder implements ViewBinder<VipLevelIntroActivity> {
  @Override
  public Unbinder bind(Finder finder, VipLevelIntroActivity target, Object source) {
    return new VipLevelIntroBinder<>(target, finder, source);
  }
}
