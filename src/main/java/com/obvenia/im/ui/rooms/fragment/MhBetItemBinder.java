/*
 * Binds the one LinearLayout ll_add of an MHBetItemFragment, throwing at construction if the
 * layout lacks it; unbind nulls the field and throws if called again after target was cleared.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class MhBetItemBinder<T extends MHBetItemFragment> implements Unbinder {
  protected T target;

  public MhBetItemBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_add = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_add = null;

    this.target = null;
  }
}
