/*
 * Binds the search form of a history search activity: start and end times, type, game way, user id
 * and their containers. It also binds the rl_search layout, whose click calls the target's search
 * with no arguments. Every view is required, so a missing id makes the constructor throw through
 * Finder. unbind nulls the eleven target fields, detaches the one listener and drops the target,
 * and it throws on a second call.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class HistorySearchBinder<T extends HistorySearchActivity> implements Unbinder {
  protected T target;

  private View searchView;

  public HistorySearchBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_start_time = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    // rl_search is found once and reused: it is cast into the target field, saved in searchView
    // for unbind, and given the click listener.
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'search'");
    target.rl_search = finder.castView(view, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because search takes no parameter.
        target.search();
      }
    });
    target.tv_type_key = finder.findRequiredViewAsType(source, R.id.tv_type_key, "field 'tv_type_key'", TextView.class);
    target.rl_game_way = finder.findRequiredViewAsType(source, R.id.rl_game_way, "field 'rl_game_way'", RelativeLayout.class);
    target.tv_game_way_type = finder.findRequiredViewAsType(source, R.id.tv_game_way_type, "field 'tv_game_way_type'", TextView.class);
    target.rlType = finder.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    target.tvGameWayTypeKey = finder.findRequiredViewAsType(source, R.id.tv_game_way_type_key, "field 'tvGameWayTypeKey'", TextView.class);
    target.etUserId = finder.findRequiredViewAsType(source, R.id.et_userId, "field 'etUserId'", EditText.class);
    target.llUserId = finder.findRequiredViewAsType(source, R.id.ll_userId, "field 'llUserId'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_type = null;
    target.rl_search = null;
    target.tv_type_key = null;
    target.rl_game_way = null;
    target.tv_game_way_type = null;
    target.rlType = null;
    target.tvGameWayTypeKey = null;
    target.etUserId = null;
    target.llUserId = null;

    // target.rl_search is already null by this point, so searchView, which holds the same
    // instance, is the only reference left for detaching the listener.
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
