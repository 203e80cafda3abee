/*
 * Binds the views of a recharge record detail screen into a RechargeRecordDetailActivity and wires
 * click handlers, following the same ButterKnife Unbinder pattern as the other binder. The
 * constructor assigns each required view to a target field and registers debouncing listeners on
 * btn_commit, iv_back and tv_contact_waiter. All three listeners forward the tapped View to the
 * same onViewClicked(View), so the activity tells the views apart itself. unbind nulls the fields,
 * detaches those listeners and drops the target, and it may be called only once.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

/**
 * The bound fields are written directly, so in RechargeRecordDetailActivity they must be visible
 * to this class.
 */
public class RechargeRecordDetailBinder<T extends RechargeRecordDetailActivity> implements Unbinder {
  protected T target;

  private View commitView;

  private View backView;

  /**
   * Held only so unbind can remove the listener; no activity field refers to this view.
   */
  private View contactWaiterView;

  public RechargeRecordDetailBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // A missing or wrongly typed view here fails the whole constructor, and no later field is
    // bound.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRechargeMethod = finder.findRequiredViewAsType(source, R.id.tv_recharge_method, "field 'tvRechargeMethod'", TextView.class);
    target.tvOderId = finder.findRequiredViewAsType(source, R.id.tv_oder_id, "field 'tvOderId'", TextView.class);
    target.tvCreateTime = finder.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvComplete = finder.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvTimeLeft = finder.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBankName = finder.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvNickWechat = finder.findRequiredViewAsType(source, R.id.tv_nick_wechat, "field 'tvNickWechat'", TextView.class);
    target.tvNickQq = finder.findRequiredViewAsType(source, R.id.tv_nick_qq, "field 'tvNickQq'", TextView.class);
    target.tvNickAlipay = finder.findRequiredViewAsType(source, R.id.tv_nick_alipay, "field 'tvNickAlipay'", TextView.class);
    target.ivQrCode = finder.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    // btn_commit is fetched as a plain View, cast for the field and stored in commitView for
    // detaching later.
    View view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the single onViewClicked handler tell which of the three views was
        // tapped.
        target.onViewClicked(v);
      }
    });
    target.tvHintDown = finder.findRequiredViewAsType(source, R.id.tv_hint_down, "field 'tvHintDown'", TextView.class);
    // iv_back gets no field, only the shared handler, so there is no cast.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_waiter, "method 'onViewClicked'");
    contactWaiterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws, because the first leaves target null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvRechargeMethod = null;
    target.tvOderId = null;
    target.tvCreateTime = null;
    target.tvComplete = null;
    target.tvTimeLeft = null;
    target.tvStatus = null;
    target.tvAmount = null;
    target.tvAccount = null;
    target.tvName = null;
    target.tvBankName = null;
    target.tvRemark = null;
    target.tvNickWechat = null;
    target.tvNickQq = null;
    target.tvNickAlipay = null;
    target.ivQrCode = null;
    target.btnCommit = null;
    target.tvHintDown = null;

    // Listeners are detached through the saved Views; two of them have no target field to go
    // through.
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
    contactWaiterView.setOnClickListener(null);
    contactWaiterView = null;

    // Cleared last, so a failure in the steps above leaves target set.
    this.target = null;
  }
}
