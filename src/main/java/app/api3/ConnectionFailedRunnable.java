package app.api3;

/**
 * Calls d() on the connection's client from the posted handler thread.
 */
final class ConnectionFailedRunnable implements Runnable {
    private final ConnectionFailedHandler failedHandler;

    ConnectionFailedRunnable(ConnectionFailedHandler connectionFailedHandler) {
        this.failedHandler = connectionFailedHandler;
    }

    @Override
    public final void run() {
        this.failedHandler.helper.client.disconnect();
    }
}
