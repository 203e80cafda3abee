package com.obvenia.im.ui.rooms.fragment;

/**
 * Runs on the UI thread after a successful cancel and tells the callback's fragment which message
 * id was deleted.
 */
class ReloadRunnable implements Runnable
{

    final CancelOrderCallback callback;

    ReloadRunnable(CancelOrderCallback cancelordercallback)
    {
        callback = cancelordercallback;
    }

    @Override
    public void run()
    {
        callback.fragment.onMessageDeleted(callback.msgId);
    }
}
