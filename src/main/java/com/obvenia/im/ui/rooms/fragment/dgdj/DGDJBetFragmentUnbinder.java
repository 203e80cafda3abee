/*
 * Wires the bet fragment's views to it once its layout exists. The constructor looks up each view
 * by resource id, stores some of them in the target's fields, and attaches debounced click
 * listeners that forward taps to the target's handler methods. All eight money chips go to one
 * handler, so that handler must tell them apart by the view it receives. Each clickable view is
 * also kept here so unbind can detach its listener later. unbind clears the fields and listeners
 * and then drops the target, so a second call throws.
 */
package com.obvenia.im.ui.rooms.fragment.dgdj;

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

public class DGDJBetFragmentUnbinder<T extends DGDJBetFragment> implements Unbinder {
  protected T target;

  /**
   * Views held only so unbind can remove their click listeners; the fragment's own fields are
   * cleared separately.
   */
  private View btBetView;

  private View ivMoney1View;

  private View ivClearView;

  private View ivHiddenPk10BetView;

  private View ivMoney5View;

  private View ivMoney20View;

  private View ivMoney100View;

  private View ivMoney500View;

  private View ivMoney3kView;

  private View ivMoney5kView;

  private View ivMoneyshView;

  /**
   * Each required lookup throws if the id is absent from source, and the quoted description goes
   * into the error, so the layout must contain every one of these ids.
   */
  public DGDJBetFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.vp_content = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
    target.et_input_money = finder.findRequiredViewAsType(source, R.id.et_input_money, "field 'et_input_money'", EditText.class);
    target.tv_select_num = finder.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    // One lookup serves both the btBet field and the click handler, so the field and the clicked
    // view are the same instance.
    view = finder.findRequiredView(source, R.id.bt_bet, "field 'btBet' and method 'btBetClick'");
    target.btBet = finder.castView(view, R.id.bt_bet, "field 'btBet'", Button.class);
    btBetView = view;
    // ButterKnife's debouncing listener ignores further clicks from any such listener until the
    // main thread re-enables clicks, so a fast double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btBetClick(p0);
      }
    });
    target.lv_left = finder.findRequiredViewAsType(source, R.id.lv_left, "field 'lv_left'", ListView.class);
    view = finder.findRequiredView(source, R.id.iv_money1, "field 'ivMoney1' and method 'onViewClickedMoneys'");
    target.ivMoney1 = finder.castView(view, R.id.iv_money1, "field 'ivMoney1'", ImageView.class);
    ivMoney1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    // The clear and hidden-bet icons are bound for clicks only; the fragment gets no field for
    // them.
    view = finder.findRequiredView(source, R.id.iv_clear, "method 'btClearClick'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClearClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hidden_pk10_bet, "method 'hiddenPk10Bet'");
    ivHiddenPk10BetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // hiddenPk10Bet takes no argument, so the clicked view is dropped here.
        target.hiddenPk10Bet();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money5, "method 'onViewClickedMoneys'");
    ivMoney5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money20, "method 'onViewClickedMoneys'");
    ivMoney20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money100, "method 'onViewClickedMoneys'");
    ivMoney100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money500, "method 'onViewClickedMoneys'");
    ivMoney500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money3k, "method 'onViewClickedMoneys'");
    ivMoney3kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money5k, "method 'onViewClickedMoneys'");
    ivMoney5kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_moneysh, "method 'onViewClickedMoneys'");
    ivMoneyshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMoneys(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here stops a second call from dereferencing
    // the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the six fields assigned in the constructor are nulled, so the fragment stops
    // referencing views once they are released.
    target.vp_content = null;
    target.et_input_money = null;
    target.tv_select_num = null;
    target.btBet = null;
    target.lv_left = null;
    target.ivMoney1 = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that capture the target.
    btBetView.setOnClickListener(null);
    btBetView = null;
    ivMoney1View.setOnClickListener(null);
    ivMoney1View = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivHiddenPk10BetView.setOnClickListener(null);
    ivHiddenPk10BetView = null;
    ivMoney5View.setOnClickListener(null);
    ivMoney5View = null;
    ivMoney20View.setOnClickListener(null);
    ivMoney20View = null;
    ivMoney100View.setOnClickListener(null);
    ivMoney100View = null;
    ivMoney500View.setOnClickListener(null);
    ivMoney500View = null;
    ivMoney3kView.setOnClickListener(null);
    ivMoney3kView = null;
    ivMoney5kView.setOnClickListener(null);
    ivMoney5kView = null;
    ivMoneyshView.setOnClickListener(null);
    ivMoneyshView = null;

    // Cleared last, because this is the marker the guard above checks.
    this.target = null;
  }
}
