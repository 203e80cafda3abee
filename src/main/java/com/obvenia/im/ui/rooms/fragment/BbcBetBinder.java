/*
 * Connects a BBCBetFragment to its inflated layout: the constructor fills six of the fragment's
 * view fields and gives eleven views debounced click listeners that forward taps to the fragment's
 * handlers, and unbind undoes all of it. Every lookup is required, so a layout missing any of
 * these ids fails during construction. Each binder is unbound at most once; a second call throws.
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

public class BbcBetBinder<T extends BBCBetFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * The binder keeps its own reference to every view that has a listener, because unbind nulls the
   * fragment's fields first and some of these views have no fragment field at all.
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

  private View moneyshView;

  /**
   * target must stay final because every anonymous listener below captures it; finder searches
   * source for each id.
   */
  public BbcBetBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is of another type; the quoted text names the field
    // in that error.
    target.vp_content = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
    target.et_input_money = finder.findRequiredViewAsType(source, R.id.et_input_money, "field 'et_input_money'", EditText.class);
    target.tv_select_num = finder.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    // bt_bet is both a field and a click target, so it is found once as a View, cast for the field
    // and kept for unbind.
    view = finder.findRequiredView(source, R.id.bt_bet, "field 'btBet' and method 'btBetClick'");
    target.btBet = finder.castView(view, R.id.bt_bet, "field 'btBet'", Button.class);
    btBetView = view;
    // The debounce gate is shared by all DebouncingOnClickListener instances, so a second tap on
    // any of these views is dropped until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btBetClick(v);
      }
    });
    target.lv_left = finder.findRequiredViewAsType(source, R.id.lv_left, "field 'lv_left'", ListView.class);
    // iv_money1 and the six chip views below share onViewClickedMoneys, which gets the tapped view
    // so it can tell them apart by id.
    view = finder.findRequiredView(source, R.id.iv_money1, "field 'ivMoney1' and method 'onViewClickedMoneys'");
    target.ivMoney1 = finder.castView(view, R.id.iv_money1, "field 'ivMoney1'", ImageView.class);
    ivMoney1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "method 'btClearClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClearClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hidden_pk10_bet, "method 'hiddenPk10Bet'");
    hiddenPk10BetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no argument, so the tapped view is not passed on.
        target.hiddenPk10Bet();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money5, "method 'onViewClickedMoneys'");
    money5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money20, "method 'onViewClickedMoneys'");
    money20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money100, "method 'onViewClickedMoneys'");
    money100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money500, "method 'onViewClickedMoneys'");
    money500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money3k, "method 'onViewClickedMoneys'");
    money3kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money5k, "method 'onViewClickedMoneys'");
    money5kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedMoneys(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_moneysh, "method 'onViewClickedMoneys'");
    moneyshView = view;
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
    // The first unbind ends by nulling target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields keeps the fragment from holding views of a layout that is gone.
    target.vp_content = null;
    target.et_input_money = null;
    target.tv_select_num = null;
    target.btBet = null;
    target.lv_left = null;
    target.ivMoney1 = null;

    // Detaching each listener drops its captured reference to the fragment; the private copies are
    // used because the fragment's fields are already null.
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
    moneyshView.setOnClickListener(null);
    moneyshView = null;

    this.target = null;
  }
}
