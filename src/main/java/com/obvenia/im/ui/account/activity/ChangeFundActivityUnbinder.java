/*
 * Binds a ChangeFundActivity: two EditTexts, two CheckBoxes and a forgot-link TextView are
 * assigned to its fields, and the forgot view gets a debounced listener calling onViewClicked.
 * unbind reverses this once and throws if called again.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class ChangeFundActivityUnbinder<T extends ChangeFundActivity> implements Unbinder {
  protected T target;

  private View viewTvForgot;

  public ChangeFundActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_old = finder.findRequiredViewAsType(source, R.id.et_old, "field 'et_old'", EditText.class);
    target.et_new = finder.findRequiredViewAsType(source, R.id.et_new, "field 'et_new'", EditText.class);
    // Field and id names differ here: cb_old comes from cb_show and cb_new from cb_show_1.
    target.cb_old = finder.findRequiredViewAsType(source, R.id.cb_show, "field 'cb_old'", CheckBox.class);
    target.cb_new = finder.findRequiredViewAsType(source, R.id.cb_show_1, "field 'cb_new'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_forgot, "field 'tvForgot' and method 'onViewClicked'");
    target.tvForgot = finder.castView(view, R.id.tv_forgot, "field 'tvForgot'", TextView.class);
    viewTvForgot = view;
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


    target.et_old = null;
    target.et_new = null;
    target.cb_old = null;
    target.cb_new = null;
    target.tvForgot = null;

    // viewTvForgot is the same view as target.tvForgot, kept separately so the listener can be
    // detached after the field is nulled above.
    viewTvForgot.setOnClickListener(null);
    viewTvForgot = null;

    this.target = null;
  }
}
