package app.api3;

/**
 * Moves the failure callback onto the outer manager's handler thread.
 */
final class ConnectionFailedHandler implements com.google.android.gms.common.internal.b_2.e_2 {
    final ApiManager.ClientConnection helper;

    ConnectionFailedHandler(ApiManager.ClientConnection apiConsumer) {
        this.helper = apiConsumer;
    }

    @Override
    public final void a() {
        this.helper.outer.handler.post(new ConnectionFailedRunnable(this));
    }
}
