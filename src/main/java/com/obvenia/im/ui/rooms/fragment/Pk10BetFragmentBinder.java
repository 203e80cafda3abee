/*
 * Finds the bet panel's pager, amount input, selection counter, bet button, ListView and a set of
 * chip and control views in the given source. It stores six of them on the bet fragment and gives
 * eleven of them debounced click listeners. Eight chip views all call onViewClickedMoneys, the bet
 * button calls btBetClick, the clear view calls btClearClick, and the hide view calls
 * hiddenPk10Bet. A missing id or a wrong view type fails the constructor. unbind nulls the six
 * fields, removes all eleven listeners and drops the fragment, and it throws if called again.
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

public class Pk10BetFragmentBinder<T extends Pk10BetFragment> implements Unbinder {
  protected T target;

  /**
   * Each view field holds a view that has a listener, including views the fragment keeps no field
   * for, so unbind can detach every listener.
   */
  private View viewIvMoney1;

  private View viewBtBet;

  private View viewIvClear;

  private View viewIvHiddenPk10Bet;

  private View viewIvMoney5;

  private View viewIvMoney20;

  private View viewIvMoney100;

  private View viewIvMoney500;

  private View viewIvMoney3k;

  private View viewIvMoney5k;

  private View viewIvMoneysh;

  public Pk10BetFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Throws when the id is absent or the view is not this class; the quoted text names the field
    // in the error.
    target.vp_content = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
    target.et_input_money = finder.findRequiredViewAsType(source, R.id.et_input_money, "field 'et_input_money'", EditText.class);
    target.tv_select_num = finder.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_money1, "field 'ivMoney1' and method 'onViewClickedMoneys'");
    target.ivMoney1 = finder.castView(view, R.id.iv_money1, "field 'ivMoney1'", ImageView.class);
    viewIvMoney1 = view;
    // After one debounced click, further clicks on any debounced view are dropped until the
    // clicked view's posted runnable runs on the main thread, so a double tap on a chip is handled
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_bet, "field 'btBet' and method 'btBetClick'");
    target.btBet = finder.castView(view, R.id.bt_bet, "field 'btBet'", Button.class);
    viewBtBet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btBetClick(v);
      }
    });
    target.lv_left = finder.findRequiredViewAsType(source, R.id.lv_left, "field 'lv_left'", ListView.class);
    // The clear view has no fragment field. viewIvClear is the only reference to it, and unbind
    // needs it to remove this listener.
    view = finder.findRequiredView(source, R.id.iv_clear, "method 'btClearClick'");
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClearClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hidden_pk10_bet, "method 'hiddenPk10Bet'");
    viewIvHiddenPk10Bet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // hiddenPk10Bet takes no view argument, unlike the other handlers here.
        target.hiddenPk10Bet();
      }
    });
    // The other seven chips share onViewClickedMoneys with ivMoney1 and are not stored on the
    // fragment, so the handler can tell them apart only by the view passed in.
    view = finder.findRequiredView(source, R.id.iv_money5, "method 'onViewClickedMoneys'");
    viewIvMoney5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money20, "method 'onViewClickedMoneys'");
    viewIvMoney20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money100, "method 'onViewClickedMoneys'");
    viewIvMoney100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money500, "method 'onViewClickedMoneys'");
    viewIvMoney500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money3k, "method 'onViewClickedMoneys'");
    viewIvMoney3k = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money5k, "method 'onViewClickedMoneys'");
    viewIvMoney5k = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_moneysh, "method 'onViewClickedMoneys'");
    viewIvMoneysh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the six fields set in the constructor are cleared; the other chips never had fields.
    target.vp_content = null;
    target.et_input_money = null;
    target.tv_select_num = null;
    target.ivMoney1 = null;
    target.btBet = null;
    target.lv_left = null;

    // Detaching each listener drops the reference to target that the anonymous listener holds.
    viewIvMoney1.setOnClickListener(null);
    viewIvMoney1 = null;
    viewBtBet.setOnClickListener(null);
    viewBtBet = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewIvHiddenPk10Bet.setOnClickListener(null);
    viewIvHiddenPk10Bet = null;
    viewIvMoney5.setOnClickListener(null);
    viewIvMoney5 = null;
    viewIvMoney20.setOnClickListener(null);
    viewIvMoney20 = null;
    viewIvMoney100.setOnClickListener(null);
    viewIvMoney100 = null;
    viewIvMoney500.setOnClickListener(null);
    viewIvMoney500 = null;
    viewIvMoney3k.setOnClickListener(null);
    viewIvMoney3k = null;
    viewIvMoney5k.setOnClickListener(null);
    viewIvMoney5k = null;
    viewIvMoneysh.setOnClickListener(null);
    viewIvMoneysh = null;

    this.target = null;
  }
}
