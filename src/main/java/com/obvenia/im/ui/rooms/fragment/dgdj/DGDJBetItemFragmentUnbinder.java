/*
 * Looks up the required ll_add container into the item fragment's field on construction and nulls
 * it on unbind; a second unbind throws because the target is already cleared.
 */
package com.obvenia.im.ui.rooms.fragment.dgdj;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class DGDJBetItemFragmentUnbinder<T extends DGDJBetItemFragment> implements Unbinder {
  protected T target;

  public DGDJBetItemFragmentUnbinder(T target, Finder finder, Object source) {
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
