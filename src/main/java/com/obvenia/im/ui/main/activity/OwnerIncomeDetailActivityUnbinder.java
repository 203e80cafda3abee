/*
 * Binds OwnerIncomeDetailActivity's layout and splits its clicks between two handlers. ll_type and
 * ll_date go to onViewClicked1, and iv_back and iv_detail go to onViewClicked, each with the
 * tapped view as its argument so the handler can branch on its id. Six views become activity
 * fields. Of the four clickable views only ll_type is also stored on the activity, so all four are
 * kept here for unbind to remove their listeners. unbind runs once after construction and nulls
 * the fields, the listeners and then target.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class OwnerIncomeDetailActivityUnbinder<T extends OwnerIncomeDetailActivity> implements Unbinder {
  protected T target;

  private View typeView;

  private View backView;

  private View detailView;

  private View dateView;

  public OwnerIncomeDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivType = finder.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.ivDate = finder.findRequiredViewAsType(source, R.id.iv_date, "field 'ivDate'", ImageView.class);
    // ll_type is fetched once, cast to LinearLayout for the activity field and reused as the click
    // source, so both roles share the same view instance.
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked1'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_detail, "method 'onViewClicked'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_date shares onViewClicked1 with ll_type, so that handler has to handle both ids.
    view = finder.findRequiredView(source, R.id.ll_date, "method 'onViewClicked1'");
    dateView = view;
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
    // A null target means unbind already ran, and this guard makes a second call fail with a clear
    // message before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvType = null;
    target.tvDate = null;
    target.ivType = null;
    target.ivDate = null;
    target.llType = null;

    typeView.setOnClickListener(null);
    typeView = null;

    backView.setOnClickListener(null);
    backView = null;

    detailView.setOnClickListener(null);
    detailView = null;

    dateView.setOnClickListener(null);
    dateView = null;

    this.target = null;
  }
}
