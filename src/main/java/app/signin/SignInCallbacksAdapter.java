/*
 * Provides empty bodies for every sign-in callback, so a subclass inherits a complete
 * SignInCallbacksStub. Four of the methods are final; only onResolveAccountComplete can be
 * overridden.
 */
package app.signin;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zak;

public class SignInCallbacksAdapter extends SignInCallbacksStub {

    @Override
    public final void onSignInResponse(ConnectionResult connectionResult, zaa signInResponse) throws RemoteException {
    }

    @Override
    public final void onSignOutComplete(Status status) throws RemoteException {
    }

    @Override
    public final void onRevokeAccessComplete(Status status) throws RemoteException {
    }

    @Override
    public final void onSignInAccountComplete(Status status, GoogleSignInAccount account) throws RemoteException {
    }

    /**
     * This is the only callback left non-final, so it is the one place where a subclass can react
     * to an incoming result.
     */
    @Override
    public void onResolveAccountComplete(zak resolveAccountResponse) throws RemoteException {
    }
}
