/*
 * Binds four TextViews and three ImageViews from a list item's source into the fields of the
 * adapter's ViewHolder and attaches no listeners. Every lookup is required, so an item layout that
 * lacks one of these ids, or holds a view of another type under it, makes the constructor throw.
 */
package com.obvenia.im.ui.main.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class MySubordinateViewHolderBinding<T extends MySubordinateRecyclerViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MySubordinateViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // btnCopy is bound as a TextView, so the view with id btn_copy must be a TextView or a
    // subclass of it, such as Button.
    target.btnCopy = finder.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", TextView.class);
    target.tvLink = finder.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivPreview = finder.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.ivDownload = finder.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.ivBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  /**
   * Nulls all seven holder fields and then target, so a second call on the same binding throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCopy = null;
    target.tvLink = null;
    target.tvType = null;
    target.tvDesc = null;
    target.ivPreview = null;
    target.ivDownload = null;
    target.ivBg = null;

    this.target = null;
  }
}
