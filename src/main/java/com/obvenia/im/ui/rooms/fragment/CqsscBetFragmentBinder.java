/*
 * Wires a bet screen's views into a CQSSCBetFragment and routes their clicks to its handler
 * methods, then undoes that wiring. The constructor looks up each view by resource id through the
 * Finder and stores the ones the fragment keeps as fields. It also keeps every clickable view in a
 * private field, so that unbind can later detach its listener. unbind must follow the constructor
 * and may run only once, because a second call throws.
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

/**
 * T may be CQSSCBetFragment or a subclass, and the fields assigned below must be reachable from
 * this package for the assignments to compile.
 */
public class CqsscBetFragmentBinder<T extends CQSSCBetFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener, because each anonymous listener captures target
   * and would otherwise keep the fragment reachable from the view.
   */
  private View btBetView;

  private View ivMoney1View;

  /**
   * clearView, hiddenPk10BetView and the money views after ivMoney1 have no field on the fragment,
   * so this binder holds the only reference used to detach their listeners.
   */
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
   * ButterKnife throws if an id is missing from source or, for the typed lookups, if the view is
   * of another class, and the description string names the field or method in that error; a
   * failure part-way leaves the earlier target fields already set.
   */
  public CqsscBetFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.vp_content = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
    target.et_input_money = finder.findRequiredViewAsType(source, R.id.et_input_money, "field 'et_input_money'", EditText.class);
    target.tv_select_num = finder.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    // bt_bet is both a field and a click target, so it is found once as a plain View, cast for the
    // field, and the same View receives the listener.
    view = finder.findRequiredView(source, R.id.bt_bet, "field 'btBet' and method 'btBetClick'");
    target.btBet = finder.castView(view, R.id.bt_bet, "field 'btBet'", Button.class);
    btBetView = view;
    // DebouncingOnClickListener drops a click while the previous one's re-enable is still pending
    // on the main thread, and the flag is shared by all such listeners, so a quick tap on a second
    // bound view is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btBetClick(v);
      }
    });
    target.lv_left = finder.findRequiredViewAsType(source, R.id.lv_left, "field 'lv_left'", ListView.class);
    // Every money view, ivMoney1 included, calls the same onViewClickedMoneys, so that handler
    // must tell them apart by the View it receives.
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
        // hiddenPk10Bet takes no argument, so the clicked view is not passed on.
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
    // A second call stops here rather than failing on the view fields that were already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Leaves the fragment holding no bound views, so any use of these fields after unbinding sees
    // null.
    target.vp_content = null;
    target.et_input_money = null;
    target.tv_select_num = null;
    target.btBet = null;
    target.lv_left = null;
    target.ivMoney1 = null;

    // Clearing the listener drops its captured reference to target, and nulling the field drops
    // this binder's reference to the view.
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

    // Cleared last, so the guard above trips only once everything has been released.
    this.target = null;
  }
}
