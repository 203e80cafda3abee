/*
 * Connects ButterKnife's bind call for GroupInfoAvatarsActivity to a new GroupInfoAvatarsBinder
 * built from the target, finder and source.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupInfoAvatarsActivity_ViewBinder implements ViewBinder<GroupInfoAvatarsActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupInfoAvatarsActivity target, Object source) {
    return new GroupInfoAvatarsBinder<>(target, finder, source);
  }
}
