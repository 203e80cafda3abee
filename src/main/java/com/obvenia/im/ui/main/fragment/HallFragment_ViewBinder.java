/*
 * Binding hook for HallFragment: bind wraps target, finder and source in a new
 * HallFragmentUnbinder, which the caller keeps to unbind later.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * HallFragment绑定类
 */
public final class HallFragment_ViewBinder implements ViewBinder<HallFragment> {
  @Override public Unbinder bind(Finder finder, HallFragment target, Object source) {
    return new HallFragmentUnbinder<>(target,finder, source);
  }
}
