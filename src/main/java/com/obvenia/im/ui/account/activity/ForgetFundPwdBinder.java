/*
 * Looks up the views of a fund-password reset screen inside a source and stores them in fields of
 * the target activity. It also routes clicks on the get-code, back and next views to the target's
 * onViewClicked, passing the clicked view. The constructor does all binding in one pass and throws
 * through Finder if any required id is missing. unbind undoes this exactly once: it nulls the
 * target's fields, detaches the three listeners and drops the target, so a second unbind throws.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class ForgetFundPwdBinder<T extends ForgetFundPwdActivity> implements Unbinder {
  protected T target;

  /**
   * These three click sources are kept only so unbind can remove their listeners; the back and
   * next views have no target field, so these references are the only handle on them.
   */
  private View getCodeView;

  private View backView;

  private View nextView;

  public ForgetFundPwdBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhoneNum = finder.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.cbShow1 = finder.findRequiredViewAsType(source, R.id.cb_show_1, "field 'cbShow1'", CheckBox.class);
    target.etNew = finder.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_get_code is looked up once, and that one instance becomes the cast target field, the
    // saved getCodeView and the click source.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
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
    // A null target means unbind already ran; failing here stops a repeated unbind from reaching
    // the view references below, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvPhoneNum = null;
    target.cbShow1 = null;
    target.etNew = null;
    target.etCode = null;
    target.tvGetCode = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;

    backView.setOnClickListener(null);
    backView = null;

    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
