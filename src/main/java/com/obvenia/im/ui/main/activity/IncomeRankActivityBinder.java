/*
 * Fills IncomeRankActivity's title and rank-list fields from its layout and forwards back-icon
 * taps, filtered by DebouncingOnClickListener, to the parameterless onViewClicked. The back view
 * is never assigned to the activity, so the binder holds it in backView and unbind can detach that
 * same listener. unbind clears the activity fields first, then the listener, then target, and
 * throws if called again.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class IncomeRankActivityBinder<T extends IncomeRankActivity> implements Unbinder {
  protected T target;

  private View backView;

  public IncomeRankActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvRank = finder.findRequiredViewAsType(source, R.id.lv_rank, "field 'lvRank'", ListView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    target.lvRank = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
