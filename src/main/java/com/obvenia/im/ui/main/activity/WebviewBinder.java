/*
 * Binds the main container and text view of a WebviewActivity and adds no listeners. unbind
 * therefore just nulls the two fields and target, and throws if repeated.
 */
package com.obvenia.im.ui.main.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class WebviewBinder<T extends WebviewActivity> implements Unbinder {
  protected T target;

  public WebviewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws if ll_web_main is absent or is not a LinearLayout.
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_web_main, "field 'mLinearLayout'", LinearLayout.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLinearLayout = null;
    target.tvText = null;

    this.target = null;
  }
}
