/*
 * Fills five view fields of the upgrade activity, a back icon, a title and three text views, from
 * the source layout, with no click listeners. unbind nulls the same five fields and then the
 * target, and a repeated unbind throws.
 */
package com.obvenia.im.ui.account.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class UpgradeBinding<T extends UpgradeActivity> implements Unbinder {
  protected T target;

  public UpgradeBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup names its field in the description string, so a missing or mistyped view reports
    // which field failed.
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvIdId = finder.findRequiredViewAsType(source, R.id.tv_id_id, "field 'tvIdId'", TextView.class);
    target.tvUpgrade = finder.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'tvUpgrade'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvText = null;
    target.tvIdId = null;
    target.tvUpgrade = null;

    this.target = null;
  }
}
