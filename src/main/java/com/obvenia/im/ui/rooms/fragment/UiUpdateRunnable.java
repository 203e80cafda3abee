/*
 * Runnable that, when run, has the callback's fragment delete the message with the callback's
 * msgId.
 */
package com.obvenia.im.ui.rooms.fragment;

class UiUpdateRunnable implements Runnable {
    final MHCancelBetCallback callback;

    UiUpdateRunnable(MHCancelBetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.onMessageDeleted(this.callback.msgId);
    }
}
