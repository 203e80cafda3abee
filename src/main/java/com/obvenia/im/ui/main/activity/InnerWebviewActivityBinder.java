/*
 * Looks up the two views InnerWebviewActivity needs, the ll_web_main container as a LinearLayout
 * and ll_placeholder as a plain View, and stores them on the activity. No click handling is
 * attached. unbind nulls both fields and throws if it runs twice.
 */
package com.obvenia.im.ui.main.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class InnerWebviewActivityBinder<T extends InnerWebviewActivity> implements Unbinder {
  protected T target;

  public InnerWebviewActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_web_main, "field 'mLinearLayout'", LinearLayout.class);
    target.llPlaceholder = finder.findRequiredView(source, R.id.ll_placeholder, "field 'llPlaceholder'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLinearLayout = null;
    target.llPlaceholder = null;

    this.target = null;
  }
}
