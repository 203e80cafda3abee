/*
 * Binds the views of a RoomDetailActivity, among them the room_user_list ListView and the
 * roomDetailFriendListSc ScrollView, into the target's fields. No listeners are attached, so
 * unbind() only nulls those fields and the target.
 */
package com.obvenia.im.ui.rooms.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class RoomDetailActivityBinder<T extends RoomDetailActivity> implements Unbinder {
  protected T target;

  public RoomDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another class, so
    // every field is non-null once the constructor returns.
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.room_user_list = finder.findRequiredViewAsType(source, R.id.room_user_list, "field 'room_user_list'", ListView.class);
    target.roomDetailFriendListSc = finder.findRequiredViewAsType(source, R.id.room_detail_friend_list_sc, "field 'roomDetailFriendListSc'", ScrollView.class);
    target.room_name = finder.findRequiredViewAsType(source, R.id.room_name, "field 'room_name'", TextView.class);
    target.room_avatar = finder.findRequiredViewAsType(source, R.id.room_avatar, "field 'room_avatar'", ImageView.class);
    target.online_people = finder.findRequiredViewAsType(source, R.id.online_people, "field 'online_people'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, since the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.content = null;
    target.room_user_list = null;
    target.roomDetailFriendListSc = null;
    target.room_name = null;
    target.room_avatar = null;
    target.online_people = null;
    target.tvName = null;

    this.target = null;
  }
}
