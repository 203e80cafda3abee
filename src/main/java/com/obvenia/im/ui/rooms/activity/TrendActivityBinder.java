/*
 * Binds a BaobaocaiTrendActivity's title, term and countdown text, RectangleChartView, list,
 * SwipeRefreshLayout and total text into its fields. It also routes debounced iv_back clicks to
 * onViewClicked(); unbind() undoes this once.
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
import com.obvenia.im.ui.rooms.view.RectangleChartView;

/**
 * The type bound is BaobaocaiTrendActivity, so this binder accepts only that activity and its
 * subclasses.
 */
public class TrendActivityBinder<T extends BaobaocaiTrendActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  public TrendActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTermId = finder.findRequiredViewAsType(source, R.id.tv_term_id, "field 'tvTermId'", TextView.class);
    target.tvTimeCountDown = finder.findRequiredViewAsType(source, R.id.tv_time_count_down, "field 'tvTimeCountDown'", TextView.class);
    target.ecvBbcTrend = finder.findRequiredViewAsType(source, R.id.ecv_bbc_trend, "field 'ecvBbcTrend'", RectangleChartView.class);
    target.lvTrendSlc = finder.findRequiredViewAsType(source, R.id.lv_trend_slc, "field 'lvTrendSlc'", ListView.class);
    // srSlc and lvTrendSlc are only located here; no refresh callback or list adapter is set.
    target.srSlc = finder.findRequiredViewAsType(source, R.id.sr_slc, "field 'srSlc'", SwipeRefreshLayout.class);
    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // iv_back is not stored on the target; only viewBack keeps it, so that unbind() can remove the
    // listener.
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
    target.tvTermId = null;
    target.tvTimeCountDown = null;
    target.ecvBbcTrend = null;
    target.lvTrendSlc = null;
    target.srSlc = null;
    target.tvTotal = null;

    // Removing the listener drops the captured target from the view, so iv_back no longer keeps
    // the activity reachable after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
