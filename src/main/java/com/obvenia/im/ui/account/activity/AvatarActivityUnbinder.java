/*
 * Looks up four required views of an AvatarActivity by resource id and stores them in its fields
 * when constructed. unbind clears those fields and forgets the target, so a second unbind throws.
 */
package com.obvenia.im.ui.account.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class AvatarActivityUnbinder<T extends AvatarActivity> implements Unbinder {
  protected T target;

  public AvatarActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_salt = finder.findRequiredViewAsType(source, R.id.iv_salt, "field 'iv_salt'", ImageView.class);
    // The tv_username field is filled from the view with id tv_usernick, so renaming either side
    // must keep this pairing.
    target.tv_username = finder.findRequiredViewAsType(source, R.id.tv_usernick, "field 'tv_username'", TextView.class);
    target.lv_avatars = finder.findRequiredViewAsType(source, R.id.lv_avatars, "field 'lv_avatars'", ListView.class);
    target.ivSaltBorder = finder.findRequiredViewAsType(source, R.id.iv_salt_border, "field 'ivSaltBorder'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.iv_salt = null;
    target.tv_username = null;
    target.lv_avatars = null;
    target.ivSaltBorder = null;

    this.target = null;
  }
}
