/*
 * Runnable that asks the cancel callback's owner fragment to delete the message whose id the
 * callback holds.
 */
package com.obvenia.im.ui.rooms.fragment;

class RemoveMessageTask implements Runnable {
    final HundredNiuCancelBetCallback callback;

    RemoveMessageTask(HundredNiuCancelBetCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.onMessageDeleted(callback.msgId);
    }
}
