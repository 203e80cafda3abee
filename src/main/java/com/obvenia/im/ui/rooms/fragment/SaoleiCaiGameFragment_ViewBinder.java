/*
 * Binds a SaoleiCaiGameFragment by passing finder, target and source to a new
 * SaoleiCaiGameFragmentBinder, returned as its Unbinder.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SaoleiCaiGameFragment_ViewBinder implements ViewBinder<SaoleiCaiGameFragment> {
  @Override 
  public Unbinder bind(Finder finder, SaoleiCaiGameFragment target, Object source) {
    return new SaoleiCaiGameFragmentBinder<>(target, finder, source);
  }
}
