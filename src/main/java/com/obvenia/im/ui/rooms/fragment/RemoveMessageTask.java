package com.obvenia.im.ui.rooms.fragment;

/**
 * Main-thread task that removes the cancelled message from the fragment.
 */
class RemoveMessageTask implements Runnable {
    final CancelBetCallback callback;

    RemoveMessageTask(CancelBetCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.onMessageDeleted(callback.msgId);
    }
}
