/*
 * Looks up the title TextView, ViewPager and TabLayout of a BTC28GfhyActivity in the source view
 * and assigns them to its fields. Unbind nulls the same three fields and releases the activity.
 */
package com.obvenia.im.ui.rooms.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.google.android.material.tabs.TabLayout;

public class BTC28GfhyActivityUnbinder<T extends BTC28GfhyActivity> implements Unbinder {
  protected T target;

  public BTC28GfhyActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pager = finder.findRequiredViewAsType(source, R.id.vp_btc, "field 'pager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.pager = null;
    target.tabLayout = null;

    this.target = null;
  }
}
