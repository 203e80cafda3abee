/*
 * Binds the views of a recharge detail screen into the fields of a RechargeDetailActivity and
 * wires three click handlers, in the form of a ButterKnife Unbinder. The constructor looks up each
 * view by resource id through the Finder and writes it straight into the target's fields. It
 * attaches debouncing click listeners that forward taps to methods on the target. unbind reverses
 * all of this: it nulls every bound field, detaches the listeners through the saved View
 * references and then drops the target, so it can succeed only once per binder. Every lookup is a
 * required one, so the views must already exist in source when the constructor runs.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

/**
 * T is bounded by RechargeDetailActivity so the binder also accepts its subclasses; the fields are
 * assigned directly from this class, so they cannot be private in the activity.
 */
public class RechargeDetailBinder<T extends RechargeDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here as plain Views, separate from the target's fields, so their
   * listeners can still be removed after those fields are nulled.
   */
  private View tvWaiterView;

  private View commitView;

  private View backView;

  /**
   * source is passed unchanged to every Finder call. The quoted string in each call only describes
   * the field or method in the error ButterKnife raises when a required view is missing or has the
   * wrong type.
   */
  public RechargeDetailBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType finds the id in source and casts it to the given class; if any
    // one view is absent or of another type, construction fails, and no later field is bound.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivDetail = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    target.llRightContainer = finder.findRequiredViewAsType(source, R.id.ll_right_container, "field 'llRightContainer'", LinearLayout.class);
    target.rlTitleAll = finder.findRequiredViewAsType(source, R.id.rl_title_all, "field 'rlTitleAll'", RelativeLayout.class);
    target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.selectLink = finder.findRequiredViewAsType(source, R.id.select_link, "field 'selectLink'", TextView.class);
    target.tvNickHintWechat = finder.findRequiredViewAsType(source, R.id.tv_nick_hint_wechat, "field 'tvNickHintWechat'", TextView.class);
    target.tvNickWechat = finder.findRequiredViewAsType(source, R.id.tv_nick_wechat, "field 'tvNickWechat'", TextView.class);
    target.llNickWechat = finder.findRequiredViewAsType(source, R.id.ll_nick_wechat, "field 'llNickWechat'", LinearLayout.class);
    target.tvNickQqHint = finder.findRequiredViewAsType(source, R.id.tv_nick_qq_hint, "field 'tvNickQqHint'", TextView.class);
    target.tvNickQq = finder.findRequiredViewAsType(source, R.id.tv_nick_qq, "field 'tvNickQq'", TextView.class);
    target.llQqAcc = finder.findRequiredViewAsType(source, R.id.ll_qq_acc, "field 'llQqAcc'", LinearLayout.class);
    target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.llAmount = finder.findRequiredViewAsType(source, R.id.ll_amount, "field 'llAmount'", LinearLayout.class);
    target.tvRemarkHint = finder.findRequiredViewAsType(source, R.id.tv_remark_hint, "field 'tvRemarkHint'", TextView.class);
    target.tvNote = finder.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.llRemark = finder.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.tvPayWay = finder.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.llPayWay = finder.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    target.tvGetAccHint = finder.findRequiredViewAsType(source, R.id.tv_get_acc_hint, "field 'tvGetAccHint'", TextView.class);
    target.tvGetAccHintAcc = finder.findRequiredViewAsType(source, R.id.tv_get_acc_hint_acc, "field 'tvGetAccHintAcc'", TextView.class);
    target.llPayGetAcc = finder.findRequiredViewAsType(source, R.id.ll_pay_get_acc, "field 'llPayGetAcc'", LinearLayout.class);
    target.tvAccNameHint = finder.findRequiredViewAsType(source, R.id.tv_acc_name_hint, "field 'tvAccNameHint'", TextView.class);
    target.tvAccNameHintName = finder.findRequiredViewAsType(source, R.id.tv_acc_name_hint_name, "field 'tvAccNameHintName'", TextView.class);
    target.llAccName = finder.findRequiredViewAsType(source, R.id.ll_acc_name, "field 'llAccName'", LinearLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llPayName = finder.findRequiredViewAsType(source, R.id.ll_pay_name, "field 'llPayName'", LinearLayout.class);
    target.tvBankName = finder.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.llBankName = finder.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", LinearLayout.class);
    target.tvCollectionName = finder.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
    target.llCollectionName = finder.findRequiredViewAsType(source, R.id.ll_collection_name, "field 'llCollectionName'", LinearLayout.class);
    target.tvCollectionId = finder.findRequiredViewAsType(source, R.id.tv_collection_id, "field 'tvCollectionId'", TextView.class);
    target.llCollectionId = finder.findRequiredViewAsType(source, R.id.ll_collection_id, "field 'llCollectionId'", LinearLayout.class);
    target.tvExtraHint = finder.findRequiredViewAsType(source, R.id.tv_extra_hint, "field 'tvExtraHint'", TextView.class);
    target.tvExtraHintExtra = finder.findRequiredViewAsType(source, R.id.tv_extra_hint_extra, "field 'tvExtraHintExtra'", TextView.class);
    target.llPayExtra = finder.findRequiredViewAsType(source, R.id.ll_pay_extra, "field 'llPayExtra'", LinearLayout.class);
    target.tvHintCountdown = finder.findRequiredViewAsType(source, R.id.tv_hint_countdown, "field 'tvHintCountdown'", TextView.class);
    target.tvTimeLeft = finder.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.llHintCountDown = finder.findRequiredViewAsType(source, R.id.ll_hint_count_down, "field 'llHintCountDown'", LinearLayout.class);
    target.tvTradeNo = finder.findRequiredViewAsType(source, R.id.tv_tradeNo, "field 'tvTradeNo'", TextView.class);
    target.tvAmountHint = finder.findRequiredViewAsType(source, R.id.tv_amount_hint, "field 'tvAmountHint'", TextView.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.pbImage = finder.findRequiredViewAsType(source, R.id.pb_image, "field 'pbImage'", ProgressBar.class);
    // tv_waiter needs both a typed field and a click handler, so it is fetched once as a plain
    // View, cast separately for the field and kept in tvWaiterView for unbind.
    View view = finder.findRequiredView(source, R.id.tv_waiter, "field 'tvWaiter' and method 'onViewClicked1'");
    target.tvWaiter = finder.castView(view, R.id.tv_waiter, "field 'tvWaiter'", TextView.class);
    tvWaiterView = view;
    // With ButterKnife's debouncing listener, a click is ignored until the main thread has run the
    // re-enable posted by the previous click, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, not this.target, so the handler keeps calling
        // the activity even after unbind nulls the binder's field; detaching the listener in
        // unbind is what stops it.
        target.onViewClicked1();
      }
    });
    target.llCodeHint = finder.findRequiredViewAsType(source, R.id.ll_code_hint, "field 'llCodeHint'", LinearLayout.class);
    // The same View-then-cast pattern is used for btn_commit, reusing the local view variable;
    // commitView keeps the reference for unbind.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvHintDown = finder.findRequiredViewAsType(source, R.id.tv_hint_down, "field 'tvHintDown'", TextView.class);
    target.tvNickAlipay = finder.findRequiredViewAsType(source, R.id.tv_nick_alipay, "field 'tvNickAlipay'", TextView.class);
    target.llAlipayName = finder.findRequiredViewAsType(source, R.id.ll_alipay_name, "field 'llAlipayName'", LinearLayout.class);
    target.tvQrImage = finder.findRequiredViewAsType(source, R.id.tv_qrImage, "field 'tvQrImage'", TextView.class);
    target.tvRate = finder.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    // iv_back has no field in the activity, only handlers, so it is never cast; backView exists
    // solely so unbind can clear its listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'iv_back' and method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One tap calls both handlers in sequence, iv_back() first and then back(); they share a
        // single listener, so neither can be removed on its own.
        target.iv_back();
        target.back();
      }
    });
  }

  /**
   * Calling unbind a second time throws IllegalStateException, because the first call leaves
   * target null.
   */
  @Override
  public void unbind() {
    // Reads the field into a local copy so the null check and all the clearing below work on one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field releases the activity's references to the views; the set must
    // match the fields assigned in the constructor.
    target.tvTitle = null;
    target.tvText = null;
    target.ivDetail = null;
    target.llRightContainer = null;
    target.rlTitleAll = null;
    target.tvBalance = null;
    target.selectLink = null;
    target.tvNickHintWechat = null;
    target.tvNickWechat = null;
    target.llNickWechat = null;
    target.tvNickQqHint = null;
    target.tvNickQq = null;
    target.llQqAcc = null;
    target.tvAmount = null;
    target.llAmount = null;
    target.tvRemarkHint = null;
    target.tvNote = null;
    target.llRemark = null;
    target.tvPayWay = null;
    target.llPayWay = null;
    target.tvGetAccHint = null;
    target.tvGetAccHintAcc = null;
    target.llPayGetAcc = null;
    target.tvAccNameHint = null;
    target.tvAccNameHintName = null;
    target.llAccName = null;
    target.tvName = null;
    target.llPayName = null;
    target.tvBankName = null;
    target.llBankName = null;
    target.tvCollectionName = null;
    target.llCollectionName = null;
    target.tvCollectionId = null;
    target.llCollectionId = null;
    target.tvExtraHint = null;
    target.tvExtraHintExtra = null;
    target.llPayExtra = null;
    target.tvHintCountdown = null;
    target.tvTimeLeft = null;
    target.llHintCountDown = null;
    target.tvTradeNo = null;
    target.tvAmountHint = null;
    target.imageView = null;
    target.pbImage = null;
    target.tvWaiter = null;
    target.llCodeHint = null;
    target.btnCommit = null;
    target.tvHintDown = null;
    target.tvNickAlipay = null;
    target.llAlipayName = null;
    target.tvQrImage = null;
    target.tvRate = null;

    // Listeners are removed through the saved Views, not the target fields, because those fields
    // (tvWaiter, btnCommit) were already nulled above and the back view never had one.
    tvWaiterView.setOnClickListener(null);
    tvWaiterView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, so a failure in the steps above leaves target set.
    this.target = null;
  }
}
