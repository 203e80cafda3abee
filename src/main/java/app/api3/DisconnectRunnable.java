/*
 * Disconnects a connection's client when run; SignOutHandler posts it to the manager's handler
 * once sign-out completes.
 */
package app.api3;

/**
 * Calls disconnect() on the connection's client from the posted handler thread.
 */
final class DisconnectRunnable implements Runnable {
    private final SignOutHandler signOutHandler;

    DisconnectRunnable(SignOutHandler signOutHandler) {
        this.signOutHandler = signOutHandler;
    }

    @Override
    public final void run() {
        this.signOutHandler.helper.client.disconnect();
    }
}
