/*
 * Binds GroupChatActivity's title text and detail icon from a view source, and sends clicks on the
 * detail and back icons to the activity's onViewClicked with the clicked view. The constructor
 * does every lookup at once. unbind then clears the activity's fields and detaches both listeners,
 * and a second call throws because target is already null.
 */
package com.obvenia.im.ui.friends.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class GroupChatActivityBinder<T extends GroupChatActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can reach the detail view and remove its click listener.
   */
  private View detailView;

  /**
   * iv_back gets no activity field, so this reference is the only way unbind can reach it to
   * detach its listener.
   */
  private View backView;

  public GroupChatActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'ivDetail' and method 'onViewClicked'");
    target.ivDetail = finder.castView(view, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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

    detailView.setOnClickListener(null);
    detailView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
