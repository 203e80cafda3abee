/*
 * Assigns six views, found by resource id in source, to fields of a GameListFragment, and clears
 * them again in unbind. No click listeners are set, so the binder keeps no views of its own, and
 * unbind only nulls the fragment's fields and its own target. A second unbind throws.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class GameListFragmentBinder<T extends GameListFragment> implements Unbinder {
  protected T target;

  public GameListFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has another class,
    // and the string names the field in that error.
    target.marqueeView = finder.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.content_list = finder.findRequiredViewAsType(source, R.id.content_list, "field 'content_list'", LinearLayout.class);
    target.tv_retry = finder.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    target.sr_container = finder.findRequiredViewAsType(source, R.id.sr_container, "field 'sr_container'", SwipeRefreshLayout.class);
    target.sv_container = finder.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", ScrollView.class);
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, and it is nulled only after the fragment's fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulled so the fragment keeps no references to views after unbinding.
    target.marqueeView = null;
    target.content_list = null;
    target.tv_retry = null;
    target.sr_container = null;
    target.sv_container = null;
    target.banner = null;

    this.target = null;
  }
}
