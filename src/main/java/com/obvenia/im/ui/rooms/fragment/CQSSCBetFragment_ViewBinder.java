package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point that hands view binding to CqsscBetFragmentBinder.
 */
public final class CQSSCBetFragment_ViewBinder implements ViewBinder<CQSSCBetFragment> {
  @Override
  public Unbinder bind(Finder finder, CQSSCBetFragment target, Object source) {
    return new CqsscBetFragmentBinder<>(target, finder, source);
  }
}
