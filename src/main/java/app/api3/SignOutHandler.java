/*
 * Implements the client's sign-out callback by posting a DisconnectRunnable to the manager's
 * handler, so the disconnect runs on that handler's thread rather than on the thread that signals
 * completion.
 */
package app.api3;

import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Moves the client's sign-out completion onto the outer manager's handler thread, where the
 * client is then disconnected.
 */
final class SignOutHandler implements BaseGmsClient.SignOutCallbacks {
    final ApiManager.ClientConnection helper;

    SignOutHandler(ApiManager.ClientConnection apiConsumer) {
        this.helper = apiConsumer;
    }

    @Override
    public final void onSignOutComplete() {
        this.helper.outer.handler.post(new DisconnectRunnable(this));
    }
}
