/*
 * Runnable that passes the cancel callback's msgId to onMessageDeleted on that callback's fragment
 * when run.
 */
package com.obvenia.im.ui.rooms.fragment;

class RefreshRunnable implements Runnable {
    final PcEggCancelBetCallback callback;

    RefreshRunnable(PcEggCancelBetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PcEggCancelBetCallback cancel = this.callback;
        cancel.fragment.onMessageDeleted(cancel.msgId);
    }
}
