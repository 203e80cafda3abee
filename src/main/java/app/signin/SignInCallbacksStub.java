/*
 * Receives incoming binder transactions for the sign-in callbacks interface and turns each one
 * into a call on the matching SignInCallbacks method. Each argument is read from the data parcel
 * in declaration order. A handled call writes a no-exception reply, and an unknown code is
 * reported as unhandled.
 */
package app.signin;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInCallbacksStub extends app.binder.BinderStub implements SignInCallbacks {

    public SignInCallbacksStub() {
        // The descriptor string is handed to BinderStub and names the interface that these
        // transactions belong to.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Every case reads its typed objects in the order of the method's parameters, and the
        // sender must write them in that same order.
        switch (code) {
            case 3: {
                onSignInResponse(app.binder.ParcelHelper.readTypedObject(data, ConnectionResult.CREATOR), app.binder.ParcelHelper.readTypedObject(data,
                        zaa.CREATOR));
                break;
            }
            case 4: {
                onSignOutComplete(app.binder.ParcelHelper.readTypedObject(data, Status.CREATOR));
                break;
            }
            case 6: {
                onRevokeAccessComplete(app.binder.ParcelHelper.readTypedObject(data, Status.CREATOR));
                break;
            }
            case 7: {
                onSignInAccountComplete(app.binder.ParcelHelper.readTypedObject(data, Status.CREATOR), app.binder.ParcelHelper.readTypedObject(data,
                        GoogleSignInAccount.CREATOR));
                break;
            }
            case 8: {
                onResolveAccountComplete(app.binder.ParcelHelper.readTypedObject(data, zak.CREATOR));
                break;
            }
            // For an unrecognised code the method returns false without touching the reply.
            default: {
                return false;
            }
        }
        // This is reached only after the handler returns normally; if a handler throws, the
        // exception propagates and no reply is written here.
        reply.writeNoException();
        return true;
    }
}
