/*
 * Binds the single required TextView content of a GameIntroductionActivity, failing in the
 * constructor if the layout lacks it; unbind() nulls it and throws if called a second time.
 */
package com.obvenia.im.ui.rooms.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class GameIntroductionActivityBinder<T extends GameIntroductionActivity> implements Unbinder {
  protected T target;

  public GameIntroductionActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.content = null;

    this.target = null;
  }
}
