/*
 * Runnable that carries a sign-in response and, when run, hands it to the sign-in handler, so that
 * handling can be deferred.
 */
package app.api3;

import com.google.android.gms.signin.internal.zak;

final class ResponseRunnable implements Runnable {
    private final SignInHandler signInHandler;
    private final zak getResponse;

    ResponseRunnable(SignInHandler signInHandler, zak response) {
        this.signInHandler = signInHandler;
        this.getResponse = response;
    }

    @Override
    public final void run() {
        this.signInHandler.handleSignInResponse(this.getResponse);
    }
}
