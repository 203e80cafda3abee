/*
 * Binds the title text and the main list of IncomeDetailActivity's layout into its fields and
 * sends debounced taps on the back icon to the no-argument onViewClicked. The back view is looked
 * up but never stored on the activity, so this binder keeps it to clear its listener in unbind.
 * Calling unbind a second time throws IllegalStateException because target is already null.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class IncomeDetailActivityBinder<T extends IncomeDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  public IncomeDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvMain = finder.findRequiredViewAsType(source, R.id.lv_main, "field 'lvMain'", ListView.class);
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
    target.lvMain = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
