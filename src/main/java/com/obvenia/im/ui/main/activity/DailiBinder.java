/*
 * Binds the title and the ll_gd row of a DailiActivity, and attaches debounced click listeners to
 * six views. Five rows all call onViewClicked(View), and the back icon calls finish1(). Each
 * clickable view is also kept in its own private field, because only llGd is stored on target and
 * unbind needs every view to remove its listener. After unbind clears the fields and listeners it
 * nulls target, so a second call throws.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class DailiBinder<T extends DailiActivity> implements Unbinder {
  protected T target;

  private View viewLlGd;

  private View viewIvBack;

  private View viewLlFanyong;

  private View viewLlXiaji;

  private View viewLlManage;

  private View viewLlIncome;

  public DailiBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // This single local is reassigned for each lookup. The private viewLl… and viewIvBack fields
    // keep each view for unbind.
    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_gd, "field 'llGd' and method 'onViewClicked'");
    target.llGd = finder.castView(view, R.id.ll_gd, "field 'llGd'", LinearLayout.class);
    viewLlGd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The row itself is passed as v, so the shared handler receives which row was tapped. For
        // example, a tap on ll_income arrives with v being that row.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'finish1'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the five rows, the back icon calls a separate no-argument method.
        target.finish1();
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.llGd = null;

    // Each of the six kept views loses its listener here, so no view still holds target through an
    // anonymous listener.
    viewLlGd.setOnClickListener(null);
    viewLlGd = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlFanyong.setOnClickListener(null);
    viewLlFanyong = null;
    viewLlXiaji.setOnClickListener(null);
    viewLlXiaji = null;
    viewLlManage.setOnClickListener(null);
    viewLlManage = null;
    viewLlIncome.setOnClickListener(null);
    viewLlIncome = null;

    this.target = null;
  }
}
