/*
 * Connects HistoryFragment's view fields to views in a layout, then lets them go again. The
 * constructor looks up each id in source through the Finder, casts it to the field's widget type
 * and stores it on the target. unbind sets every one of those fields back to null and drops the
 * target.
 */
package com.obvenia.im.ui.account.fragment;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class HistoryFragment_Unbinder<T extends HistoryFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. A null value here means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Every lookup is a required one. The Finder fails with the quoted field description when a view
   * is missing, rather than storing null on the fragment.
   */
  public HistoryFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_history = finder.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", ListView.class);
    target.tv_title_1 = finder.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    target.tv_title_2 = finder.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tv_title_2'", TextView.class);
    target.ll_top_title = finder.findRequiredViewAsType(source, R.id.ll_top_title, "field 'll_top_title'", LinearLayout.class);
    target.rv_nothing = finder.findRequiredViewAsType(source, R.id.rv_nothing, "field 'rv_nothing'", RelativeLayout.class);
    target.tvLeftName = finder.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
    target.tvLeftContent = finder.findRequiredViewAsType(source, R.id.tv_left_content, "field 'tvLeftContent'", TextView.class);
    target.llLeft = finder.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    // viewDiver is kept as a plain View, so this lookup applies no cast.
    target.viewDiver = finder.findRequiredView(source, R.id.view_diver, "field 'viewDiver'");
    target.tvRightName = finder.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
    target.tvRightContent = finder.findRequiredViewAsType(source, R.id.tv_right_content, "field 'tvRightContent'", TextView.class);
    target.llRight = finder.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.linearLayout7 = finder.findRequiredViewAsType(source, R.id.linearLayout7, "field 'linearLayout7'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_history = null;
    target.tv_title_1 = null;
    target.tv_title_2 = null;
    target.ll_top_title = null;
    target.rv_nothing = null;
    target.tvLeftName = null;
    target.tvLeftContent = null;
    target.llLeft = null;
    target.viewDiver = null;
    target.tvRightName = null;
    target.tvRightContent = null;
    target.llRight = null;
    target.linearLayout7 = null;

    // Dropping the target reference ends the binding, so any later unbind call fails the check
    // above.
    this.target = null;
  }
}
