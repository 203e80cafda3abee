/*
 * Receives the outcome of sign-in: either an account accessor with its granted scopes, or a failed
 * connection result.
 */
package app.api3;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;
import com.google.android.gms.common.internal.IAccountAccessor;

public interface SignInCallbacks {
    void onAccessGranted(IAccountAccessor accessor, Set<Scope> set);

    void onConnectionFailed(ConnectionResult connectionResult);
}
