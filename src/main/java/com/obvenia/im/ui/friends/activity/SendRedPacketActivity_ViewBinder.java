/*
 * Lets ButterKnife bind SendRedPacketActivity by creating a SendRedPacketActivityBinder from the
 * target, finder and source it receives.
 */
package com.obvenia.im.ui.friends.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendRedPacketActivity_ViewBinder implements ViewBinder<SendRedPacketActivity> {
  @Override
  public Unbinder bind(Finder finder, SendRedPacketActivity target, Object source) {
    return new SendRedPacketActivityBinder<>(target, finder, source);
  }
}
