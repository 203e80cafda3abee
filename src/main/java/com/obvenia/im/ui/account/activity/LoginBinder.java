/*
 * Binds the login and registration screen of the target activity: phone, password, invitation-code
 * and verification inputs, mode buttons and icons, containers, a title, a divider view and a
 * Banner. Four views take clicks: btn_reg, btn_log and tv_forget call onViewClicked with the
 * clicked view, and iv_waiter calls goToWaiter. All lookups happen in the constructor in one pass
 * and throw through Finder on a missing id. unbind reverses this once by nulling the 24 target
 * fields, removing the four listeners and dropping the target.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.youth.banner.Banner;

public class LoginBinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The four click sources are held here only so unbind can remove their listeners; iv_waiter has
   * no target field, so waiterView is its only reference.
   */
  private View registerView;

  private View loginView;

  private View forgetView;

  private View waiterView;

  public LoginBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Field names and ids differ here: et_phone comes from et_phone_login and et_pwd from
    // et_pwd_login, so renaming either side means keeping the other in step.
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone_login, "field 'et_phone'", EditText.class);
    target.et_pwd = finder.findRequiredViewAsType(source, R.id.et_pwd_login, "field 'et_pwd'", EditText.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.root_View, "field 'rootView'", RelativeLayout.class);
    target.rlInput = finder.findRequiredViewAsType(source, R.id.rl_input, "field 'rlInput'", RelativeLayout.class);
    // btnRegister and btnLogin are bound without listeners, unlike btnReg and btnLog below, so
    // this binder routes none of their clicks.
    target.btnRegister = finder.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.btnLogin = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    // The description names both the field and the method, so a missing btn_reg is reported as
    // needed by both; the found view is then cast to Button.
    view = finder.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onViewClicked'");
    target.btnReg = finder.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivReg = finder.findRequiredViewAsType(source, R.id.iv_reg, "field 'ivReg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_log, "field 'btnLog' and method 'onViewClicked'");
    target.btnLog = finder.castView(view, R.id.btn_log, "field 'btnLog'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLog = finder.findRequiredViewAsType(source, R.id.iv_log, "field 'ivLog'", ImageView.class);
    target.etInvitationCode = finder.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
    target.llInvitation = finder.findRequiredViewAsType(source, R.id.ll_invitation, "field 'llInvitation'", LinearLayout.class);
    target.etPwdVerify = finder.findRequiredViewAsType(source, R.id.et_pwd_verify, "field 'etPwdVerify'", EditText.class);
    target.llVerify = finder.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    target.tvQuickReg = finder.findRequiredViewAsType(source, R.id.tv_quick_reg, "field 'tvQuickReg'", TextView.class);
    // split stays a plain View, found without a type cast.
    target.split = finder.findRequiredView(source, R.id.split, "field 'split'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAccReg = finder.findRequiredViewAsType(source, R.id.ll_acc_reg, "field 'llAccReg'", LinearLayout.class);
    target.llMore = finder.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.tvTitileCenter = finder.findRequiredViewAsType(source, R.id.tv_titile_center, "field 'tvTitileCenter'", TextView.class);
    target.btnGetVerify = finder.findRequiredViewAsType(source, R.id.btn_get_verify, "field 'btnGetVerify'", TextView.class);
    target.tvPhoneDisabled = finder.findRequiredViewAsType(source, R.id.tv_phone_disabled, "field 'tvPhoneDisabled'", TextView.class);
    target.tvAccReg = finder.findRequiredViewAsType(source, R.id.tv_acc_reg, "field 'tvAccReg'", TextView.class);
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // goToWaiter also receives the clicked view, but it is a separate handler used by iv_waiter
    // alone.
    view = finder.findRequiredView(source, R.id.iv_waiter, "method 'goToWaiter'");
    waiterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToWaiter(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before it can touch the saved view references, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_pwd = null;
    target.rootView = null;
    target.rlInput = null;
    target.btnRegister = null;
    target.btnLogin = null;
    target.btnReg = null;
    target.ivReg = null;
    target.btnLog = null;
    target.ivLog = null;
    target.etInvitationCode = null;
    target.llInvitation = null;
    target.etPwdVerify = null;
    target.llVerify = null;
    target.tvQuickReg = null;
    target.split = null;
    target.tvForget = null;
    target.llAccReg = null;
    target.llMore = null;
    target.tvTitileCenter = null;
    target.btnGetVerify = null;
    target.tvPhoneDisabled = null;
    target.tvAccReg = null;
    target.banner = null;

    // Clearing each listener lets go of the anonymous class, which holds the target, from the
    // view.
    registerView.setOnClickListener(null);
    registerView = null;

    loginView.setOnClickListener(null);
    loginView = null;

    forgetView.setOnClickListener(null);
    forgetView = null;

    waiterView.setOnClickListener(null);
    waiterView = null;

    this.target = null;
  }
}
