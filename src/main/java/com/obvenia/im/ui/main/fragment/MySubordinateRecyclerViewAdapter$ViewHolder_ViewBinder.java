/*
 * Gives ButterKnife the unbinder for the ViewHolder nested in MySubordinateRecyclerViewAdapter: a
 * new MySubordinateViewHolderBinding built from the target, finder and source.
 */
package com.obvenia.im.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySubordinateRecyclerViewAdapter$ViewHolder_ViewBinder implements ViewBinder<MySubordinateRecyclerViewAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MySubordinateRecyclerViewAdapter.ViewHolder target,
      Object source) {
    return new MySubordinateViewHolderBinding<>(target, finder, source);
  }
}
