/*
 * Binds four required views of the circle fragment's layout into the target's fields, with no
 * click handling. unbind nulls those fields and the target so the views can be released, and a
 * second unbind throws.
 */
package com.obvenia.im.ui.main.fragment;

import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class CircleFragmentUnbinder<T extends CircleFragment> implements Unbinder {
  protected T target;

  public CircleFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_circle = finder.findRequiredViewAsType(source, R.id.lv_circle, "field 'lv_circle'", ListView.class);
    target.sr_circle = finder.findRequiredViewAsType(source, R.id.sr_circle, "field 'sr_circle'", SwipeRefreshLayout.class);
    target.rl_title = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard is what fails a repeat call, because target is nulled at the end of the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_circle = null;
    target.sr_circle = null;
    target.rl_title = null;
    target.rootView = null;

    this.target = null;
  }
}
