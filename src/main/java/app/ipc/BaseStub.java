/*
 * Receives binder calls for one interface descriptor. onTransact passes codes above 0x00ffffff to
 * Binder, checks the interface token on all lower codes, and hands any call left unhandled to
 * onOtherTransact, which subclasses override to read arguments and write replies.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for AIDL stubs that receive calls from remote clients.
 */

public class BaseStub extends Binder implements IInterface {

    protected BaseStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above 0x00ffffff are system transactions handled by Binder itself
        if (code > 0x00ffffff) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException when the caller's token differs from this
            // stub's descriptor, so such calls never reach onOtherTransact.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if(handled){
            return true;
        }
        return onOtherTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * By default every code is reported as unhandled.
     */
    protected boolean onOtherTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
