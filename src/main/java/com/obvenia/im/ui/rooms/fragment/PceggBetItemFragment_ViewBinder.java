/*
 * Gives Butter Knife a PceggBetItemBinder for the fragment, built from the target, the finder and
 * the source.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PceggBetItemFragment_ViewBinder implements ViewBinder<PceggBetItemFragment> {
  @Override
  public Unbinder bind(Finder finder, PceggBetItemFragment target, Object source) {
    return new PceggBetItemBinder<>(target, finder, source);
  }
}
