/*
 * Binds AllTrendsActivity's trend RecyclerView field from the source view on construction and
 * nulls it on unbind. Unbind also drops the held activity, so a second call throws
 * IllegalStateException.
 */
package com.obvenia.im.ui.rooms.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class AllTrendsActivityUnbinder<T extends AllTrendsActivity> implements Unbinder {
  protected T target;

  public AllTrendsActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rcvTrends = finder.findRequiredViewAsType(source, R.id.rcv_trends, "field 'rcvTrends'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvTrends = null;

    this.target = null;
  }
}
