/*
 * Butter Knife binder for HandmakeSubFragment: bind constructs a HandmakeSubFragmentUnbinder from
 * target, finder and source and returns it to the caller.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * HandmakeSubFragment绑定类
 */
public final class HandmakeSubFragment_ViewBinder implements ViewBinder<HandmakeSubFragment> {
  @Override public Unbinder bind(Finder finder, HandmakeSubFragment target, Object source) {
    return new HandmakeSubFragmentUnbinder<>(target,finder, source);
  }
}
