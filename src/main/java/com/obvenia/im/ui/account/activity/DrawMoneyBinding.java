/*
 * Wires a withdrawal screen's views into its activity: eight widgets are looked up and stored on
 * the target, and three views get debounced click listeners that forward to the activity's
 * handlers. The three clickable views are also kept in private fields so unbind can detach their
 * listeners after nulling the widget fields. Construct once against an inflated layout, and call
 * unbind once; after that the target's fields are null.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class DrawMoneyBinding<T extends DrawMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same view object is also handed to the
   * activity as its confirm button.
   */
  private View confirmView;

  private View cardRow;

  private View amountRow;

  public DrawMoneyBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_balance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_card = finder.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    // Looked up as a plain View first, so one reference both fills the Button field after the cast
    // and receives the click listener.
    view = finder.findRequiredView(source, R.id.btn_draw_confirm, "field 'confirm' and method 'btn_draw_confirm'");
    target.confirm = finder.castView(view, R.id.btn_draw_confirm, "field 'confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_draw_confirm();
      }
    });
    target.et_amount = finder.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.tvDrawTip = finder.findRequiredViewAsType(source, R.id.tv_draw_tip, "field 'tvDrawTip'", TextView.class);
    target.tvCanDraw = finder.findRequiredViewAsType(source, R.id.tv_can_draw, "field 'tvCanDraw'", TextView.class);
    target.tvRate = finder.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    // The card and amount rows have no field on the activity; the private fields here are their
    // only references.
    view = finder.findRequiredView(source, R.id.rl_card, "method 'rl_card'");
    cardRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.rl_card();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_amount, "method 'onViewClicked'");
    amountRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_balance = null;
    target.tv_name = null;
    target.tv_card = null;
    target.confirm = null;
    target.et_amount = null;
    target.tvDrawTip = null;
    target.tvCanDraw = null;
    target.tvRate = null;

    // Clearing each listener drops the anonymous handler, which captures the activity, so a view
    // that outlives the binding cannot keep it reachable or call into it.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cardRow.setOnClickListener(null);
    cardRow = null;
    amountRow.setOnClickListener(null);
    amountRow = null;

    this.target = null;
  }
}
