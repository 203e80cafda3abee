/*
 * Sets the fragment's apiService to the given repository, replacing any earlier value.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.MessageRepository;

public final class GameStateUtils {

  public static void setGameState(BaseGameFragment object, MessageRepository messageRepository) {
    object.apiService = messageRepository;
  }

}
