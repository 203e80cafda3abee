/*
 * Butter Knife view binder for GameListFragment. bind hands the target, finder and source to
 * GameListFragmentBinder and returns it as the Unbinder.
 */
package com.obvenia.im.ui.rooms.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameListFragment_ViewBinder implements ViewBinder<GameListFragment> {
  @Override
  public Unbinder bind(Finder finder, GameListFragment target, Object source) {
    return new GameListFragmentBinder<>(target, finder, source);
  }
}
