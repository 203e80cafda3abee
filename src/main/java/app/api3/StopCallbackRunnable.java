/*
 * Runnable that calls handleStop on its client connection, so the stop step can be run later.
 */
package app.api3;

final class StopCallbackRunnable implements Runnable {
    private final ApiManager.ClientConnection helper;

    StopCallbackRunnable(ApiManager.ClientConnection apiConsumer) {
        this.helper = apiConsumer;
    }

    @Override
    public final void run() {
        this.helper.handleStop();
    }
}
