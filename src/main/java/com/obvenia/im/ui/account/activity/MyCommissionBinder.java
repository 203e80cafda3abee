/*
 * Binds the title text and commission list of the target activity and routes iv_back clicks to
 * onViewClicked, which here takes no argument. unbind clears both fields, detaches the back
 * listener and drops the target, and throws if called twice.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class MyCommissionBinder<T extends MyCommissionActivity> implements Unbinder {
  protected T target;

  private View backView;

  public MyCommissionBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvCommissions = finder.findRequiredViewAsType(source, R.id.lv_commissions, "field 'lvCommissions'", ListView.class);
    // iv_back has no target field, so backView is its only handle for unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because this target method has no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.lvCommissions = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
