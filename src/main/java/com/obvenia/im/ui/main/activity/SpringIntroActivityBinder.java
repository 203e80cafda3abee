/*
 * Assigns SpringIntroActivity's title TextView and intro ImageView from the layout and makes the
 * back icon call the activity's no-argument onViewClicked through a debounced listener. Only the
 * back view carries a listener, and the binder keeps it in backView for unbind. unbind nulls both
 * activity fields, detaches that listener and clears target, and any later call throws
 * IllegalStateException.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class SpringIntroActivityBinder<T extends SpringIntroActivity> implements Unbinder {
  protected T target;

  private View backView;

  public SpringIntroActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIntro = finder.findRequiredViewAsType(source, R.id.iv_intro, "field 'ivIntro'", ImageView.class);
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
    target.ivIntro = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
