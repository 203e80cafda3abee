/*
 * Connects a UserDetailsActivity to its layout. The constructor looks up six text and image views
 * plus the message button through the Finder and stores each in the activity's fields. It gives
 * the button a debounced click listener that forwards to toSendMsg. unbind reverses this by
 * nulling those fields, detaching the listener and dropping the target, so it can succeed only
 * once per binding.
 */
package com.obvenia.im.ui.friends.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class UserDetailsActivity_Unbinder<T extends UserDetailsActivity> implements Unbinder {
  protected T target;

  private View viewBtnMsg;

  public UserDetailsActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_sign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_mobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_region = finder.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
    target.tv_mixin = finder.findRequiredViewAsType(source, R.id.tv_mixin, "field 'tv_mixin'", TextView.class);
    target.iv_avatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_msg, "field 'btn_msg' and method 'toSendMsg'");
    target.btn_msg = finder.castView(view, R.id.btn_msg, "field 'btn_msg'", Button.class);
    // Kept apart from target.btn_msg so unbind can detach the click listener from the same view it
    // was set on.
    viewBtnMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSendMsg(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_name = null;
    target.iv_sex = null;
    target.tv_sign = null;
    target.tv_mobile = null;
    target.tv_region = null;
    target.tv_mixin = null;
    target.iv_avatar = null;
    target.btn_msg = null;

    viewBtnMsg.setOnClickListener(null);
    viewBtnMsg = null;

    this.target = null;
  }
}
