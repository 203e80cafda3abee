/*
 * Supplies the ButterKnife binder for EaseConversationListFragment: bind passes the target, finder
 * and source to a new EaseConversationListFragmentUnbinder and returns it.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EaseConversationListFragment_ViewBinder implements ViewBinder<EaseConversationListFragment> {
  @Override
  public Unbinder bind(Finder finder, EaseConversationListFragment target, Object source) {
    return new EaseConversationListFragmentUnbinder<>(target, finder, source);
  }
}
