/*
 * Despite the Unbinder name, the constructor also binds: it fetches the vp_main ViewPager and the
 * tab_layout CommonTabLayout and assigns them to MainActivity's fields, failing at once if either
 * is absent or of another type. unbind clears both and throws if already cleared.
 */
package com.obvenia.im.ui.main.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.CommonTabLayout;
import com.obvenia.im.R;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.vp_main, "field 'viewPager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;

    this.target = null;
  }
}
