/*
 * Creates the binding for a GroupInfoActivity by passing the target, the finder and the view
 * source on to a GroupInfoBinder; no views are looked up in this class.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands Butter Knife the binding object for a GroupInfoActivity; the returned Unbinder releases the
 * bound views when unbind is called.
 */
public final class GroupInfoActivity_ViewBinder implements ViewBinder<GroupInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupInfoActivity target, Object source) {
    return new GroupInfoBinder<>(target, finder, source);
  }
}
