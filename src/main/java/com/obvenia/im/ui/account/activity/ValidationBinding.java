/*
 * Binds a validation screen: a phone input and a code image are stored on the activity. The submit
 * row and the change link are each stored and given a debounced click listener. Submit forwards to
 * onViewClicked1 and the change link to onViewClicked, both without arguments. unbind nulls the
 * four fields, detaches both listeners, and must be called only once.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class ValidationBinding<T extends ValidationActivity> implements Unbinder {
  protected T target;

  private View submitView;

  private View changeView;

  public ValidationBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivCode = finder.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    // The submit area is a RelativeLayout rather than a button, so the cast succeeds only while
    // the layout keeps that class under rl_submit.
    view = finder.findRequiredView(source, R.id.rl_submit, "field 'rlSubmit' and method 'onViewClicked1'");
    target.rlSubmit = finder.castView(view, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked1();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.ivCode = null;
    target.rlSubmit = null;
    target.tvChange = null;

    // The private copies let the listeners be removed even though the matching activity fields
    // were just nulled.
    submitView.setOnClickListener(null);
    submitView = null;
    changeView.setOnClickListener(null);
    changeView = null;

    this.target = null;
  }
}
