/*
 * Binds four required views into the subordinate fragment, two images and two labels. unbind nulls
 * them and the target, and throws if called again.
 */
package com.obvenia.im.ui.main.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class SubordinateFragmentUnbinder<T extends SubordinateFragment> implements Unbinder {
  protected T target;

  public SubordinateFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The field names differ from the ids: ivCode comes from iv_qr and tvId from tv_id_agent, so
    // searching the layout by field name will not find them.
    target.ivCode = finder.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivCode'", ImageView.class);
    target.ivBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvId = finder.findRequiredViewAsType(source, R.id.tv_id_agent, "field 'tvId'", TextView.class);
    target.tvLink = finder.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCode = null;
    target.ivBg = null;
    target.tvId = null;
    target.tvLink = null;

    this.target = null;
  }
}
