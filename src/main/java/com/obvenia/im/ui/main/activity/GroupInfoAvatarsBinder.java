/*
 * Binds the title and avatar grid of a GroupInfoAvatarsActivity and routes back-icon clicks to
 * onViewClicked(). unbind clears both fields and the listener, then nulls target, so repeating it
 * throws.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class GroupInfoAvatarsBinder<T extends GroupInfoAvatarsActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  public GroupInfoAvatarsBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The lookup throws if gv_avatars is missing or is not a GridView.
    target.gvAvatars = finder.findRequiredViewAsType(source, R.id.gv_avatars, "field 'gvAvatars'", GridView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Debouncing drops a repeat tap on the back icon that arrives before the first tap has been
    // handled.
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
    target.gvAvatars = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
