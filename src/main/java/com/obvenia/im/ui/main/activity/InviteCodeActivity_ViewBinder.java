/*
 * Butter Knife calls bind to attach InviteCodeActivity's views; each call returns a fresh binder.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands Butter Knife the binding object for an InviteCodeActivity.
 */
public final class InviteCodeActivity_ViewBinder implements ViewBinder<InviteCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, InviteCodeActivity target, Object source) {
    return new InviteCodeActivityBinder<>(target, finder, source);
  }
}
