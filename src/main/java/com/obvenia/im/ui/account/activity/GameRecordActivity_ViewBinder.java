/*
 * Butter Knife ViewBinder for GameRecordActivity: each bind call wraps target, finder and source
 * in a new GameRecordBinder and returns it as the Unbinder.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the unbinder that binds and releases this activity's views.
 */
public final class GameRecordActivity_ViewBinder implements ViewBinder<GameRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, GameRecordActivity target, Object source) {
    return new GameRecordBinder<>(target, finder, source);
  }
}
