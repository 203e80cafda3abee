/*
 * Subclasses pass their interface descriptor to the constructor and override dispatchTransaction.
 * onTransact routes system codes to Binder and checks the caller's descriptor before any call code
 * reaches the subclass.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for Binder service stubs: checks the interface descriptor of each call and hands the call
 * to dispatchTransaction.
 */
public class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        // Registers this object as the local interface for the descriptor, so a lookup in the same
        // process gets this object back instead of a proxy.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // System transactions (above the last call code) go to Binder itself.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface throws a SecurityException when the incoming descriptor differs, so
        // dispatchTransaction sees only calls meant for this interface.
        data.enforceInterface(getInterfaceDescriptor());
        return dispatchTransaction(code, data, reply, flags);
    }

    /**
     * Returns whether the code was handled; subclasses override it for their codes.
     */
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
