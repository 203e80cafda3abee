/*
 * Assigns the given friend presenter to the conversation list fragment's listener field.
 */
package com.obvenia.im.ui.main.fragment;

import app.presenter.FriendPresenter;

public final class ConversationListenerSetter {
  public static void setListener(EaseConversationListFragment target, FriendPresenter arg) {
    target.listener = arg;
  }
}
