/*
 * Butter Knife uses this to bind InviteActivity's views and its click handlers.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands Butter Knife the binding object for a InviteActivity; the returned Unbinder releases the
 * bound views when unbind is called.
 */
public final class InviteActivity_ViewBinder implements ViewBinder<InviteActivity> {
  @Override
  public Unbinder bind(Finder finder, InviteActivity target, Object source) {
    // A new binder is built on every call, so each bind gets its own Unbinder tied to that target.
    return new InviteActivityBinder<>(target, finder, source);
  }
}
