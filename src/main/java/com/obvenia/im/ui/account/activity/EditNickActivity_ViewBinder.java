/*
 * ButterKnife's entry point for EditNickActivity. bind returns a new EditNickBinding built from
 * the target, finder and source, and that binding is the Unbinder.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the unbinder that binds and releases this activity's views.
 */
public final class EditNickActivity_ViewBinder implements ViewBinder<EditNickActivity> {
  @Override
  public Unbinder bind(Finder finder, EditNickActivity target, Object source) {
    return new EditNickBinding<>(target, finder, source);
  }
}
