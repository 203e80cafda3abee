/*
 * Relays the result of resolving the sign-in account. onResolveAccountComplete posts a
 * ResponseRunnable carrying this object and the response to the handler. handleSignInResponse
 * checks the response and reports either a failure or granted access, using the scopes given at
 * construction.
 */
package app.api3;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zau;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

import app.signin.SignInCallbacksAdapter;

/**
 * Receives the sign-in service's response on the binder thread and hands it to the callbacks on
 * the handler's thread: account access with the requested scopes, or the failure.
 */
public class SignInHandler extends SignInCallbacksAdapter {
    final SignInCallbacks callbacks;
    private final Handler handler;
    private final Set<Scope> scopes;

    public SignInHandler(Handler handler, Set<Scope> scopes, SignInCallbacks callbacks) {
        this.handler = handler;
        this.scopes = scopes;
        this.callbacks = callbacks;
    }

    @Override
    public void onResolveAccountComplete(zak response) {
        this.handler.post(new ResponseRunnable(this, response));
    }

    final void handleSignInResponse(zak response) {
        // Two checks in order: the response's own result, then the resolved account's result. The
        // first failure is reported and ends the method, so access is granted only when both
        // succeed.
        ConnectionResult result = response.zaa();
        if (!result.isSuccess()) {
            this.callbacks.onConnectionFailed(result);
            return;
        }
        zau account = response.zab();
        ConnectionResult accountResult = account.zab();
        if (!accountResult.isSuccess()) {
            this.callbacks.onConnectionFailed(accountResult);
            return;
        }
        this.callbacks.onAccessGranted(account.zaa(), this.scopes);
    }
}
