/*
 * Binds the discovery fragment's labels and unread-marker icons into fields, and routes clicks on
 * four rows to a single onViewClicked handler. Those four rows are not stored on the target. They
 * are kept only in this object's private fields so unbind can detach their listeners. unbind nulls
 * the eight target fields, removes and drops the four listeners, then clears target so a second
 * call throws.
 */
package com.obvenia.im.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class FindFragmentUnbinder<T extends FindFragment> implements Unbinder {
  protected T target;

  private View llCircleView;

  private View llMyRedView;

  private View llInviteView;

  private View crCommonActivityView;

  public FindFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // llInvite is filled from cl_invite, a different id from the ll_invite row that gets a click
    // listener below, so the field and the clickable invite row are separate views.
    target.llInvite = finder.findRequiredViewAsType(source, R.id.cl_invite, "field 'llInvite'", ConstraintLayout.class);
    target.ivUnreadCircle = finder.findRequiredViewAsType(source, R.id.iv_unread_circle, "field 'ivUnreadCircle'", ImageView.class);
    target.ivUnreadRed = finder.findRequiredViewAsType(source, R.id.iv_unread_red, "field 'ivUnreadRed'", ImageView.class);
    target.ivUnreadInvite = finder.findRequiredViewAsType(source, R.id.iv_unread_invite, "field 'ivUnreadInvite'", ImageView.class);
    target.ivUnreadNew = finder.findRequiredViewAsType(source, R.id.iv_unread_new, "field 'ivUnreadNew'", ImageView.class);
    target.ivUnreadNormal = finder.findRequiredViewAsType(source, R.id.iv_unread_normal, "field 'ivUnreadNormal'", ImageView.class);
    target.tvCircle = finder.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    target.tvInvite = finder.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    // Only a method is bound here, so the description mentions no field and the view is neither
    // cast nor assigned to the target.
    view = finder.findRequiredView(source, R.id.ll_circle, "method 'onViewClicked'");
    llCircleView = view;
    // Every row passes the clicked view to onViewClicked, which gives the target the view it needs
    // to distinguish the four rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_red, "method 'onViewClicked'");
    llMyRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invite, "method 'onViewClicked'");
    llInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cr_common_activity, "method 'onViewClicked'");
    crCommonActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llInvite = null;
    target.ivUnreadCircle = null;
    target.ivUnreadRed = null;
    target.ivUnreadInvite = null;
    target.ivUnreadNew = null;
    target.ivUnreadNormal = null;
    target.tvCircle = null;
    target.tvInvite = null;

    // Listeners are cleared before the references are dropped so the views stop holding the
    // anonymous listeners and, through them, the fragment.
    llCircleView.setOnClickListener(null);
    llCircleView = null;
    llMyRedView.setOnClickListener(null);
    llMyRedView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    crCommonActivityView.setOnClickListener(null);
    crCommonActivityView = null;

    this.target = null;
  }
}
