/*
 * Declares a single sign-in call that takes a request and a callbacks object for the replies.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zaj;

public interface SignInService extends IInterface {

    void signIn(zaj request, SignInCallbacks callbacks)
            throws RemoteException;
}
