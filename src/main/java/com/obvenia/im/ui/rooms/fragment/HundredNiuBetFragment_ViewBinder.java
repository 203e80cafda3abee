/*
 * Butter Knife view binder for HundredNiuBetFragment. bind passes the target, finder and source to
 * HundredNiuBetFragmentBinder and returns that as the Unbinder.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HundredNiuBetFragment_ViewBinder implements ViewBinder<HundredNiuBetFragment> {
  @Override
  public Unbinder bind(Finder finder, HundredNiuBetFragment target, Object source) {
    return new HundredNiuBetFragmentBinder<>(target, finder, source);
  }
}
