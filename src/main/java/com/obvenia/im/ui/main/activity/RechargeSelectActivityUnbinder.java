/*
 * Binds RechargeSelectActivity's title text and attaches a debounced listener to the back icon
 * that calls the activity's no-argument onViewClicked. The back view is kept in backView because
 * the activity holds no reference to it, which lets unbind remove the listener. unbind then clears
 * target and refuses a second call.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class RechargeSelectActivityUnbinder<T extends RechargeSelectActivity> implements Unbinder {
  protected T target;

  private View backView;

  public RechargeSelectActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
