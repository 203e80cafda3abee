/*
 * Butter Knife entry point for GroupChatActivity: bind passes target, finder and source to
 * GroupChatActivityBinder and returns it so the bindings can be released later.
 */
package com.obvenia.im.ui.friends.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder entry point for GroupChatActivity; all view lookup is done by GroupChatActivityBinder.
 */
public final class GroupChatActivity_ViewBinder implements ViewBinder<GroupChatActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupChatActivity target, Object source) {
    return new GroupChatActivityBinder<>(target, finder, source);
  }
}
