/*
 * Binds InviteActivity's layout: eight views become activity fields and four views get debounced
 * click listeners. tv_text, iv_back and iv_invite_now pass the tapped view to onViewClicked(View),
 * so the activity tells them apart by the view it receives, while tv_income_rank calls the
 * no-argument onViewClicked. Each clickable view is kept in a private field so that unbind removes
 * exactly the listeners installed here. unbind must follow construction and may run only once.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class InviteActivityBinder<T extends InviteActivity> implements Unbinder {
  protected T target;

  /**
   * tv_text is both an activity field and a click source, and this copy exists only for unbind.
   */
  private View textView;

  private View backView;

  private View inviteView;

  private View incomeRankView;

  public InviteActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView fetches the view, and castView then checks that it is a TextView before
    // assigning it, so a type mismatch reports the field name given in the description string.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onViewClicked'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llActivityIntro = finder.findRequiredViewAsType(source, R.id.ll_activity_intro, "field 'llActivityIntro'", LinearLayout.class);
    target.llRank = finder.findRequiredViewAsType(source, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
    target.tvRedNum = finder.findRequiredViewAsType(source, R.id.tv_red_num, "field 'tvRedNum'", TextView.class);
    target.tvRechargeIncome = finder.findRequiredViewAsType(source, R.id.tv_recharge_income, "field 'tvRechargeIncome'", TextView.class);
    target.tvBetIncome = finder.findRequiredViewAsType(source, R.id.tv_bet_income, "field 'tvBetIncome'", TextView.class);
    target.tvIntro = finder.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_invite_now, "method 'onViewClicked'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the other three listeners, this one calls the overload without a View argument, so
    // the activity cannot tell this tap apart by id.
    view = finder.findRequiredView(source, R.id.tv_income_rank, "method 'onViewClicked'");
    incomeRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvText = null;
    target.llActivityIntro = null;
    target.llRank = null;
    target.tvRedNum = null;
    target.tvRechargeIncome = null;
    target.tvBetIncome = null;
    target.tvIntro = null;

    // Each listener is cleared before its field is nulled, because nulling the field first would
    // leave no view to call setOnClickListener on.
    textView.setOnClickListener(null);
    textView = null;

    backView.setOnClickListener(null);
    backView = null;

    inviteView.setOnClickListener(null);
    inviteView = null;

    incomeRankView.setOnClickListener(null);
    incomeRankView = null;

    this.target = null;
  }
}
