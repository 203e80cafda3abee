/*
 * Binds a SelectWalletActivity's title TextView and type ListView to its fields and routes
 * debounced clicks on iv_back to onViewClicked. unbind clears both fields and detaches that
 * listener, and it can succeed only once.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class SelectWalletActivityUnbinder<T extends SelectWalletActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  public SelectWalletActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvType = finder.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", ListView.class);
    // The back view is bound only for its click, with no activity field, so the private viewIvBack
    // reference is the only way unbind reaches it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvTitle = null;
    target.lvType = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
