/*
 * Looks up the views of the mine screen in a source object through a ButterKnife Finder, stores
 * them in the target fragment's fields, and attaches debounced click listeners that forward taps
 * to the fragment's handler methods. The constructor does all the binding in one pass. Every
 * lookup is required, so a layout that lacks any of these ids, or holds one with the wrong type,
 * makes the constructor throw. Each view that gets a listener is also kept in a private field
 * here, so unbind can detach the listener and drop both the fragment's references and its own.
 */
package com.obvenia.im.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import cn.jiguang.imui.chatinput.bet.NonScrollGridView;
import com.obvenia.im.ui.main.view.RoundImageView;

public class MineFragmentBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set by the constructor and set to null at the end of unbind; that null is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can clear their click listeners. The views from
   * tv_charge onward have no matching fragment field, so these references are the only handle the
   * binding keeps on them.
   */
  private View viewIvSalt;

  private View viewTvId;

  private View viewLlLevel;

  private View viewTvUsername;

  private View viewTvDaili;

  private View viewLlInviteCode;

  private View viewLlGd;

  private View viewTvAcc;

  private View viewLlTransfer;

  private View viewIvRefreshBalance;

  private View viewLlInvite;

  private View viewTvCharge;

  private View viewLlSettings;

  private View viewLlDraw;

  private View viewGameHistory;

  private View viewLlRechargeHistory;

  private View viewLlDrawHistory;

  private View viewLlFanyong;

  private View viewLlXiaji;

  private View viewLlManage;

  private View viewLlIncome;

  private View viewIvWaiter;

  private View viewLlRecharge;

  private View viewLlTradeDetail;

  private View viewLlMyRed;

  private View viewLlDailyActivity;

  /**
   * The quoted description passed to each lookup names the field and method involved, and it
   * appears in the exception when an id is missing or a cast fails. The target's fields are
   * written directly, so they must be reachable from this package.
   */
  public MineFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // When a view is both a fragment field and a click source, it is found once as a plain View.
    // The typed result of castView goes to the fragment, and the uncast View goes to the listener
    // field.
    view = finder.findRequiredView(source, R.id.iv_salt, "field 'iv_salt' and method 'toSettingFromAvatar'");
    target.iv_salt = finder.castView(view, R.id.iv_salt, "field 'iv_salt'", RoundImageView.class);
    viewIvSalt = view;
    // The listener calls the captured final parameter target, not this.target, so it keeps working
    // whatever this.target holds. Only clearing the listener in unbind stops these calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSettingFromAvatar(v);
      }
    });
    // Views that need a field but no listener use findRequiredViewAsType, which finds and casts in
    // one call; the binding keeps no reference of its own to them.
    target.tv_balance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    // tv_id, tv_username and tv_acc all route to onViewClicked1, each passing the tapped view as
    // v.
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId' and method 'onViewClicked1'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'", TextView.class);
    viewTvId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    target.svMine = finder.findRequiredViewAsType(source, R.id.sv_mine, "field 'svMine'", ScrollView.class);
    view = finder.findRequiredView(source, R.id.ll_level, "field 'llLevel' and method 'onViewClicked'");
    target.llLevel = finder.castView(view, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    viewLlLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This listener calls the no-argument onViewClicked overload, while the other shared views
        // call onViewClicked(View); these are two separate methods on the fragment.
        target.onViewClicked();
      }
    });
    target.ll_level_icon = finder.findRequiredViewAsType(source, R.id.ll_level_icon, "field 'll_level_icon'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onViewClicked1'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    viewTvUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_daili, "field 'tvDaili' and method 'onViewClicked'");
    target.tvDaili = finder.castView(view, R.id.tv_daili, "field 'tvDaili'", TextView.class);
    viewTvDaili = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSaltBorder = finder.findRequiredViewAsType(source, R.id.iv_salt_border, "field 'ivSaltBorder'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_invite_code, "field 'llInviteCode' and method 'onViewClicked'");
    target.llInviteCode = finder.castView(view, R.id.ll_invite_code, "field 'llInviteCode'", LinearLayout.class);
    viewLlInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llGray = finder.findRequiredViewAsType(source, R.id.ll_gray, "field 'llGray'", LinearLayout.class);
    target.tvHintSettings = finder.findRequiredViewAsType(source, R.id.tv_hint_settings, "field 'tvHintSettings'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_gd, "field 'llGd' and method 'onViewClicked'");
    target.llGd = finder.castView(view, R.id.ll_gd, "field 'llGd'", LinearLayout.class);
    viewLlGd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view with id ng_balances must be a NonScrollGridView or a subclass of it, or the cast
    // fails.
    target.ngBalances = finder.findRequiredViewAsType(source, R.id.ng_balances, "field 'ngBalances'", NonScrollGridView.class);
    target.tvBalanceAll = finder.findRequiredViewAsType(source, R.id.tv_balance_all, "field 'tvBalanceAll'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_acc, "field 'tvAcc' and method 'onViewClicked1'");
    target.tvAcc = finder.castView(view, R.id.tv_acc, "field 'tvAcc'", TextView.class);
    viewTvAcc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_transfer, "field 'llTransfer' and method 'onViewClicked'");
    // llTransfer is cast to TextView, so the view with id ll_transfer must be a TextView or a
    // subclass for castView to succeed.
    target.llTransfer = finder.castView(view, R.id.ll_transfer, "field 'llTransfer'", TextView.class);
    viewLlTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMainWalletHint = finder.findRequiredViewAsType(source, R.id.tv_main_wallet_hint, "field 'tvMainWalletHint'", TextView.class);
    target.llGray2 = finder.findRequiredViewAsType(source, R.id.ll_gray_2, "field 'llGray2'", LinearLayout.class);
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.viewTransferBorder = finder.findRequiredView(source, R.id.view_transfer_border, "field 'viewTransferBorder'");
    target.llDaili = finder.findRequiredViewAsType(source, R.id.ll_daili, "field 'llDaili'", LinearLayout.class);
    target.llGray3 = finder.findRequiredViewAsType(source, R.id.ll_gray_3, "field 'llGray3'", LinearLayout.class);
    // The refresh icon has its own handler, onViewClickedRefresh, rather than one of the shared
    // onViewClicked methods.
    view = finder.findRequiredView(source, R.id.iv_refresh_balance, "field 'ivRefreshBalance' and method 'onViewClickedRefresh'");
    target.ivRefreshBalance = finder.castView(view, R.id.iv_refresh_balance, "field 'ivRefreshBalance'", ImageView.class);
    viewIvRefreshBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedRefresh(v);
      }
    });
    // ll_invite, ll_my_red and ll_daily_activity all share the onViewClicked12 handler.
    view = finder.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onViewClicked12'");
    target.llInvite = finder.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    viewLlInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked12(v);
      }
    });
    target.ivUnreadRed = finder.findRequiredViewAsType(source, R.id.iv_unread_red, "field 'ivUnreadRed'", ImageView.class);
    target.ivUnreadNormal = finder.findRequiredViewAsType(source, R.id.iv_unread_normal, "field 'ivUnreadNormal'", ImageView.class);
    // From here on the views have listeners but no fragment field, so the lookup description names
    // only the method.
    view = finder.findRequiredView(source, R.id.tv_charge, "method 'toReCharge'");
    viewTvCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toReCharge(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_settings, "method 'toSetting'");
    viewLlSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSetting(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_draw, "method 'toDrawMoneyActivity'");
    viewLlDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDrawMoneyActivity(v);
      }
    });
    // One tap runs two handlers in order, toGameHistory and then onViewClicked, with the same
    // view; both run inside a single debounced click.
    view = finder.findRequiredView(source, R.id.game_history, "method 'toGameHistory' and method 'onViewClicked'");
    viewGameHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGameHistory(v);
        target.onViewClicked(v);
      }
    });
    // ll_recharge_history, ll_draw_history, ll_fanyong, ll_xiaji, ll_manage and ll_income all
    // route to onViewClicked(View), and the same handler gets each of them as v.
    view = finder.findRequiredView(source, R.id.ll_recharge_history, "method 'onViewClicked'");
    viewLlRechargeHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_draw_history, "method 'onViewClicked'");
    viewLlDrawHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fanyong, "method 'onViewClicked'");
    viewLlFanyong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xiaji, "method 'onViewClicked'");
    viewLlXiaji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_manage, "method 'onViewClicked'");
    viewLlManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_income, "method 'onViewClicked'");
    viewLlIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_waiter, ll_recharge and ll_trade_detail share the onViewClicked2 handler.
    view = finder.findRequiredView(source, R.id.iv_waiter, "method 'onViewClicked2'");
    viewIvWaiter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_recharge, "method 'onViewClicked2'");
    viewLlRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_trade_detail, "method 'onViewClicked2'");
    viewLlTradeDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_red, "method 'onViewClicked12'");
    viewLlMyRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked12(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_daily_activity, "method 'onViewClicked12'");
    viewLlDailyActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked12(v);
      }
    });
  }

  /**
   * Call at most once per binding: the second call finds this.target null and throws
   * IllegalStateException. It first nulls the fragment's view fields, then detaches and drops each
   * stored click view, and clears target last so that later calls fail the check.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_salt = null;
    target.tv_balance = null;
    target.tv_level = null;
    target.tvId = null;
    target.svMine = null;
    target.llLevel = null;
    target.ll_level_icon = null;
    target.tvUsername = null;
    target.tvDaili = null;
    target.ivSaltBorder = null;
    target.llInviteCode = null;
    target.llGray = null;
    target.tvHintSettings = null;
    target.llGd = null;
    target.ngBalances = null;
    target.tvBalanceAll = null;
    target.tvAcc = null;
    target.llTransfer = null;
    target.tvMainWalletHint = null;
    target.llGray2 = null;
    target.viewTransferBorder = null;
    target.llDaili = null;
    target.llGray3 = null;
    target.ivRefreshBalance = null;
    target.llInvite = null;
    target.ivUnreadRed = null;
    target.ivUnreadNormal = null;

    // Setting the listener to null drops the anonymous listener, which holds the fragment through
    // its captured target, so the view no longer forwards clicks to it.
    viewIvSalt.setOnClickListener(null);
    viewIvSalt = null;
    viewTvId.setOnClickListener(null);
    viewTvId = null;
    viewLlLevel.setOnClickListener(null);
    viewLlLevel = null;
    viewTvUsername.setOnClickListener(null);
    viewTvUsername = null;
    viewTvDaili.setOnClickListener(null);
    viewTvDaili = null;
    viewLlInviteCode.setOnClickListener(null);
    viewLlInviteCode = null;
    viewLlGd.setOnClickListener(null);
    viewLlGd = null;
    viewTvAcc.setOnClickListener(null);
    viewTvAcc = null;
    viewLlTransfer.setOnClickListener(null);
    viewLlTransfer = null;
    viewIvRefreshBalance.setOnClickListener(null);
    viewIvRefreshBalance = null;
    viewLlInvite.setOnClickListener(null);
    viewLlInvite = null;
    viewTvCharge.setOnClickListener(null);
    viewTvCharge = null;
    viewLlSettings.setOnClickListener(null);
    viewLlSettings = null;
    viewLlDraw.setOnClickListener(null);
    viewLlDraw = null;
    viewGameHistory.setOnClickListener(null);
    viewGameHistory = null;
    viewLlRechargeHistory.setOnClickListener(null);
    viewLlRechargeHistory = null;
    viewLlDrawHistory.setOnClickListener(null);
    viewLlDrawHistory = null;
    viewLlFanyong.setOnClickListener(null);
    viewLlFanyong = null;
    viewLlXiaji.setOnClickListener(null);
    viewLlXiaji = null;
    viewLlManage.setOnClickListener(null);
    viewLlManage = null;
    viewLlIncome.setOnClickListener(null);
    viewLlIncome = null;
    viewIvWaiter.setOnClickListener(null);
    viewIvWaiter = null;
    viewLlRecharge.setOnClickListener(null);
    viewLlRecharge = null;
    viewLlTradeDetail.setOnClickListener(null);
    viewLlTradeDetail = null;
    viewLlMyRed.setOnClickListener(null);
    viewLlMyRed = null;
    viewLlDailyActivity.setOnClickListener(null);
    viewLlDailyActivity = null;

    // Cleared last; this null is the state the check at the top of unbind tests.
    this.target = null;
  }
}
