/*
 * Looks up the QR image view in the given source and stores it in qrView. unbind clears that field
 * and the target, and throws if it is called again.
 */
package com.obvenia.im.ui.friends.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class QRGenerateActivityBinder<T extends QRGenerateActivity> implements Unbinder {
  protected T target;

  public QRGenerateActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.qrView = finder.findRequiredViewAsType(source, R.id.iv_qr_generate, "field 'qrView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrView = null;

    this.target = null;
  }
}
