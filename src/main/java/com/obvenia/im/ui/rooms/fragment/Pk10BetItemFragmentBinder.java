/*
 * Binds the item fragment's single LinearLayout, ll_add, from the given source and clears it again
 * in unbind, which throws if run twice.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class Pk10BetItemFragmentBinder<T extends Pk10BetItemFragment> implements Unbinder {
  protected T target;

  public Pk10BetItemFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_add = finder.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled below, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_add = null;

    this.target = null;
  }
}
