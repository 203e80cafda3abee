package app.api3;

import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Moves the failure callback onto the outer manager's handler thread.
 */
final class ConnectionFailedHandler implements BaseGmsClient.SignOutCallbacks {
    final ApiManager.ClientConnection helper;

    ConnectionFailedHandler(ApiManager.ClientConnection apiConsumer) {
        this.helper = apiConsumer;
    }

    @Override
    public final void onSignOutComplete() {
        this.helper.outer.handler.post(new ConnectionFailedRunnable(this));
    }
}
