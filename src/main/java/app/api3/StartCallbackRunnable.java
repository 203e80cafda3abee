/*
 * Runnable that calls handleStart on its client connection, so the start step can be run later.
 */
package app.api3;

final class StartCallbackRunnable implements Runnable {
    private final ApiManager.ClientConnection helper;

    StartCallbackRunnable(ApiManager.ClientConnection apiConsumer) {
        this.helper = apiConsumer;
    }

    @Override
    public final void run() {
        this.helper.handleStart();
    }
}
