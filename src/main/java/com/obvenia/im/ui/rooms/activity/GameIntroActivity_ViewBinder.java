/*
 * Butter Knife view binder: bind passes the GameIntroActivity target, finder and source to a new
 * GameIntroActivityBinder and returns it as the Unbinder.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameIntroActivity_ViewBinder implements ViewBinder<GameIntroActivity> {

    @Override
    public Unbinder bind(Finder finder, GameIntroActivity target, Object source) {
        return new GameIntroActivityBinder<>(target, finder, source);
    }
}
