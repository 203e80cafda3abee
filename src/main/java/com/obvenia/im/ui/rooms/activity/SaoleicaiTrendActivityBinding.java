/*
 * Connects a SaoleicaiTrendActivity to its layout. Five views are found by id and stored in the
 * activity's fields. The back button has no field; it only gets a debounced listener that calls
 * onViewClicked. unbind clears the fields, detaches that listener and nulls target, so it can run
 * only once.
 */
package com.obvenia.im.ui.rooms.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class SaoleicaiTrendActivityBinding<T extends SaoleicaiTrendActivity> implements Unbinder {
  protected T target;

  /**
   * The back button's only reference here, kept so unbind can remove its listener.
   */
  private View ivBackView;

  public SaoleicaiTrendActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTermId = finder.findRequiredViewAsType(source, R.id.tv_term_id, "field 'tvTermId'", TextView.class);
    target.tvTimeCountDown = finder.findRequiredViewAsType(source, R.id.tv_time_count_down, "field 'tvTimeCountDown'", TextView.class);
    target.lvTrendSlc = finder.findRequiredViewAsType(source, R.id.lv_trend_slc, "field 'lvTrendSlc'", ListView.class);
    target.srSlc = finder.findRequiredViewAsType(source, R.id.sr_slc, "field 'srSlc'", SwipeRefreshLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed, so this handler serves only the back button.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.tvTermId = null;
    target.tvTimeCountDown = null;
    target.lvTrendSlc = null;
    target.srSlc = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
