/*
 * Connects a SaoleicaiActivity to its layout. The constructor finds each view by resource id
 * through the given Finder and stores it in the activity's fields. Four clickable views also get
 * debounced click listeners, and their View references are kept in private fields so unbind can
 * detach those listeners later. Binding happens once, after the layout exists; unbind may then run
 * once, and a second call throws. Between the two calls, every bound field of the activity holds a
 * view.
 */
package com.obvenia.im.ui.rooms.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class SaoleicaiActivityBinding<T extends SaoleicaiActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the back button's listener, which holds a reference to target.
   */
  private View ivBackView;

  private View ivTrendView;

  private View ivDetailView;

  private View llRechargeInView;

  /**
   * Every lookup is required. If source lacks an id, or the view there has the wrong class,
   * construction throws with the quoted description, and the fields assigned before that point
   * stay set. target is final because the anonymous click listeners below capture it.
   */
  public SaoleicaiActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvMyMoney = finder.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPeriods = finder.findRequiredViewAsType(source, R.id.tv_periods, "field 'tvPeriods'", TextView.class);
    target.tvNowIssue = finder.findRequiredViewAsType(source, R.id.tv_now_issue, "field 'tvNowIssue'", TextView.class);
    target.tvCountdown = finder.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvPlaceholder = finder.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'tvPlaceholder'", TextView.class);
    target.tvMoneyTip = finder.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tvMoneyTip'", TextView.class);
    target.tvPlaceholder1 = finder.findRequiredViewAsType(source, R.id.tv_placeholder_1, "field 'tvPlaceholder1'", TextView.class);
    // The same local is reused for each clickable view. It is found untyped first, so one
    // reference can be both cast into the activity field and given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked1'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous click is
    // re-enabled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back, trend and detail buttons all route to onViewClicked1 with the clicked view, so
        // the activity has to tell them apart from the view it receives.
        target.onViewClicked1(v);
      }
    });
    target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_trend, "field 'ivTrend' and method 'onViewClicked1'");
    target.ivTrend = finder.castView(view, R.id.iv_trend, "field 'ivTrend'", ImageView.class);
    ivTrendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'ivDetail' and method 'onViewClicked1'");
    target.ivDetail = finder.castView(view, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    ivDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    // The remaining views are bound to fields only; no listener is attached to them here.
    target.llRightContainer = finder.findRequiredViewAsType(source, R.id.ll_right_container, "field 'llRightContainer'", LinearLayout.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvNum1 = finder.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = finder.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = finder.findRequiredViewAsType(source, R.id.tv_num_3, "field 'tvNum3'", TextView.class);
    target.tvNum4 = finder.findRequiredViewAsType(source, R.id.tv_num_4, "field 'tvNum4'", TextView.class);
    target.tvNum5 = finder.findRequiredViewAsType(source, R.id.tv_num_5, "field 'tvNum5'", TextView.class);
    target.llNums11 = finder.findRequiredViewAsType(source, R.id.ll_nums11, "field 'llNums11'", LinearLayout.class);
    target.llNum = finder.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    target.llNowMoney = finder.findRequiredViewAsType(source, R.id.ll_now_money, "field 'llNowMoney'", LinearLayout.class);
    target.llNowIssue = finder.findRequiredViewAsType(source, R.id.ll_now_issue, "field 'llNowIssue'", LinearLayout.class);
    target.rlJiangchi = finder.findRequiredViewAsType(source, R.id.rl_jiangchi, "field 'rlJiangchi'", RelativeLayout.class);
    target.rlYue = finder.findRequiredViewAsType(source, R.id.rl_yue, "field 'rlYue'", RelativeLayout.class);
    target.linearLayoutI = finder.findRequiredViewAsType(source, R.id.linearLayoutI, "field 'linearLayoutI'", LinearLayout.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'ivMore'", ImageView.class);
    target.tvNumHint = finder.findRequiredViewAsType(source, R.id.tv_num_hint, "field 'tvNumHint'", TextView.class);
    // The recharge row is bound only for its click. No activity field receives it, so this private
    // reference is the only handle unbind has for detaching the listener.
    view = finder.findRequiredView(source, R.id.ll_recharge_in, "method 'onViewClicked'");
    llRechargeInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the three title-bar buttons, this handler gets no view argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: the constructor sets it and the last step below clears it,
    // so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After these assignments, activity code that touches a view field sees null rather than a
    // stale view.
    target.tvMyMoney = null;
    target.tvTitle = null;
    target.tvPeriods = null;
    target.tvNowIssue = null;
    target.tvCountdown = null;
    target.tvPlaceholder = null;
    target.tvMoneyTip = null;
    target.tvPlaceholder1 = null;
    target.ivBack = null;
    target.tvText = null;
    target.ivTrend = null;
    target.ivDetail = null;
    target.llRightContainer = null;
    target.rlTitle = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.llNums11 = null;
    target.llNum = null;
    target.llNowMoney = null;
    target.llNowIssue = null;
    target.rlJiangchi = null;
    target.rlYue = null;
    target.linearLayoutI = null;
    target.container = null;
    target.ivMore = null;
    target.tvNumHint = null;

    // The listeners are removed before the private references are dropped, because once these
    // fields are null unbind could no longer reach the views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivTrendView.setOnClickListener(null);
    ivTrendView = null;
    ivDetailView.setOnClickListener(null);
    ivDetailView = null;
    llRechargeInView.setOnClickListener(null);
    llRechargeInView = null;

    // Cleared last, so if anything above throws, target stays set.
    this.target = null;
  }
}
