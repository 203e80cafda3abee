/*
 * Gives Butter Knife a Pk10BetFragmentBinder for the fragment, built from the target, the finder
 * and the source.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Pk10BetFragment_ViewBinder implements ViewBinder<Pk10BetFragment> {
  @Override
  public Unbinder bind(Finder finder, Pk10BetFragment target, Object source) {
    return new Pk10BetFragmentBinder<>(target, finder, source);
  }
}
