/*
 * Binds a RechargePagerFragment for Butter Knife. The constructor stores four required views in
 * the target's fields and sets a debounced click listener on btn_get_qr that calls onViewClicked.
 * unbind nulls those fields, removes the listener and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.obvenia.im.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class ButterKnifeUnbinder<T extends RechargePagerFragment> implements Unbinder {
    protected T target;
  
  private View btnGetQrView;

    public ButterKnifeUnbinder(final T target, Finder finder, Object source) {
      this.target = target;
    
      View view;
      target.tvMyMoney = finder.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
      target.lvPayList = finder.findRequiredViewAsType(source, R.id.lv_pay_list, "field 'lvPayList'", ListView.class);
      target.llGetQr = finder.findRequiredViewAsType(source, R.id.ll_get_qr, "field 'llGetQr'", LinearLayout.class);
      target.textView4 = finder.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
      // btn_get_qr has no field on the target. It is kept in btnGetQrView only so unbind can
      // detach its listener.
      view = finder.findRequiredView(source, R.id.btn_get_qr, "method 'onViewClicked'");
      btnGetQrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
  
    target.tvMyMoney = null;
    target.lvPayList = null;
    target.llGetQr = null;
    target.textView4 = null;
  
    btnGetQrView.setOnClickListener(null);
    btnGetQrView = null;
  
    this.target = null;
  }
}
