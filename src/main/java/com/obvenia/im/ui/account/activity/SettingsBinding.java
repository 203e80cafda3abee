/*
 * Connects a settings screen to its activity: fifteen display widgets are looked up and stored on
 * the target, and twelve rows get debounced click listeners that forward to the activity's
 * handlers. Eight rows each map to their own handler, while the four binding rows share
 * onViewClicked1, and the clicked view is what distinguishes them. Each row is kept in a private
 * field solely so unbind can detach its listener; the rows are never stored on the activity.
 * unbind clears the widget fields, then the listeners, then the target, and throws if called
 * again.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.obvenia.im.ui.main.view.RoundImageView;

public class SettingsBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  /**
   * Each row field holds a view with no matching field on the activity; it exists so unbind can
   * reach the listener set on it.
   */
  private View avatarRow;

  private View nickRow;

  private View logoutRow;

  private View moneyPwdRow;

  private View accPwdRow;

  private View nameRow;

  private View phoneRow;

  private View cacheRow;

  private View bindUsdtRow;

  private View bindWangRow;

  private View bindOkPayRow;

  private View bindCardRow;

  public SettingsBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source or the view is not of the
    // stated class. A layout change that drops or retypes one of these ids therefore breaks
    // construction, not some later access.
    target.ivSaltBorder = finder.findRequiredViewAsType(source, R.id.iv_salt_border, "field 'ivSaltBorder'", ImageView.class);
    target.ivNameP = finder.findRequiredViewAsType(source, R.id.iv_name_p, "field 'ivNameP'", ImageView.class);
    target.tv_nick = finder.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_account = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_qq = finder.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.tv_mail = finder.findRequiredViewAsType(source, R.id.tv_mail, "field 'tv_mail'", TextView.class);
    target.tv_acc_pwd = finder.findRequiredViewAsType(source, R.id.tv_acc_pwd, "field 'tv_acc_pwd'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_money_pwd = finder.findRequiredViewAsType(source, R.id.tv_money_pwd, "field 'tv_money_pwd'", TextView.class);
    target.tv_pwd_question = finder.findRequiredViewAsType(source, R.id.tv_pwd_question, "field 'tv_pwd_question'", TextView.class);
    target.tv_cache_size = finder.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    // The avatar widget is bound as the app's RoundImageView, so the layout must declare that
    // class under iv_avatar for the type check to pass.
    target.iv = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv'", RoundImageView.class);
    target.tvBindCard = finder.findRequiredViewAsType(source, R.id.tv_bind_card, "field 'tvBindCard'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_avatar, "method 'changeAvatar'");
    avatarRow = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // released on the main thread, so a quick double tap runs changeAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeAvatar(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nick, "method 'editNick'");
    nickRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.editNick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_logout, "method 'logout'");
    logoutRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.logout(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_money_pwd, "method 'toUpdateFundPwd'");
    moneyPwdRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toUpdateFundPwd(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_acc_pwd, "method 'toChangePassword'");
    accPwdRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toChangePassword(view);
      }
    });
    // Unlike its neighbours, toSetRealName takes no argument, so the clicked view is not passed
    // on.
    view = finder.findRequiredView(source, R.id.rl_name, "method 'toSetRealName'");
    nameRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toSetRealName();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_phone, "method 'toBindPhone'");
    phoneRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toBindPhone(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cache, "method 'clearGlideCache'");
    cacheRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clearGlideCache(view);
      }
    });
    // The four binding rows all call onViewClicked1 with the clicked row, which is the handler's
    // only way to tell them apart.
    view = finder.findRequiredView(source, R.id.rl_bind_usdt, "method 'onViewClicked1'");
    bindUsdtRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked1(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind_wang, "method 'onViewClicked1'");
    bindWangRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked1(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind_ok_pay, "method 'onViewClicked1'");
    bindOkPayRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked1(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind_card, "method 'onViewClicked1'");
    bindCardRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked1(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the widget fields drops the activity's references to this layout's views.
    target.ivSaltBorder = null;
    target.ivNameP = null;
    target.tv_nick = null;
    target.tv_id = null;
    target.tv_account = null;
    target.tv_phone = null;
    target.tv_qq = null;
    target.tv_mail = null;
    target.tv_acc_pwd = null;
    target.tv_name = null;
    target.tv_money_pwd = null;
    target.tv_pwd_question = null;
    target.tv_cache_size = null;
    target.iv = null;
    target.tvBindCard = null;

    // Removing the listeners drops the anonymous handlers, each of which captures the activity, so
    // the rows can no longer reach it.
    avatarRow.setOnClickListener(null);
    avatarRow = null;
    nickRow.setOnClickListener(null);
    nickRow = null;
    logoutRow.setOnClickListener(null);
    logoutRow = null;
    moneyPwdRow.setOnClickListener(null);
    moneyPwdRow = null;
    accPwdRow.setOnClickListener(null);
    accPwdRow = null;
    nameRow.setOnClickListener(null);
    nameRow = null;
    phoneRow.setOnClickListener(null);
    phoneRow = null;
    cacheRow.setOnClickListener(null);
    cacheRow = null;
    bindUsdtRow.setOnClickListener(null);
    bindUsdtRow = null;
    bindWangRow.setOnClickListener(null);
    bindWangRow = null;
    bindOkPayRow.setOnClickListener(null);
    bindOkPayRow = null;
    bindCardRow.setOnClickListener(null);
    bindCardRow = null;

    // Clearing the target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
