/*
 * Binds the title, intro image and content text of an H5ActivityIntroActivity and routes back-icon
 * clicks to its no-argument onViewClicked. unbind nulls the three fields, detaches the listener
 * and clears target. After that, another unbind throws.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class H5ActivityIntroBinder<T extends H5ActivityIntroActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  public H5ActivityIntroBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIntro = finder.findRequiredViewAsType(source, R.id.iv_intro, "field 'ivIntro'", ImageView.class);
    // R here is the app's own resource class imported from its package, so content is the layout's
    // own id rather than the platform's android.R.id.content.
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    target.content = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
