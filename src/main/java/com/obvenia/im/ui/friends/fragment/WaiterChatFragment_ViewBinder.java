/*
 * Creates a WaiterChatFragment_Unbinder, which looks up the fragment's views at once, and returns
 * it so the caller can unbind later.
 */
package com.obvenia.im.ui.friends.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WaiterChatFragment_ViewBinder implements ViewBinder<WaiterChatFragment> {
  @Override
  public Unbinder bind(Finder finder, final WaiterChatFragment target, Object source) {
    return new WaiterChatFragment_Unbinder<>(target, finder, source);
  }
}
