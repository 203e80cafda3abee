/*
 * Binds SubordinateActivity's title bar and paged content: eight views become activity fields,
 * including a Material TabLayout and a ViewPager, and a debounced click on the back icon calls
 * back(). The back icon is stored on the activity as ivBack, yet the binder still keeps its own
 * backView reference for unbind. unbind nulls all eight fields, removes the back listener and then
 * clears target, and throws if repeated.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.google.android.material.tabs.TabLayout;

public class SubordinateActivityBinder<T extends SubordinateActivity> implements Unbinder {
  protected T target;

  private View backView;

  public SubordinateActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The back icon is looked up once and used both as the ivBack field and as the click source,
    // and its listener calls back() rather than an onViewClicked handler.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivDetail = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    target.llRightContainer = finder.findRequiredViewAsType(source, R.id.ll_right_container, "field 'llRightContainer'", LinearLayout.class);
    target.rlTitleAll = finder.findRequiredViewAsType(source, R.id.rl_title_all, "field 'rlTitleAll'", RelativeLayout.class);
    // This TabLayout is the Material components class, not the CommonTabLayout that
    // MainActivityUnbinder binds.
    target.tlBindBankTop = finder.findRequiredViewAsType(source, R.id.tl_bind_bank_top, "field 'tlBindBankTop'", TabLayout.class);
    target.vpBindBackPager = finder.findRequiredViewAsType(source, R.id.vp_bind_back_pager, "field 'vpBindBackPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.ivDetail = null;
    target.llRightContainer = null;
    target.rlTitleAll = null;
    target.tlBindBankTop = null;
    target.vpBindBackPager = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
