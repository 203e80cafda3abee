/*
 * Butter Knife view binder: bind passes the GameIntroductionActivity target, finder and source to
 * a new GameIntroductionActivityBinder and returns it as the Unbinder.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameIntroductionActivity_ViewBinder implements ViewBinder<GameIntroductionActivity> {

    @Override
    public Unbinder bind(Finder finder, GameIntroductionActivity target, Object source) {
        return new GameIntroductionActivityBinder<>(target, finder, source);
    }
}
