/*
 * Binds the single image view with id iv_detail into the target's field tv, with no click
 * handling; unbind clears it and the target, and throws if repeated.
 */
package com.obvenia.im.ui.account.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class HistoryBinder<T extends HistoryActivity> implements Unbinder {
  protected T target;

  public HistoryBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'tv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;

    this.target = null;
  }
}
