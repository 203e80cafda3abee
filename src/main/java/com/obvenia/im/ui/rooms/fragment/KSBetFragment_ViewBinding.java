/*
 * Connects the KSBetFragment layout to the fragment using ButterKnife. The constructor finds every
 * required view in source, assigns six of them to target fields and installs debounced click
 * listeners that forward to the target's handlers. The eleven views with listeners are also kept
 * privately so unbind can remove the listeners once the target's fields are cleared. Bind once per
 * inflated layout; unbind may run only once, and a second call throws IllegalStateException.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.obvenia.im.ui.main.view.NoScrollViewPager;

public class KSBetFragment_ViewBinding<T extends KSBetFragment> implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this field to reject a repeated call.
   */
  protected T target;

  /**
   * These View fields hold every view given a click listener so unbind can clear it; the target
   * itself stores only btBet and ivMoney1 among them.
   */
  private View btBetView;

  private View ivMoney1View;

  private View clearView;

  private View hiddenPk10BetView;

  private View money5View;

  private View money20View;

  private View money100View;

  private View money500View;

  private View money3kView;

  private View money5kView;

  private View moneyShView;

  public KSBetFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes findRequiredViewAsType fail with the quoted
    // description, so mismatches are caught during binding.
    target.vp_content = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
    target.et_input_money = finder.findRequiredViewAsType(source, R.id.et_input_money, "field 'et_input_money'", EditText.class);
    target.tv_select_num = finder.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    // Fetched untyped because bt_bet serves both as a field and as a click source. The cast copy
    // goes to the target, and the raw view carries the listener.
    view = finder.findRequiredView(source, R.id.bt_bet, "field 'btBet' and method 'btBetClick'");
    target.btBet = finder.castView(view, R.id.bt_bet, "field 'btBet'", Button.class);
    btBetView = view;
    // The debouncing listener ignores taps that come in before the previous click's queued
    // re-enable has run. Double taps on the bet button therefore call btBetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btBetClick(p0);
      }
    });
    target.lv_left = finder.findRequiredViewAsType(source, R.id.lv_left, "field 'lv_left'", ListView.class);
    // The same onViewClickedMoneys handler serves ivMoney1 and the six money views below; it gets
    // the tapped view and must distinguish them itself.
    view = finder.findRequiredView(source, R.id.iv_money1, "field 'ivMoney1' and method 'onViewClickedMoneys'");
    target.ivMoney1 = finder.castView(view, R.id.iv_money1, "field 'ivMoney1'", ImageView.class);
    ivMoney1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    // No target field is assigned for iv_clear or iv_hidden_pk10_bet, so these private references
    // are the only way unbind can reach them.
    view = finder.findRequiredView(source, R.id.iv_clear, "method 'btClearClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClearClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hidden_pk10_bet, "method 'hiddenPk10Bet'");
    hiddenPk10BetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // hiddenPk10Bet has no parameter, so the clicked view is discarded.
        target.hiddenPk10Bet();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money5, "method 'onViewClickedMoneys'");
    money5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money20, "method 'onViewClickedMoneys'");
    money20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money100, "method 'onViewClickedMoneys'");
    money100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money500, "method 'onViewClickedMoneys'");
    money500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money3k, "method 'onViewClickedMoneys'");
    money3kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money5k, "method 'onViewClickedMoneys'");
    money5kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_moneysh, "method 'onViewClickedMoneys'");
    moneyShView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling the field first makes a second call fail at the check
    // rather than touch the cleared views again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the six target fields assigned in the constructor.
    target.vp_content = null;
    target.et_input_money = null;
    target.tv_select_num = null;
    target.btBet = null;
    target.lv_left = null;
    target.ivMoney1 = null;

    // The anonymous listeners hold target, so detaching them releases the fragment from the views'
    // listener references.
    btBetView.setOnClickListener(null);
    btBetView = null;
    ivMoney1View.setOnClickListener(null);
    ivMoney1View = null;
    clearView.setOnClickListener(null);
    clearView = null;
    hiddenPk10BetView.setOnClickListener(null);
    hiddenPk10BetView = null;
    money5View.setOnClickListener(null);
    money5View = null;
    money20View.setOnClickListener(null);
    money20View = null;
    money100View.setOnClickListener(null);
    money100View = null;
    money500View.setOnClickListener(null);
    money500View = null;
    money3kView.setOnClickListener(null);
    money3kView = null;
    money5kView.setOnClickListener(null);
    money5kView = null;
    moneyShView.setOnClickListener(null);
    moneyShView = null;
  }
}
