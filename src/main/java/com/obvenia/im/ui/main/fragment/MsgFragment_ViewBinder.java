/*
 * Gives ButterKnife the unbinder for MsgFragment: a new MsgFragmentBinding built from the target,
 * finder and source.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MsgFragment_ViewBinder implements ViewBinder<MsgFragment> {
  @Override
  public Unbinder bind(Finder finder, MsgFragment target, Object source) {
    return new MsgFragmentBinding<>(target, finder, source);
  }
}
