package app.api3;

import com.google.android.gms.signin.internal.zaj;

/**
 * Passes a stored sign-in response to the handler when run.
 */
final class ResponseRunnable implements Runnable {
    private final SignInHandler signInHandler;
    private final zaj getResponse;

    ResponseRunnable(SignInHandler signInHandler, zaj response) {
        this.signInHandler = signInHandler;
        this.getResponse = response;
    }

    @Override
    public final void run() {
        this.signInHandler.handleSignInResponse(this.getResponse);
    }
}
