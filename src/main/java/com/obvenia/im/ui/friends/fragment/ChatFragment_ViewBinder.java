/*
 * Creates a ChatFragment_Unbinder for the given fragment, which does the view lookup at once, and
 * returns it for later unbinding.
 */
package com.obvenia.im.ui.friends.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatFragment_ViewBinder implements ViewBinder<ChatFragment> {
  @Override
  public Unbinder bind(Finder finder, final ChatFragment target, Object source) {
    return new ChatFragment_Unbinder<>(target, finder, source);
  }
}
