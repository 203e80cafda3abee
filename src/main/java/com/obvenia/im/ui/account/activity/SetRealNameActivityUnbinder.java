/*
 * Binds a SetRealNameActivity's name EditText and a clear ImageButton to its fields, routing
 * debounced clicks on the button to onViewClicked. unbind nulls both fields, detaches the listener
 * and throws if the bindings were already cleared.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class SetRealNameActivityUnbinder<T extends SetRealNameActivity> implements Unbinder {
  protected T target;

  private View viewSearchClear;

  public SetRealNameActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    // The description names both the field and the method, so a missing search_clear view is
    // reported against both bindings.
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'", ImageButton.class);
    viewSearchClear = view;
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


    target.et_name = null;
    target.searchClear = null;

    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;

    this.target = null;
  }
}
