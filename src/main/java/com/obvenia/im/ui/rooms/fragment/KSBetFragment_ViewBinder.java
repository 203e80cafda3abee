/*
 * Butter Knife view binder for KSBetFragment. bind returns a new KSBetFragment_ViewBinding for the
 * target, finder and source.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KSBetFragment_ViewBinder implements ViewBinder<KSBetFragment> {
  @Override
  public Unbinder bind(Finder finder, KSBetFragment target, Object source) {
    return new KSBetFragment_ViewBinding<>(target, finder, source);
  }
}
