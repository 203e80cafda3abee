/*
 * Butter Knife calls bind to attach SelectContactActivity's views and the confirm and back click
 * handlers.
 */
package com.obvenia.im.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands Butter Knife the binding object for a SelectContactActivity; the returned Unbinder releases the
 * bound views when unbind is called.
 */
public final class SelectContactActivity_ViewBinder implements ViewBinder<SelectContactActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectContactActivity target, Object source) {
    // A new binder is built for each call.
    return new SelectContactActivityBinder<>(target, finder, source);
  }
}
