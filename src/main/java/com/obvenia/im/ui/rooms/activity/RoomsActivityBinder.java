/*
 * Binds a RoomsActivity's pager, tabs, title, list container and help icon into the target's
 * fields. It also binds five numbered sets, each a RoundImageView, a TextView and a border
 * ImageView. The help icon gets a debounced click listener that passes the clicked view to
 * target.help. unbind() nulls every field, removes that listener through the binder's own
 * reference and clears the target, after which any further call throws.
 */
package com.obvenia.im.ui.rooms.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.obvenia.im.ui.main.view.NoScrollViewPager;
import com.obvenia.im.ui.main.view.RoundImageView;
import com.google.android.material.tabs.TabLayout;

public class RoomsActivityBinder<T extends RoomsActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind() can detach the help listener after target.imageView has been nulled.
   */
  private View viewHelp;

  public RoomsActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Id container is read as a NoScrollViewPager; the lookup checks the class, so the layout
    // element at that id must be one.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", NoScrollViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.title_name = finder.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.circular_list = finder.findRequiredViewAsType(source, R.id.circular_list, "field 'circular_list'", LinearLayout.class);
    // One lookup serves both bindings: the View is kept for the listener, and castView then checks
    // that it is an ImageView for target.imageView.
    view = finder.findRequiredView(source, R.id.help, "field 'imageView' and method 'help'");
    target.imageView = finder.castView(view, R.id.help, "field 'imageView'", ImageView.class);
    viewHelp = view;
    // Unlike the other listeners in these binders, this handler receives the clicked view v.
    // Repeat clicks that arrive before the debouncing listener re-enables itself on the main
    // thread are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.help(v);
      }
    });
    // The five god slots follow one pattern, iv_god_N, tv_god_N and iv_god_N_border for N from 1
    // to 5. Adding a sixth needs a field on the activity, a lookup here and a matching null in
    // unbind().
    target.ivGod1 = finder.findRequiredViewAsType(source, R.id.iv_god_1, "field 'ivGod1'", RoundImageView.class);
    target.tvGod1 = finder.findRequiredViewAsType(source, R.id.tv_god_1, "field 'tvGod1'", TextView.class);
    target.ivGod2 = finder.findRequiredViewAsType(source, R.id.iv_god_2, "field 'ivGod2'", RoundImageView.class);
    target.tvGod2 = finder.findRequiredViewAsType(source, R.id.tv_god_2, "field 'tvGod2'", TextView.class);
    target.ivGod3 = finder.findRequiredViewAsType(source, R.id.iv_god_3, "field 'ivGod3'", RoundImageView.class);
    target.tvGod3 = finder.findRequiredViewAsType(source, R.id.tv_god_3, "field 'tvGod3'", TextView.class);
    target.ivGod4 = finder.findRequiredViewAsType(source, R.id.iv_god_4, "field 'ivGod4'", RoundImageView.class);
    target.tvGod4 = finder.findRequiredViewAsType(source, R.id.tv_god_4, "field 'tvGod4'", TextView.class);
    target.ivGod5 = finder.findRequiredViewAsType(source, R.id.iv_god_5, "field 'ivGod5'", RoundImageView.class);
    target.tvGod5 = finder.findRequiredViewAsType(source, R.id.tv_god_5, "field 'tvGod5'", TextView.class);
    target.ivGod1Border = finder.findRequiredViewAsType(source, R.id.iv_god_1_border, "field 'ivGod1Border'", ImageView.class);
    target.ivGod2Border = finder.findRequiredViewAsType(source, R.id.iv_god_2_border, "field 'ivGod2Border'", ImageView.class);
    target.ivGod3Border = finder.findRequiredViewAsType(source, R.id.iv_god_3_border, "field 'ivGod3Border'", ImageView.class);
    target.ivGod4Border = finder.findRequiredViewAsType(source, R.id.iv_god_4_border, "field 'ivGod4Border'", ImageView.class);
    target.ivGod5Border = finder.findRequiredViewAsType(source, R.id.iv_god_5_border, "field 'ivGod5Border'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.tabLayout = null;
    target.title_name = null;
    target.circular_list = null;
    target.imageView = null;
    target.ivGod1 = null;
    target.tvGod1 = null;
    target.ivGod2 = null;
    target.tvGod2 = null;
    target.ivGod3 = null;
    target.tvGod3 = null;
    target.ivGod4 = null;
    target.tvGod4 = null;
    target.ivGod5 = null;
    target.tvGod5 = null;
    target.ivGod1Border = null;
    target.ivGod2Border = null;
    target.ivGod3Border = null;
    target.ivGod4Border = null;
    target.ivGod5Border = null;

    // viewHelp is never null here, because the constructor either assigned it or threw before the
    // binder existed.
    viewHelp.setOnClickListener(null);
    viewHelp = null;

    this.target = null;
  }
}
