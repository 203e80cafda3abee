/*
 * Binds the LinearLayout with id ll_add into the fragment's ll_add field on construction, failing
 * if it is absent; unbind nulls that field and throws if bindings were already cleared.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class Az10BetItemFragment_ViewBinding<T extends Az10BetItemFragment> implements Unbinder {
  protected T target;

  public Az10BetItemFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_add = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_add = null;
  }
}
