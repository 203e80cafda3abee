/*
 * Butter Knife view binder for HundredNiuBetItemFragment. bind builds a
 * HundredNiuBetItemFragment_ViewBinding from the target, finder and source and returns it.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HundredNiuBetItemFragment_ViewBinder implements ViewBinder<HundredNiuBetItemFragment> {
  @Override
  public Unbinder bind(Finder finder, HundredNiuBetItemFragment target, Object source) {
    return new HundredNiuBetItemFragment_ViewBinding<>(target, finder, source);
  }
}
