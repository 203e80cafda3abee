/*
 * Connects a TrendDetailActivity to its layout. The title, list and refresh layout go into the
 * activity's fields. The back and to-game buttons each get a debounced listener that passes the
 * clicked view to onViewClicked. Both buttons are also kept privately so unbind can detach their
 * listeners before clearing target.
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

public class TrendDetailActivityBinding<T extends TrendDetailActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View btnToGameView;

  /**
   * target is final because both anonymous listeners capture it.
   */
  public TrendDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvTrend = finder.findRequiredViewAsType(source, R.id.lv_trend, "field 'lvTrend'", ListView.class);
    target.srTrend = finder.findRequiredViewAsType(source, R.id.sr_trend, "field 'srTrend'", SwipeRefreshLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons share this handler, which receives the view so the activity can distinguish
        // them.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_to_game, "method 'onViewClicked'");
    btnToGameView = view;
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
    // Throws on a repeated call, because the last line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.lvTrend = null;
    target.srTrend = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnToGameView.setOnClickListener(null);
    btnToGameView = null;

    this.target = null;
  }
}
