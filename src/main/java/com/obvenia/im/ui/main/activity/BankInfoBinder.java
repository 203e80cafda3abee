/*
 * Attaches the tab strip, pager, title-bar views and back icon of a BankInfoActivity to its
 * fields, and sends back-icon clicks to back(). The back icon is looked up once and then serves as
 * both a field and a click source. So unbind has to null the field and also remove the listener
 * through the kept viewIvBack reference. Calling unbind twice throws.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.google.android.material.tabs.TabLayout;

public class BankInfoBinder<T extends BankInfoActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  public BankInfoBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tl_bind_bank_top = finder.findRequiredViewAsType(source, R.id.tl_bind_bank_top, "field 'tl_bind_bank_top'", TabLayout.class);
    target.vp_bind_back_pager = finder.findRequiredViewAsType(source, R.id.vp_bind_back_pager, "field 'vp_bind_back_pager'", ViewPager.class);
    // One lookup serves both the field and the listener. castView then checks that the found view
    // is an ImageView and throws if the layout uses another class for iv_back.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_text = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.iv_detail = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
    target.ll_right_container = finder.findRequiredViewAsType(source, R.id.ll_right_container, "field 'll_right_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tl_bind_bank_top = null;
    target.vp_bind_back_pager = null;
    target.back = null;
    target.tvTitle = null;
    target.tv_text = null;
    target.iv_detail = null;
    target.ll_right_container = null;

    // Removing the listener drops the anonymous class's reference to target, so a view that
    // outlives the activity does not keep it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
