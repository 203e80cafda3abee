/*
 * ButterKnife's entry point for EditGroupNameActivity. bind returns a fresh EditGroupNameBinding
 * built from the target, finder and source, and the caller keeps it to unbind later.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder entry point for EditGroupNameActivity; all view lookup is done by EditGroupNameBinding.
 */
public final class EditGroupNameActivity_ViewBinder implements ViewBinder<EditGroupNameActivity> {
  @Override
  public Unbinder bind(Finder finder, EditGroupNameActivity target, Object source) {
    return new EditGroupNameBinding<>(target, finder, source);
  }
}
