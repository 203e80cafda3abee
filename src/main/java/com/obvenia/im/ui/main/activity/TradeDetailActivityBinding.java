/*
 * Binds the trade detail screen's views to a TradeDetailActivity. The constructor fills five view
 * fields on the target, then attaches debounced click listeners to four more views: the back and
 * detail icons go to onViewClicked, and the type and date rows go to onViewClicked1. Those four
 * views are kept in private fields so that unbind can detach their listeners and then release the
 * target.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class TradeDetailActivityBinding<T extends TradeDetailActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewIvDetail;

  private View viewLlType;

  private View viewLlDate;

  /**
   * Each lookup throws if the ID is not found in the source, and the quoted text names the member
   * in the message, so a layout that lacks any of these views fails here.
   */
  public TradeDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivType = finder.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.ivDate = finder.findRequiredViewAsType(source, R.id.iv_date, "field 'ivDate'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handlers call the captured constructor parameter, not the field, so clearing the
        // field does not stop them; unbind removes the listeners for that reason.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_detail, "method 'onViewClicked'");
    viewIvDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_type, "method 'onViewClicked1'");
    viewLlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_date, "method 'onViewClicked1'");
    viewLlDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The field is nulled at the end of the first call, so calling unbind a second time lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvType = null;
    target.tvDate = null;
    target.ivType = null;
    target.ivDate = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDetail.setOnClickListener(null);
    viewIvDetail = null;
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewLlDate.setOnClickListener(null);
    viewLlDate = null;

    this.target = null;
  }
}
