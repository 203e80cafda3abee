/*
 * Runs on the UI thread after a successful cancel and removes the order's message from both of the
 * fragment's lists through onMessageDeleted.
 */
package com.obvenia.im.ui.rooms.fragment;

/**
 * Tells the fragment that the cancelled order's message has been deleted.
 */
class DGDJReloadRunnable implements Runnable {
    final DGDJCancelBetCallback callback;

    DGDJReloadRunnable(DGDJCancelBetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.onMessageDeleted(callback.orderId);
    }
}
