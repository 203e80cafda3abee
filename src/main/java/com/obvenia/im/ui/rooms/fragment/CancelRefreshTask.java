/*
 * Runs on the UI thread after a cancel succeeds and tells the fragment that the message with the
 * callback's id was deleted.
 */
package com.obvenia.im.ui.rooms.fragment;

class CancelRefreshTask implements Runnable {
    final CancelBetCallback callback;

    CancelRefreshTask(CancelBetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.onMessageDeleted(callback.msgId);
    }
}
