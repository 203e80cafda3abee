package app.api3;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Callbacks for sign-in: granted access with its scopes, or a connection failure.
 */
public interface SignInCallbacks {
    void onAccessGranted(com.google.android.gms.common.internal.e_2 accessor, Set<Scope> set);

    void onConnectionFailed(ConnectionResult connectionResult);
}
