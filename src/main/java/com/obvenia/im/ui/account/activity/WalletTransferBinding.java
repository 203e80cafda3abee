/*
 * Binds a wallet transfer screen: nine display and input widgets are looked up and stored on the
 * activity, and five views get debounced click listeners. Four of them, the QR button, back icon,
 * in row and all-amount text, share the activity's onViewClicked, which receives the clicked view
 * to tell them apart. The pay-money row alone calls the no-argument onViewClicked1. Each listened
 * view is kept in a private field so unbind can detach it after the widget fields are nulled, and
 * a second unbind throws because the target is already null.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class WalletTransferBinding<T extends WalletTransferActivity> implements Unbinder {
  protected T target;

  /**
   * Only getQrView is also stored on the activity, as btnGetQr; the other four listened views have
   * no activity field.
   */
  private View getQrView;

  private View payMoneyRow;

  private View backView;

  private View inRow;

  private View allAmountView;

  public WalletTransferBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBalanceIn = finder.findRequiredViewAsType(source, R.id.tv_balance_in, "field 'tvBalanceIn'", TextView.class);
    target.etAmount = finder.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    // One lookup supplies both the Button field and the view that receives the listener, so they
    // are the same object.
    view = finder.findRequiredView(source, R.id.btn_get_qr, "field 'btnGetQr' and method 'onViewClicked'");
    target.btnGetQr = finder.castView(view, R.id.btn_get_qr, "field 'btnGetQr'", Button.class);
    getQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvIntro = finder.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvWalletName = finder.findRequiredViewAsType(source, R.id.tv_wallet_name, "field 'tvWalletName'", TextView.class);
    target.ivArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvBalanceMaxHint = finder.findRequiredViewAsType(source, R.id.tv_balance_max_hint, "field 'tvBalanceMaxHint'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_pay_money, "method 'onViewClicked1'");
    payMoneyRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked1();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_in, "method 'onViewClicked'");
    inRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // With this listener, four distinct views feed one onViewClicked(View); only the view argument
    // differs between them.
    view = finder.findRequiredView(source, R.id.tv_all_amount, "method 'onViewClicked'");
    allAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvBalanceIn = null;
    target.etAmount = null;
    target.btnGetQr = null;
    target.tvIntro = null;
    target.tvText = null;
    target.tvWalletName = null;
    target.ivArrow = null;
    target.tvBalanceMaxHint = null;

    // Listeners are removed before the private references are dropped, since afterwards nothing
    // here could reach these views; each removed handler held the activity.
    getQrView.setOnClickListener(null);
    getQrView = null;
    payMoneyRow.setOnClickListener(null);
    payMoneyRow = null;
    backView.setOnClickListener(null);
    backView = null;
    inRow.setOnClickListener(null);
    inRow = null;
    allAmountView.setOnClickListener(null);
    allAmountView = null;

    // Nulling the target last leaves the guard above to reject any repeat call.
    this.target = null;
  }
}
