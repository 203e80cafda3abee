/*
 * Binds InviteCodeActivity's title, code text and code image fields and hooks four views to
 * debounced click handlers. iv_back calls the no-argument onViewClicked, while tv_copy, btn_save
 * and tv_intro share onViewClicked(View), which receives the clicked view. None of the four
 * clickable views is stored on the activity, so each is held here for unbind. unbind detaches them
 * and throws if the binding was already cleared.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class InviteCodeActivityBinder<T extends InviteCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these views is kept only so that unbind can remove the listener set in the
   * constructor, and each is null after unbind.
   */
  private View backView;

  private View copyView;

  private View saveView;

  private View introView;

  public InviteCodeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.ivCode = finder.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only a method, so this view is checked for existence but not cast to
    // any type.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_intro, "method 'onViewClicked'");
    introView = view;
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
    target.tvCode = null;
    target.ivCode = null;

    backView.setOnClickListener(null);
    backView = null;

    copyView.setOnClickListener(null);
    copyView = null;

    saveView.setOnClickListener(null);
    saveView = null;

    introView.setOnClickListener(null);
    introView = null;

    this.target = null;
  }
}
