/*
 * Binds the transfer information screen, the largest of these bindings. The constructor looks up
 * each view by resource ID and stores it on the target. Eight of those views also get debounced
 * click listeners: the back icon calls the no-argument onViewClicked(), the commit button calls
 * commitBtn(), and six text views share onViewClicked(View), which receives the clicked view. Each
 * clickable view is also held in a private field. unbind relies on those fields to detach exactly
 * the listeners set here before it drops the target, and it throws if it is called a second time.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class TransferInfoActivityBinding<T extends TransferInfoActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewTvCollectionName;

  private View viewTvCollectionId;

  private View viewTvAmountHintAmount;

  private View viewTvGetAccHintAcc;

  private View viewTvAccNameHintName;

  private View viewTvExtraHintExtra;

  private View viewBtnCommit;

  /**
   * The lookups run in layout order; any view that is missing, or of the wrong type, throws at
   * once, with the quoted description naming the field.
   */
  public TransferInfoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llRightContainer = finder.findRequiredViewAsType(source, R.id.ll_right_container, "field 'llRightContainer'", LinearLayout.class);
    // For views that are both a field and a click source, a single findRequiredView result is
    // reused: castView checks its type for the field, and the same instance gets the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other clickable text views, the back icon goes to the no-argument overload,
        // so that handler cannot see which view was tapped.
        target.onViewClicked();
      }
    });
    target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // ivDetail is looked up only as a field; no listener is attached here, so taps on it reach no
    // handler from this binding.
    target.ivDetail = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    target.rlTitleAll = finder.findRequiredViewAsType(source, R.id.rl_title_all, "field 'rlTitleAll'", RelativeLayout.class);
    target.tvMyMoney = finder.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.tvPayWay = finder.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.llPayWay = finder.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llPayName = finder.findRequiredViewAsType(source, R.id.ll_pay_name, "field 'llPayName'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_collection_name, "field 'tvCollectionName' and method 'onViewClicked'");
    target.tvCollectionName = finder.castView(view, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
    viewTvCollectionName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // tvCollectionName, tvCollectionId, tvAmountHintAmount, tvGetAccHintAcc, tvAccNameHintName
        // and tvExtraHintExtra all route to this same method, so the activity has to branch on the
        // view's ID to act on the right one.
        target.onViewClicked(v);
      }
    });
    target.llCollectionName = finder.findRequiredViewAsType(source, R.id.ll_collection_name, "field 'llCollectionName'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_collection_id, "field 'tvCollectionId' and method 'onViewClicked'");
    target.tvCollectionId = finder.castView(view, R.id.tv_collection_id, "field 'tvCollectionId'", TextView.class);
    viewTvCollectionId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCollectionId = finder.findRequiredViewAsType(source, R.id.ll_collection_id, "field 'llCollectionId'", LinearLayout.class);
    target.tvAmountHint = finder.findRequiredViewAsType(source, R.id.tv_amount_hint, "field 'tvAmountHint'", TextView.class);
    target.llPayAmount = finder.findRequiredViewAsType(source, R.id.ll_pay_amount, "field 'llPayAmount'", LinearLayout.class);
    target.tvIdHint = finder.findRequiredViewAsType(source, R.id.tv_id_hint, "field 'tvIdHint'", TextView.class);
    target.tvTimeLeft = finder.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.tvHintDown = finder.findRequiredViewAsType(source, R.id.tv_hint_down, "field 'tvHintDown'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_amount_hint_amount, "field 'tvAmountHintAmount' and method 'onViewClicked'");
    target.tvAmountHintAmount = finder.castView(view, R.id.tv_amount_hint_amount, "field 'tvAmountHintAmount'", TextView.class);
    viewTvAmountHintAmount = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // released on the main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHintCountdown = finder.findRequiredViewAsType(source, R.id.tv_hint_countdown, "field 'tvHintCountdown'", TextView.class);
    target.tvBankName = finder.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvGetAccHint = finder.findRequiredViewAsType(source, R.id.tv_get_acc_hint, "field 'tvGetAccHint'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_get_acc_hint_acc, "field 'tvGetAccHintAcc' and method 'onViewClicked'");
    target.tvGetAccHintAcc = finder.castView(view, R.id.tv_get_acc_hint_acc, "field 'tvGetAccHintAcc'", TextView.class);
    viewTvGetAccHintAcc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPayGetAcc = finder.findRequiredViewAsType(source, R.id.ll_pay_get_acc, "field 'llPayGetAcc'", LinearLayout.class);
    target.tvAccNameHint = finder.findRequiredViewAsType(source, R.id.tv_acc_name_hint, "field 'tvAccNameHint'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_acc_name_hint_name, "field 'tvAccNameHintName' and method 'onViewClicked'");
    target.tvAccNameHintName = finder.castView(view, R.id.tv_acc_name_hint_name, "field 'tvAccNameHintName'", TextView.class);
    viewTvAccNameHintName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAccName = finder.findRequiredViewAsType(source, R.id.ll_acc_name, "field 'llAccName'", LinearLayout.class);
    target.llBankName = finder.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", LinearLayout.class);
    target.tvExtraHint = finder.findRequiredViewAsType(source, R.id.tv_extra_hint, "field 'tvExtraHint'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_extra_hint_extra, "field 'tvExtraHintExtra' and method 'onViewClicked'");
    target.tvExtraHintExtra = finder.castView(view, R.id.tv_extra_hint_extra, "field 'tvExtraHintExtra'", TextView.class);
    viewTvExtraHintExtra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPayExtra = finder.findRequiredViewAsType(source, R.id.ll_pay_extra, "field 'llPayExtra'", LinearLayout.class);
    target.llCountDown = finder.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
    target.llHintCountDown = finder.findRequiredViewAsType(source, R.id.ll_hint_count_down, "field 'llHintCountDown'", LinearLayout.class);
    // The description names both the field and the commitBtn method, so a failed lookup reports
    // both uses of this view.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commitBtn'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The commit listener calls the captured constructor parameter, so it stays live until
        // unbind removes it.
        target.commitBtn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard relies on this.target being the last thing cleared; a repeated unbind finds null
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set on the target in the constructor is nulled here, so the activity should not
    // touch these views after unbinding.
    target.tvTitle = null;
    target.llRightContainer = null;
    target.ivBack = null;
    target.tvText = null;
    target.ivDetail = null;
    target.rlTitleAll = null;
    target.tvMyMoney = null;
    target.tvPayWay = null;
    target.llPayWay = null;
    target.tvName = null;
    target.llPayName = null;
    target.tvCollectionName = null;
    target.llCollectionName = null;
    target.tvCollectionId = null;
    target.llCollectionId = null;
    target.tvAmountHint = null;
    target.llPayAmount = null;
    target.tvIdHint = null;
    target.tvTimeLeft = null;
    target.tvHintDown = null;
    target.tvAmountHintAmount = null;
    target.tvHintCountdown = null;
    target.tvBankName = null;
    target.tvGetAccHint = null;
    target.tvGetAccHintAcc = null;
    target.llPayGetAcc = null;
    target.tvAccNameHint = null;
    target.tvAccNameHintName = null;
    target.llAccName = null;
    target.llBankName = null;
    target.tvExtraHint = null;
    target.tvExtraHintExtra = null;
    target.llPayExtra = null;
    target.llCountDown = null;
    target.llHintCountDown = null;
    target.btnCommit = null;

    // The stored views are cleared in the same order in which their listeners were set, one view
    // at a time. Removing the listeners breaks the view-to-target link that the anonymous
    // listeners hold through the captured parameter.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCollectionName.setOnClickListener(null);
    viewTvCollectionName = null;
    viewTvCollectionId.setOnClickListener(null);
    viewTvCollectionId = null;
    viewTvAmountHintAmount.setOnClickListener(null);
    viewTvAmountHintAmount = null;
    viewTvGetAccHintAcc.setOnClickListener(null);
    viewTvGetAccHintAcc = null;
    viewTvAccNameHintName.setOnClickListener(null);
    viewTvAccNameHintName = null;
    viewTvExtraHintExtra.setOnClickListener(null);
    viewTvExtraHintExtra = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;

    // Cleared last, after every listener reference has been dropped, so that the null check above
    // works as the "already unbound" marker.
    this.target = null;
  }
}
