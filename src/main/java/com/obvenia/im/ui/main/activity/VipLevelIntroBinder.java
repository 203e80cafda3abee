/*
 * Binds eleven views of a VipLevelIntroActivity, including level texts, containers, an image and
 * the title bar. It attaches debounced listeners to the detail icon and the back icon, and both
 * call onViewClicked(View). The detail icon is also stored on target as ivDetail, while the back
 * icon exists only in viewIvBack. unbind needs both private references to detach the listeners,
 * then nulls target, so a second unbind throws.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class VipLevelIntroBinder<T extends VipLevelIntroActivity> implements Unbinder {
  protected T target;

  private View viewIvDetail;

  private View viewIvBack;

  public VipLevelIntroBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_detail is looked up once as a View, cast to ImageView for the field, and given the
    // listener. If it is not an ImageView, castView throws.
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'ivDetail' and method 'onViewClicked'");
    target.ivDetail = finder.castView(view, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    viewIvDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners pass v, so one handler serves both icons. A back tap arrives with v being
        // iv_back.
        target.onViewClicked(v);
      }
    });
    target.llRightContainer = finder.findRequiredViewAsType(source, R.id.ll_right_container, "field 'llRightContainer'", LinearLayout.class);
    target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLevelDetail = finder.findRequiredViewAsType(source, R.id.tv_level_detail, "field 'tvLevelDetail'", TextView.class);
    target.tvMyRight = finder.findRequiredViewAsType(source, R.id.tv_my_right, "field 'tvMyRight'", TextView.class);
    target.tvNext = finder.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvLevelDetail2 = finder.findRequiredViewAsType(source, R.id.tv_level_detail2, "field 'tvLevelDetail2'", TextView.class);
    target.linearLayout8 = finder.findRequiredViewAsType(source, R.id.linearLayout8, "field 'linearLayout8'", LinearLayout.class);
    target.ivForever = finder.findRequiredViewAsType(source, R.id.iv_forever, "field 'ivForever'", ImageView.class);
    // The back icon is bound last and kept only privately, since target has no field for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.ivDetail = null;
    target.llRightContainer = null;
    target.tvLevel = null;
    target.tvLevelDetail = null;
    target.tvMyRight = null;
    target.tvNext = null;
    target.llContainer = null;
    target.tvLevelDetail2 = null;
    target.linearLayout8 = null;
    target.ivForever = null;

    viewIvDetail.setOnClickListener(null);
    viewIvDetail = null;
    // The back listener must be removed through viewIvBack, because no field on target refers to
    // this view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
