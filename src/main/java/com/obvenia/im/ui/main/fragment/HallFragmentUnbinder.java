/*
 * Binds three required views of the hall fragment, a floating icon, a RecyclerView and a
 * ScrollView, into the target. unbind nulls them and the target reference.
 */
package com.obvenia.im.ui.main.fragment;

import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class HallFragmentUnbinder<T extends HallFragment> implements Unbinder {
  protected T target;

  public HallFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivFloating = finder.findRequiredViewAsType(source, R.id.iv_floating, "field 'ivFloating'", ImageView.class);
    target.rvGames = finder.findRequiredViewAsType(source, R.id.rv_games, "field 'rvGames'", RecyclerView.class);
    target.svMain = finder.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFloating = null;
    target.rvGames = null;
    target.svMain = null;

    this.target = null;
  }
}
