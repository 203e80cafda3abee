/*
 * Binds the ll_menus LinearLayout of a ChatFragment into its llMenus field. unbind clears that
 * field and the target, and calling unbind again throws IllegalStateException.
 */
package com.obvenia.im.ui.friends.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class ChatFragment_Unbinder<T extends ChatFragment> implements Unbinder {
  protected T target;

  public ChatFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.llMenus = finder.findRequiredViewAsType(source, R.id.ll_menus, "field 'llMenus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llMenus = null;

    this.target = null;
  }
}
