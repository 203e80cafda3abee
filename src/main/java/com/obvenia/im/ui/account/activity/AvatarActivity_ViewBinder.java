/*
 * ButterKnife binding entry for AvatarActivity: bind wraps the target, finder and source in an
 * AvatarActivityUnbinder and returns it.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AvatarActivity_ViewBinder implements ViewBinder<AvatarActivity> {
  @Override
  public Unbinder bind(Finder finder, AvatarActivity target, Object source) {
    return new AvatarActivityUnbinder<>(target, finder, source);
  }
}
