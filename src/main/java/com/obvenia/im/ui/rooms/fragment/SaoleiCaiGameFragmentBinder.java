/*
 * Looks up this game fragment's grid layout, scroll view, amount input, two counters, bet button
 * and a set of chip, robot, clear and menu views in the given source. It stores eight of them on
 * the fragment and gives seventeen views debounced click listeners. Four views (recent game, game
 * record, trend, more menu) call onViewClicked1. The other thirteen, including the bet button, the
 * chips, the clear view and the three robot views, call onViewClicked. A missing id or a view of
 * the wrong type fails the constructor. unbind clears the eight fields, removes all seventeen
 * listeners and drops the fragment, and it throws on a second call.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class SaoleiCaiGameFragmentBinder<T extends SaoleiCaiGameFragment> implements Unbinder {
  protected T target;

  /**
   * There is one view field for each view that has a listener. Fourteen of these views have no
   * fragment field, so these references are the only way unbind can detach their listeners.
   */
  private View viewBtBet;

  private View viewIvMoney1;

  private View viewTvRecentGame1;

  private View viewTvGameRecord;

  private View viewTvTrend;

  private View viewTvGameMenuMore;

  private View viewIvMoney500;

  private View viewTvRobot51;

  private View viewTvRobot13;

  private View viewTvRobot31;

  private View viewIvMoney5;

  private View viewIvMoney20;

  private View viewIvMoney100;

  private View viewIvClear;

  private View viewIvMoney3k;

  private View viewIvMoney5k;

  private View viewIvMoneysh;

  public SaoleiCaiGameFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Throws if source lacks this id or the view is another class; the quoted text names the field
    // in the error.
    target.gvSwipe = finder.findRequiredViewAsType(source, R.id.gv_swipe, "field 'gvSwipe'", GridLayout.class);
    target.svContainer = finder.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", ScrollView.class);
    View view;
    // The view with id bt_bet goes into the field btnConfirm. The untyped view is also kept for
    // unbind and given the listener.
    view = finder.findRequiredView(source, R.id.bt_bet, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view, R.id.bt_bet, "field 'btnConfirm'", Button.class);
    viewBtBet = view;
    // A click runs doClick only while debouncing is enabled, then disables it on all debounced
    // views until the clicked view's posted runnable runs on the main thread. The anonymous class
    // holds target, so the view keeps the fragment reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money1, "field 'ivMoney1' and method 'onViewClicked'");
    target.ivMoney1 = finder.castView(view, R.id.iv_money1, "field 'ivMoney1'", ImageView.class);
    viewIvMoney1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInputMoney = finder.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", EditText.class);
    target.tvSelectNum = finder.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    // Recent game is both a fragment field and a caller of onViewClicked1, not onViewClicked.
    // onViewClicked1 serves only this view and the game record, trend and more-menu views.
    view = finder.findRequiredView(source, R.id.tv_recent_game_1, "field 'tvRecentGame1' and method 'onViewClicked1'");
    target.tvRecentGame1 = finder.castView(view, R.id.tv_recent_game_1, "field 'tvRecentGame1'", TextView.class);
    viewTvRecentGame1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    target.tvNumSelected = finder.findRequiredViewAsType(source, R.id.tv_num_selected, "field 'tvNumSelected'", TextView.class);
    // Lookup only: there is no fragment field, so viewTvGameRecord is the sole reference used to
    // detach this listener.
    view = finder.findRequiredView(source, R.id.tv_game_record, "method 'onViewClicked1'");
    viewTvGameRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_trend, "method 'onViewClicked1'");
    viewTvTrend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_game_menu_more, "method 'onViewClicked1'");
    viewTvGameMenuMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    // From here on, every view calls onViewClicked and has no fragment field, so the handler must
    // tell these chips, the robot views and the clear view apart by the view it receives.
    view = finder.findRequiredView(source, R.id.iv_money500, "method 'onViewClicked'");
    viewIvMoney500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_robot_51, "method 'onViewClicked'");
    viewTvRobot51 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_robot_13, "method 'onViewClicked'");
    viewTvRobot13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_robot_31, "method 'onViewClicked'");
    viewTvRobot31 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money5, "method 'onViewClicked'");
    viewIvMoney5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money20, "method 'onViewClicked'");
    viewIvMoney20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money100, "method 'onViewClicked'");
    viewIvMoney100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The clear view shares onViewClicked with the bet button and the chips rather than having its
    // own handler.
    view = finder.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money3k, "method 'onViewClicked'");
    viewIvMoney3k = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money5k, "method 'onViewClicked'");
    viewIvMoney5k = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_moneysh, "method 'onViewClicked'");
    viewIvMoneysh = view;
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
    // this.target is nulled at the end, so a second call fails here before it touches the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the eight fields set on the fragment are cleared; the remaining views were held only by
    // this binder.
    target.gvSwipe = null;
    target.svContainer = null;
    target.btnConfirm = null;
    target.ivMoney1 = null;
    target.etInputMoney = null;
    target.tvSelectNum = null;
    target.tvRecentGame1 = null;
    target.tvNumSelected = null;

    // Each listener captures target, so removing them stops the views from keeping the fragment
    // reachable.
    viewBtBet.setOnClickListener(null);
    viewBtBet = null;
    viewIvMoney1.setOnClickListener(null);
    viewIvMoney1 = null;
    viewTvRecentGame1.setOnClickListener(null);
    viewTvRecentGame1 = null;
    viewTvGameRecord.setOnClickListener(null);
    viewTvGameRecord = null;
    viewTvTrend.setOnClickListener(null);
    viewTvTrend = null;
    viewTvGameMenuMore.setOnClickListener(null);
    viewTvGameMenuMore = null;
    viewIvMoney500.setOnClickListener(null);
    viewIvMoney500 = null;
    viewTvRobot51.setOnClickListener(null);
    viewTvRobot51 = null;
    viewTvRobot13.setOnClickListener(null);
    viewTvRobot13 = null;
    viewTvRobot31.setOnClickListener(null);
    viewTvRobot31 = null;
    viewIvMoney5.setOnClickListener(null);
    viewIvMoney5 = null;
    viewIvMoney20.setOnClickListener(null);
    viewIvMoney20 = null;
    viewIvMoney100.setOnClickListener(null);
    viewIvMoney100 = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewIvMoney3k.setOnClickListener(null);
    viewIvMoney3k = null;
    viewIvMoney5k.setOnClickListener(null);
    viewIvMoney5k = null;
    viewIvMoneysh.setOnClickListener(null);
    viewIvMoneysh = null;

    // Cleared last, so any later unbind call fails the check above.
    this.target = null;
  }
}
