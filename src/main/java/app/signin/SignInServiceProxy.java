/*
 * Client side of the sign-in service: signIn writes the request and the callbacks binder into an
 * interface parcel and sends transaction 12.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zaj;

public final class SignInServiceProxy extends app.adid.RemoteBinderProxy implements SignInService {

    SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    @Override
    public final void signIn(zaj request, SignInCallbacks callbacks) throws RemoteException {
        Parcel parcel = newInterfaceParcel();
        // The request is written before the callbacks, and the receiver has to read them in that
        // order.
        app.binder.ParcelHelper.writeParcelable(parcel, request);
        app.binder.ParcelHelper.writeStrongInterface(parcel, callbacks);
        // The parcel returned by transactAndRead is recycled at once without being read, and
        // signIn itself returns nothing.
        transactAndRead(12, parcel).recycle();
    }
}
