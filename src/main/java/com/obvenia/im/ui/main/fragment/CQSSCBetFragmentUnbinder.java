/*
 * Binds a RechargeFragment for Butter Knife. The constructor stores six required views in the
 * target's fields, throwing if any id is missing from source, and makes tv_detail call
 * onViewClicked through a debounced listener. unbind nulls the same fields, removes the listener
 * and clears target; a second call throws IllegalStateException.
 */
package com.obvenia.im.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.google.android.material.tabs.TabLayout;

public class CQSSCBetFragmentUnbinder<T extends RechargeFragment> implements Unbinder {
  protected T target;

  private View tvDetailView;

  public CQSSCBetFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tb_recharge = finder.findRequiredViewAsType(source, R.id.tb_recharge, "field 'tb_recharge'", TabLayout.class);
    target.ll_recharge_content = finder.findRequiredViewAsType(source, R.id.ll_recharge_content, "field 'll_recharge_content'", LinearLayout.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_title = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.vg_recharge_content = finder.findRequiredViewAsType(source, R.id.vg_recharge_content, "field 'vg_recharge_content'", ViewPager.class);
    target.srRecharge = finder.findRequiredViewAsType(source, R.id.sr_recharge, "field 'srRecharge'", SwipeRefreshLayout.class);
    // tv_detail is bound only for its click, and the target keeps no reference to it. tvDetailView
    // holds it so that unbind can take the listener off.
    View view = finder.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which sets it to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tb_recharge = null;
    target.ll_recharge_content = null;
    target.tv_title = null;
    target.rl_title = null;
    target.vg_recharge_content = null;
    target.srRecharge = null;

    tvDetailView.setOnClickListener(null);
    tvDetailView = null;

    this.target = null;
  }
}
