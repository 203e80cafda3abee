/*
 * Declares the callbacks a binder peer calls with sign-in results, each carrying Play services
 * result types. As they are binder methods, each one may throw RemoteException.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {

    void onSignInResponse(ConnectionResult result, zaa signInResponse) throws RemoteException;

    void onSignOutComplete(Status status) throws RemoteException;

    void onRevokeAccessComplete(Status status) throws RemoteException;

    void onSignInAccountComplete(Status status, GoogleSignInAccount account) throws RemoteException;

    void onResolveAccountComplete(zak resolveAccountResponse) throws RemoteException;
}
