/*
 * Runs on the UI thread to notify the fragment that the revoked message id was deleted.
 */
package com.obvenia.im.ui.rooms.fragment;

class RemoveRevokedRunnable implements Runnable {
    final RevokeCallback callback;

    RemoveRevokedRunnable(RevokeCallback revokeCallback) {
        this.callback = revokeCallback;
    }

    @Override
    public void run() {
        this.callback.fragment.onMessageDeleted(this.callback.revokedId);
    }
}
