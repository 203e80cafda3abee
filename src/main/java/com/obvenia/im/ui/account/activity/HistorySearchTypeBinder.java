/*
 * Binds the lv_type list view into the target activity and nothing else; unbind nulls that field
 * and the target, and a repeated unbind throws IllegalStateException.
 */
package com.obvenia.im.ui.account.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class HistorySearchTypeBinder<T extends HistorySearchTypeActivity> implements Unbinder {
  protected T target;

  public HistorySearchTypeBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_type = finder.findRequiredViewAsType(source, R.id.lv_type, "field 'lv_type'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_type = null;

    this.target = null;
  }
}
