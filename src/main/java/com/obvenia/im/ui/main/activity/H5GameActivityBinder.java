/*
 * Binds the views of H5GameActivity's layout into the activity's fields and sends debounced taps
 * on the close icon to onViewClicked(View). Each id is looked up through the Finder as a required
 * view, so a missing or wrongly typed view fails when binding runs rather than on first use. The
 * close view is also kept in a private field so that unbind can detach its listener. unbind must
 * follow construction and may run only once.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class H5GameActivityBinder<T extends H5GameActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the close view only so that unbind can remove the listener from the same view it was set
   * on.
   */
  private View closeView;

  public H5GameActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.flWeb = finder.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", FrameLayout.class);
    target.tvLoading = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.rlLoading = finder.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // One lookup fills both the ivClose field and the click source, and the close handler receives
    // this view as its argument.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShadow = finder.findRequiredViewAsType(source, R.id.ll_shadow, "field 'llShadow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flWeb = null;
    target.tvLoading = null;
    target.rlLoading = null;
    target.ivClose = null;
    target.llShadow = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
