/*
 * Runnable that, when run, reports a connection failure with ConnectionResult code 4 to the
 * sign-in handler's callbacks.
 */
package app.api3;

import com.google.android.gms.common.ConnectionResult;

final class FailureNotifyRunnable implements Runnable {
    private final SignInHandler signInHandler;

    FailureNotifyRunnable(SignInHandler signInHandler) {
        this.signInHandler = signInHandler;
    }

    @Override
    public final void run() {
        this.signInHandler.callbacks.onConnectionFailed(new ConnectionResult(4));
    }
}
