/*
 * Binds a GameIntroActivity's title, image, WebView and text container to its fields, and routes
 * debounced clicks on iv_back to onViewClicked(). unbind() clears the fields, detaches that
 * listener, and can run only once.
 */
package com.obvenia.im.ui.rooms.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class GameIntroActivityBinder<T extends GameIntroActivity> implements Unbinder {
  protected T target;

  /**
   * iv_back has no field on the target, so this is the only reference through which unbind() can
   * remove its listener.
   */
  private View viewBack;

  public GameIntroActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIntro = finder.findRequiredViewAsType(source, R.id.iv_intro, "field 'ivIntro'", ImageView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
    target.llTextIntro = finder.findRequiredViewAsType(source, R.id.ll_text_intro, "field 'llTextIntro'", LinearLayout.class);
    // The description names only the method, since this view is looked up for its listener and is
    // not stored on the target.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    target.llTextIntro = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
