/*
 * Binds the indicator and image pager of a CircleBigImageActivity and forwards back-icon clicks,
 * with the clicked view, to back(View). unbind nulls those fields and detaches the listener. After
 * that it refuses any further call.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.obvenia.im.ui.main.view.EaseEmojiconIndicatorView;

public class CircleBigImageBinder<T extends CircleBigImageActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  public CircleBigImageBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The field's type is the custom indicator view class, so the lookup throws if eiv_big_pic is
    // declared in the layout as any other class.
    target.indicatorView = finder.findRequiredViewAsType(source, R.id.eiv_big_pic, "field 'indicatorView'", EaseEmojiconIndicatorView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.vp_big_pic, "field 'viewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so back receives the iv_back view itself.
        target.back(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.indicatorView = null;
    target.viewPager = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
