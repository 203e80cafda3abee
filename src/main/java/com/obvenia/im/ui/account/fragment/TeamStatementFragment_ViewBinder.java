/*
 * Serves as ButterKnife's binding entry for TeamStatementFragment: each bind call builds a
 * TeamStatementFragmentUnbinder from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.obvenia.im.ui.account.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeamStatementFragment_ViewBinder implements ViewBinder<TeamStatementFragment> {
  @Override public Unbinder bind(Finder finder, TeamStatementFragment target, Object source) {
    return new TeamStatementFragmentUnbinder<>(target, finder, source);
  }
}
