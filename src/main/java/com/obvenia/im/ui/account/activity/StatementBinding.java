/*
 * Binds a statement screen's five views into the activity's fields: a back icon, title, tab strip,
 * view pager and detail icon. unbind nulls them again. No listeners are attached here, so unbind
 * has only fields to clear.
 */
package com.obvenia.im.ui.account.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.google.android.material.tabs.TabLayout;

public class StatementBinding<T extends StatementActivity> implements Unbinder {
  protected T target;

  public StatementBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The tab strip and pager are Material and AndroidX classes, so the layout must declare those
    // exact types for the typed lookups to succeed.
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
    target.ivDetail = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tabs = null;
    target.container = null;
    target.ivDetail = null;

    this.target = null;
  }
}
