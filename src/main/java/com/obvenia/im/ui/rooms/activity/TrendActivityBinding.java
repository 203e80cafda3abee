/*
 * Connects a TrendActivity to its layout by finding fourteen views by resource id and storing them
 * in the activity's fields, including a LineChartView and a HorizontalScrollView. No click
 * handlers are attached. Unlike the sibling bindings, it keeps no private view references, and its
 * target parameter need not be final. unbind nulls each of these fields and then target.
 */
package com.obvenia.im.ui.rooms.activity;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.obvenia.im.ui.rooms.view.LineChartView;

public class TrendActivityBinding<T extends TrendActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. Construction stops with an exception at the first missing or
   * mistyped view, leaving the fields before it already assigned.
   */
  public TrendActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.srTrend = finder.findRequiredViewAsType(source, R.id.sr_trend, "field 'srTrend'", SwipeRefreshLayout.class);
    target.lvTrend = finder.findRequiredViewAsType(source, R.id.lv_trend, "field 'lvTrend'", ListView.class);
    target.tvPeriodsMainTrend = finder.findRequiredViewAsType(source, R.id.tv_periods_main_trend, "field 'tvPeriodsMainTrend'", TextView.class);
    target.tvTimeCountdownTrend = finder.findRequiredViewAsType(source, R.id.tv_time_countdown_trend, "field 'tvTimeCountdownTrend'", TextView.class);
    target.ll_egg = finder.findRequiredViewAsType(source, R.id.ll_egg, "field 'll_egg'", LinearLayout.class);
    target.ll_pk10 = finder.findRequiredViewAsType(source, R.id.ll_pk10, "field 'll_pk10'", LinearLayout.class);
    target.llBbn = finder.findRequiredViewAsType(source, R.id.ll_bbn, "field 'llBbn'", LinearLayout.class);
    // The view is cast to the custom LineChartView, so the layout must hold that class or a
    // subclass at lcv_trend_bbn.
    target.lcvTrendBbn = finder.findRequiredViewAsType(source, R.id.lcv_trend_bbn, "field 'lcvTrendBbn'", LineChartView.class);
    target.tvTrendType = finder.findRequiredViewAsType(source, R.id.tv_trend_type, "field 'tvTrendType'", TextView.class);
    target.llTime = finder.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.hsvTrend = finder.findRequiredViewAsType(source, R.id.hsv_trend, "field 'hsvTrend'", HorizontalScrollView.class);
    target.llNormal = finder.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.llNoWaterNiu = finder.findRequiredViewAsType(source, R.id.ll_no_water_niu, "field 'llNoWaterNiu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is the only bound or unbound marker; the final assignment makes any later call throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling these fields removes the activity's references to the views; activity code that
    // reads them after unbind gets null.
    target.srTrend = null;
    target.lvTrend = null;
    target.tvPeriodsMainTrend = null;
    target.tvTimeCountdownTrend = null;
    target.ll_egg = null;
    target.ll_pk10 = null;
    target.llBbn = null;
    target.lcvTrendBbn = null;
    target.tvTrendType = null;
    target.llTime = null;
    target.tvText = null;
    target.hsvTrend = null;
    target.llNormal = null;
    target.llNoWaterNiu = null;

    this.target = null;
  }
}
