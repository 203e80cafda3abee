/*
 * Binds a single LinearLayout to a VideoWebviewActivity's mLinearLayout; it sets no listeners, so
 * unbind only clears that field and the target.
 */
package com.obvenia.im.ui.main.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class VideoWebviewActivityBinding<T extends VideoWebviewActivity> implements Unbinder {
  protected T target;

  public VideoWebviewActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_web_main, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLinearLayout = null;

    this.target = null;
  }
}
