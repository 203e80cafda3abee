/*
 * Wires a BindPhoneActivity to its layout: the constructor assigns fourteen required views to the
 * activity's fields and attaches debounced click listeners to six views, each calling one handler
 * method on the activity. Each clickable view is also kept in a private field so unbind can detach
 * its listener later. unbind nulls the view fields, removes the six listeners and drops the
 * target; a second call throws, so the object supports one bind followed by one unbind.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class BindPhoneActivityUnbinder<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here apart from the target's fields, because unbind must still reach
   * them after those fields are nulled. Four of them (rl_submit, tv_submit_1, tv_resend, iv_back)
   * have no field on the activity at all.
   */
  private View viewTvSubmit;

  private View viewTvNext;

  private View viewRlSubmit;

  private View viewTvSubmit1;

  private View viewTvResend;

  private View viewIvBack;

  /**
   * target is final so the anonymous listeners below can capture it; they call the activity
   * directly rather than through this.target, and stay attached until unbind removes them.
   */
  public BindPhoneActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rlVcodeWithBtn = finder.findRequiredViewAsType(source, R.id.rl_vcode_with_btn, "field 'rlVcodeWithBtn'", RelativeLayout.class);
    target.llNext = finder.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    target.ll_bind_new_phone = finder.findRequiredViewAsType(source, R.id.ll_bind_new_phone, "field 'll_bind_new_phone'", LinearLayout.class);
    target.ll_old_phone_del = finder.findRequiredViewAsType(source, R.id.ll_old_phone_del, "field 'll_old_phone_del'", LinearLayout.class);
    target.ll_new_phone_code = finder.findRequiredViewAsType(source, R.id.ll_new_phone_code, "field 'll_new_phone_code'", LinearLayout.class);
    target.tv_country = finder.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_phone_num = finder.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.tv_get_code = finder.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.et_code = finder.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // tv_submit is both a field and a click target: the view is found once, cast to TextView for
    // the field, and the same reference gets the listener.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    viewTvSubmit = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until the main thread has re-enabled
    // it after the previous one, so a fast double tap calls tv_submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
    target.et_new_phone_code = finder.findRequiredViewAsType(source, R.id.et_new_phone_code, "field 'et_new_phone_code'", EditText.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_next();
      }
    });
    // rl_submit has no field; it is bound only for its click, and unlike the other handlers
    // bindPhone receives the clicked view.
    view = finder.findRequiredView(source, R.id.rl_submit, "method 'bindPhone'");
    viewRlSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit_1, "method 'tv_submit_1'");
    viewTvSubmit1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit_1();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_resend, "method 'tv_resend'");
    viewTvResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_resend();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.rlVcodeWithBtn = null;
    target.llNext = null;
    target.ll_bind_new_phone = null;
    target.ll_old_phone_del = null;
    target.ll_new_phone_code = null;
    target.tv_country = null;
    target.et_phone = null;
    target.tv_phone_num = null;
    target.tv_get_code = null;
    target.et_code = null;
    target.tv_submit = null;
    target.et_new_phone_code = null;
    target.tv_title = null;
    target.tv_next = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // listeners that reference the activity.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewRlSubmit.setOnClickListener(null);
    viewRlSubmit = null;
    viewTvSubmit1.setOnClickListener(null);
    viewTvSubmit1 = null;
    viewTvResend.setOnClickListener(null);
    viewTvResend = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
