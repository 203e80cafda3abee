/*
 * Wires a DragonRoomActivity to its layout. The constructor looks up each required view in source
 * through the Finder and stores it in the matching field of the target. It also attaches debounced
 * click listeners to the two recharge rows, and both listeners call target.onViewClicked1().
 * unbind() reverses this by nulling every field, detaching both listeners and dropping the target,
 * so each binder is constructed once and unbound once.
 */
package com.obvenia.im.ui.rooms.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.obvenia.im.ui.rooms.view.FiveCowHeader;

public class DragonRoomActivityBinder<T extends DragonRoomActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks a binder that has already
   * been unbound.
   */
  protected T target;

  /**
   * Kept here, apart from target.llRecharge, because unbind() nulls the target field but still
   * needs this view to remove its click listener.
   */
  private View viewRecharge;

  /**
   * Same role as viewRecharge, for the ll_recharge_in view.
   */
  private View viewRechargeIn;


  /**
   * Every lookup is required: the Finder throws if an id is absent from source or the view is not
   * of the stated class, and the quoted text names the field. A layout change that drops or
   * retypes one of these views therefore fails here, not later as a null in the activity.
   */
  public DragonRoomActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvMyMoney = finder.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.fch = finder.findRequiredViewAsType(source, R.id.fch, "field 'fch'", FiveCowHeader.class);
    target.viewGray = finder.findRequiredView(source, R.id.view_gray, "field 'viewGray'");

    target.ll_now_money = finder.findRequiredViewAsType(source, R.id.ll_now_money, "field 'll_now_money'", LinearLayout.class);

    target.ll_now_issue = finder.findRequiredViewAsType(source, R.id.ll_now_issue, "field 'll_now_issue'", LinearLayout.class);
    target.tv_now_issue = finder.findRequiredViewAsType(source, R.id.tv_now_issue, "field 'tv_now_issue'", TextView.class);
    target.tv_countdown = finder.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);

    target.ll_num = finder.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
    target.tv_periods = finder.findRequiredViewAsType(source, R.id.tv_periods, "field 'tv_periods'", TextView.class);
    target.tv_detail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_detail_2 = finder.findRequiredViewAsType(source, R.id.tv_detail_2, "field 'tv_detail_2'", TextView.class);

    target.fl_pk10_bet = finder.findRequiredViewAsType(source, R.id.fl_pk10_bet, "field 'fl_pk10_bet'", FrameLayout.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tv_detail_3 = finder.findRequiredViewAsType(source, R.id.tv_detail_3, "field 'tv_detail_3'", TextView.class);
    target.tv_dwq_1 = finder.findRequiredViewAsType(source, R.id.tv_dwq_1, "field 'tv_dwq_1'", TextView.class);
    target.tv_dwq_2 = finder.findRequiredViewAsType(source, R.id.tv_dwq_2, "field 'tv_dwq_2'", TextView.class);
    target.tv_dwq_3 = finder.findRequiredViewAsType(source, R.id.tv_dwq_3, "field 'tv_dwq_3'", TextView.class);
    target.tv_dwq_4 = finder.findRequiredViewAsType(source, R.id.tv_dwq_4, "field 'tv_dwq_4'", TextView.class);
    target.tv_placeholder = finder.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'tv_placeholder'", TextView.class);

    target.tvMoneyTip = finder.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tvMoneyTip'", TextView.class);
    target.tvPlaceholder1 = finder.findRequiredViewAsType(source, R.id.tv_placeholder_1, "field 'tvPlaceholder1'", TextView.class);
    target.ll_nums11 = finder.findRequiredViewAsType(source, R.id.ll_nums11, "field 'll_nums11'", LinearLayout.class);

    target.rlJiangchi = finder.findRequiredViewAsType(source, R.id.rl_jiangchi, "field 'rlJiangchi'", RelativeLayout.class);
    target.rlYue = finder.findRequiredViewAsType(source, R.id.rl_yue, "field 'rlYue'", RelativeLayout.class);
    target.ll_history_18 = finder.findRequiredViewAsType(source, R.id.ll_history_18, "field 'll_history_18'", LinearLayout.class);
    target.rlContainer = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    // The cast checks the class, not the id: whatever view has id tv_more must be an ImageView, or
    // the constructor throws.
    target.ivMore = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'ivMore'", ImageView.class);
    target.rlMoney = finder.findRequiredViewAsType(source, R.id.rl_money, "field 'rlMoney'", LinearLayout.class);
    target.tvNum1 = finder.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = finder.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = finder.findRequiredViewAsType(source, R.id.tv_num3, "field 'tvNum3'", TextView.class);
    target.tvNum4 = finder.findRequiredViewAsType(source, R.id.tv_num4, "field 'tvNum4'", TextView.class);
    target.tvNum5 = finder.findRequiredViewAsType(source, R.id.tv_num5, "field 'tvNum5'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNum6 = finder.findRequiredViewAsType(source, R.id.tv_num6, "field 'tvNum6'", TextView.class);
    // The untyped lookup comes first so the same View can be kept for the listener; castView then
    // checks that it is a LinearLayout for the field.
    view = finder.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onViewClicked1'");
    target.llRecharge = finder.castView(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    viewRecharge = view;


    // DebouncingOnClickListener drops repeat clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap runs onViewClicked1 once. The listener captures
    // target, so the view keeps the activity reachable until unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1();
      }
    });
    // A second entry point to the same handler: ll_recharge_in and ll_recharge both call
    // onViewClicked1 with no argument, so the activity cannot tell which row was tapped.
    view = finder.findRequiredView(source, R.id.ll_recharge_in, "field 'llRechargeIn' and method 'onViewClicked1'");
    target.llRechargeIn = finder.castView(view, R.id.ll_recharge_in, "field 'llRechargeIn'", LinearLayout.class);
    viewRechargeIn = view;




    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1();
      }
    });
    target.llLeft = finder.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = finder.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = finder.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.lv_issues_now = finder.findRequiredViewAsType(source, R.id.lv_issues_now, "field 'lv_issues_now'", ListView.class);
    // Field tv_issue is bound to id tv_issue_all_nums; the names differ, so search by the id when
    // tracing this view in the layout.
    target.tv_issue = finder.findRequiredViewAsType(source, R.id.tv_issue_all_nums, "field 'tv_issue'", TextView.class);
    target.tv_num_nums = finder.findRequiredViewAsType(source, R.id.tv_num_nums, "field 'tv_num_nums'", TextView.class);




  }

  /**
   * Nulling the fields lets the views and their layout be collected even if the activity object
   * outlives them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Only the first call gets past this check, because the last step of unbind() sets this.target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvMyMoney = null;
    target.fch = null;
    target.viewGray = null;
    target.ll_now_money = null;
    target.ll_now_issue = null;
    target.tv_now_issue = null;
    target.tv_countdown = null;
    target.ll_num = null;
    target.tv_periods = null;
    target.tv_detail = null;
    target.tv_detail_2 = null;
    target.fl_pk10_bet = null;
    target.container = null;
    target.tv_detail_3 = null;
    target.tv_dwq_1 = null;
    target.tv_dwq_2 = null;
    target.tv_dwq_3 = null;
    target.tv_dwq_4 = null;
    target.tv_placeholder = null;

    target.tvMoneyTip = null;
    target.tvPlaceholder1 = null;
    target.ll_nums11 = null;

    target.rlJiangchi = null;
    target.rlYue = null;
    target.ll_history_18 = null;
    target.rlContainer = null;
    target.ivMore = null;
    target.rlMoney = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.tvDesc = null;
    target.tvNum6 = null;
    target.llRecharge = null;
    target.llRechargeIn = null;
    target.llLeft = null;
    target.tvText = null;
    target.tvTitle = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.lv_issues_now = null;
    target.tv_issue = null;
    target.tv_num_nums = null;


    // Listeners are removed through the binder's own view references because the target's fields
    // were nulled above. viewRecharge cannot be null here, because the constructor either set it
    // or threw before the binder existed.
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewRechargeIn.setOnClickListener(null);
    viewRechargeIn = null;
    // Cleared last so the check at the top rejects any later call.
    this.target = null;
  }
}
