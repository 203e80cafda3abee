/*
 * Butter Knife entry point for GameHistoryMoreActivity: bind returns a fresh GameHistoryMoreBinder
 * built from the target, finder and source, kept as the Unbinder.
 */
package com.obvenia.im.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands Butter Knife the binding object for a GameHistoryMoreActivity.
 */
public final class GameHistoryMoreActivity_ViewBinder implements ViewBinder<GameHistoryMoreActivity> {
  @Override
  public Unbinder bind(Finder finder, GameHistoryMoreActivity target, Object source) {
    return new GameHistoryMoreBinder<>(target, finder, source);
  }
}
