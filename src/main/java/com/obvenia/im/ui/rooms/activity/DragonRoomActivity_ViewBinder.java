/*
 * Butter Knife view binder: bind passes the DragonRoomActivity target, finder and source to a new
 * DragonRoomActivityBinder and returns it as the Unbinder.
 */
package com.obvenia.im.ui.rooms.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DragonRoomActivity_ViewBinder implements ViewBinder<DragonRoomActivity> {

    @Override
    public Unbinder bind(Finder finder, DragonRoomActivity target, Object source) {
        return new DragonRoomActivityBinder<>(target, finder, source);
    }
}
