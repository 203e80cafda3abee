/*
 * Connects GuideFragment to Butter Knife's ViewBinder hook: bind passes target, finder and source
 * to a new GuideFragmentUnbinder and returns it.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * GuideFragment绑定类
 */
public final class GuideFragment_ViewBinder implements ViewBinder<GuideFragment> {
  @Override public Unbinder bind(Finder finder, GuideFragment target, Object source) {
    return new GuideFragmentUnbinder<>(target,finder, source);
  }
}
