/*
 * Binds the title text and balance list of a BalanceHelperActivity from source and routes
 * back-icon clicks to onViewClicked. unbind clears those references and the listener, so the views
 * no longer point back at the activity.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class BalanceHelperBinder<T extends BalanceHelperActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  public BalanceHelperBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The lookup throws an exception naming lvBalance if the layout has no lv_balance view, or if
    // that view is not a ListView.
    target.lvBalance = finder.findRequiredViewAsType(source, R.id.lv_balance, "field 'lvBalance'", ListView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.lvBalance = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
