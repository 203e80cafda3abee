package com.obvenia.im.ui.rooms.fragment;

/**
 * Tells the fragment that the cancelled order's message has been deleted.
 */
class ReloadRunnable implements Runnable {
    final CancelBetCallback callback;

    ReloadRunnable(CancelBetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.onMessageDeleted(callback.orderId);
    }
}
