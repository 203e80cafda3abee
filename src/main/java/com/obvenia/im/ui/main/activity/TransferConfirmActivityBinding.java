/*
 * Binds the transfer confirmation screen. Four text views are assigned to the target's fields. The
 * back icon and the get-QR button share the target's onViewClicked(View), which must tell them
 * apart by the view it receives. unbind clears the fields and both listeners, and it may run only
 * once.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class TransferConfirmActivityBinding<T extends TransferConfirmActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewBtnGetQr;

  public TransferConfirmActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMyMoney = finder.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.tvPayAmount = finder.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.textView4 = finder.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    // The back view and the QR button are kept only so their listeners can be detached; they are
    // not exposed on the target.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_qr, "method 'onViewClicked'");
    viewBtnGetQr = view;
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
    // A second unbind throws, because the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMyMoney = null;
    target.tvPayAmount = null;
    target.textView4 = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnGetQr.setOnClickListener(null);
    viewBtnGetQr = null;

    this.target = null;
  }
}
