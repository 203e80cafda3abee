/*
 * Binds a RechargeDetailFragment's views for Butter Knife. The constructor looks up each required
 * view by id in source, casts it, stores it in a field of the target, and sets debounced click
 * listeners that forward to the target's handler methods. The six views that get listeners are
 * also kept in this object's private fields, so unbind can detach those listeners after it has
 * nulled every target field. The constructor runs before unbind. unbind can run only once, since
 * it clears target and a second call throws.
 */
package com.obvenia.im.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import cn.jiguang.imui.chatinput.bet.NonScrollGridView;
import com.obvenia.im.ui.main.view.SmartScrollView;

public class BaseGameFragmentUnbinder<T extends RechargeDetailFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null here is how unbind tells that
   * the bindings are already gone.
   */
  protected T target;

  /**
   * This field and the five view fields after it are kept only so unbind can remove click
   * listeners. ll_pay_activities has no matching field on the target at all.
   */
  private View selectLinkView;

  private View btnGetQrView;

  private View llPayMoneyView;

  private View llMainContainerView;

  private View llPayNameView;

  private View llPayActivitiesView;

  public BaseGameFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source, and the description string names the
    // field and method in that error. The one lookup is then cast, stored on the target and given
    // a listener.
    view = finder.findRequiredView(source, R.id.select_link, "field 'select_link' and method 'select_link'");
    target.select_link = finder.castView(view, R.id.select_link, "field 'select_link'", TextView.class);
    selectLinkView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that comes before the previous
    // click's re-enable has run on the main thread, across all such listeners. A fast double tap
    // therefore reaches select_link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_link();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_qr, "field 'btn_get_qr' and method 'btn_get_qr'");
    target.btn_get_qr = finder.castView(view, R.id.btn_get_qr, "field 'btn_get_qr'", Button.class);
    btnGetQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_get_qr();
      }
    });
    // Views that have no click handler are fetched and cast in one step, with no entry in this
    // object's own fields.
    target.ll_recharge_money = finder.findRequiredViewAsType(source, R.id.ll_recharge_money, "field 'll_recharge_money'", LinearLayout.class);
    target.ll_get_qr = finder.findRequiredViewAsType(source, R.id.ll_get_qr, "field 'll_get_qr'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_pay_money, "field 'll_pay_money' and method 'onViewClicked1'");
    target.ll_pay_money = finder.castView(view, R.id.ll_pay_money, "field 'll_pay_money'", RelativeLayout.class);
    llPayMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    target.et_amount = finder.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.gv_recharge_money = finder.findRequiredViewAsType(source, R.id.gv_recharge_money, "field 'gv_recharge_money'", NonScrollGridView.class);
    target.tv_my_money = finder.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tv_my_money'", TextView.class);
    target.tvHint1 = finder.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_main_container, "field 'llMainContainer' and method 'onViewClicked12'");
    target.llMainContainer = finder.castView(view, R.id.ll_main_container, "field 'llMainContainer'", LinearLayout.class);
    llMainContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked12();
      }
    });
    target.llTop = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvOffline = finder.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOffline'", TextView.class);
    target.srMain = finder.findRequiredViewAsType(source, R.id.sr_main, "field 'srMain'", SmartScrollView.class);
    target.textView4 = finder.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.llPayWay = finder.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    target.tvHintName = finder.findRequiredViewAsType(source, R.id.tv_hint_name, "field 'tvHintName'", TextView.class);
    target.tvHintName1 = finder.findRequiredViewAsType(source, R.id.tv_hint_name_1, "field 'tvHintName1'", TextView.class);
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = finder.findRequiredView(source, R.id.ll_pay_name, "field 'llPayName' and method 'onViewClicked2'");
    target.llPayName = finder.castView(view, R.id.ll_pay_name, "field 'llPayName'", RelativeLayout.class);
    llPayNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvCardId = finder.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
    target.tvHintCardId = finder.findRequiredViewAsType(source, R.id.tv_hint_card_id, "field 'tvHintCardId'", TextView.class);
    target.etCardId = finder.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
    target.llCardId = finder.findRequiredViewAsType(source, R.id.ll_card_id, "field 'llCardId'", RelativeLayout.class);
    target.tvServiceCharge = finder.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    target.tvHintServiceCharge = finder.findRequiredViewAsType(source, R.id.tv_hint_service_charge, "field 'tvHintServiceCharge'", TextView.class);
    target.tvSelectedActivityName = finder.findRequiredViewAsType(source, R.id.tv_selected_activity_name, "field 'tvSelectedActivityName'", TextView.class);
    target.tvRate = finder.findRequiredViewAsType(source, R.id.tv_hint_rate, "field 'tvRate'", TextView.class);
    // Stored as a plain View, so no cast is made and any view type with this id is accepted.
    target.ll_pay_num_usdt = finder.findRequiredView(source, R.id.ll_pay_num_usdt, "field 'll_pay_num_usdt'");
    target.tv_hint_usdt_num = finder.findRequiredViewAsType(source, R.id.tv_hint_usdt_num, "field 'tv_hint_usdt_num'", TextView.class);
    // This view is bound only for its click handler and nothing is stored on the target. unbind
    // therefore has no target field to null for it, only the listener to clear.
    view = finder.findRequiredView(source, R.id.ll_pay_activities, "method 'onViewClicked'");
    llPayActivitiesView = view;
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
    // Guards against a second unbind, since the end of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.select_link = null;
    target.btn_get_qr = null;
    target.ll_recharge_money = null;
    target.ll_get_qr = null;
    target.ll_pay_money = null;
    target.et_amount = null;
    target.gv_recharge_money = null;
    target.tv_my_money = null;
    target.tvHint1 = null;
    target.llMainContainer = null;
    target.llTop = null;
    target.tvOffline = null;
    target.srMain = null;
    target.textView4 = null;
    target.llPayWay = null;
    target.tvHintName = null;
    target.tvHintName1 = null;
    target.etName = null;
    target.llPayName = null;
    target.tvHint = null;
    target.tvCardId = null;
    target.tvHintCardId = null;
    target.etCardId = null;
    target.llCardId = null;
    target.tvServiceCharge = null;
    target.tvHintServiceCharge = null;
    target.tvSelectedActivityName = null;
    target.tvRate = null;
    target.ll_pay_num_usdt = null;
    target.tv_hint_usdt_num = null;

    // The anonymous listeners capture the target, so removing them from the saved views stops the
    // views from reaching the fragment. Only after that are the view references dropped.
    selectLinkView.setOnClickListener(null);
    selectLinkView = null;
    btnGetQrView.setOnClickListener(null);
    btnGetQrView = null;
    llPayMoneyView.setOnClickListener(null);
    llPayMoneyView = null;
    llMainContainerView.setOnClickListener(null);
    llMainContainerView = null;
    llPayNameView.setOnClickListener(null);
    llPayNameView = null;
    llPayActivitiesView.setOnClickListener(null);
    llPayActivitiesView = null;

    // Cleared last so that any later call hits the guard at the top.
    this.target = null;
  }
}
