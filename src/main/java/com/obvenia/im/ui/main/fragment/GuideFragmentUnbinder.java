/*
 * Binds the guide fragment's button and root layout, and sends button clicks to the target's
 * argument-free onViewClicked. unbind clears both fields, removes the button's listener through
 * the saved reference and nulls target.
 */
package com.obvenia.im.ui.main.fragment;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class GuideFragmentUnbinder<T extends GuideFragment> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.button so the listener can still be detached after that field is
   * nulled.
   */
  private View buttonView;

  public GuideFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = finder.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button = null;
    target.rootView = null;

    buttonView.setOnClickListener(null);
    buttonView = null;

    this.target = null;
  }
}
