/*
 * Binds five views of TeamStatementFragment through the finder and clears them again on unbind.
 * The constructor writes straight into the fragment's fields, so those fields must be reachable
 * from this package. The target is kept only so unbind can null the same fields.
 */
package com.obvenia.im.ui.account.fragment;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

/**
 * Binds TeamStatementFragment's views (its @BindView fields); a missing id or wrong type fails
 * binding here.
 */
public class TeamStatementFragmentUnbinder<T extends TeamStatementFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as released.
   */
  protected T target;

  public TeamStatementFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.lvHistory = finder.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", ListView.class);
    target.tvTitle1 = finder.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = finder.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.llTopTitle = finder.findRequiredViewAsType(source, R.id.ll_top_title, "field 'llTopTitle'", LinearLayout.class);
    target.rvNothing = finder.findRequiredViewAsType(source, R.id.rv_nothing, "field 'rvNothing'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvHistory = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.llTopTitle = null;
    target.rvNothing = null;

    // Dropping the reference is what makes a later unbind fail the check above.
    this.target = null;
  }
}
