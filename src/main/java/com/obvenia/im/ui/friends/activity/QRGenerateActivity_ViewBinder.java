/*
 * Butter Knife entry point for QRGenerateActivity: bind passes target, finder and source to
 * QRGenerateActivityBinder and returns it as the Unbinder.
 */
package com.obvenia.im.ui.friends.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder entry point for QRGenerateActivity; all view lookup is done by QRGenerateActivityBinder.
 */
public final class QRGenerateActivity_ViewBinder implements ViewBinder<QRGenerateActivity> {
  @Override
  public Unbinder bind(Finder finder, QRGenerateActivity target, Object source) {
    return new QRGenerateActivityBinder<>(target, finder, source);
  }
}
