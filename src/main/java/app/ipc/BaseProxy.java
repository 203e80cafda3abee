/*
 * Wraps a remote IBinder as an IInterface for subclasses that make calls in two steps:
 * newRequestParcel gives a parcel stamped with the descriptor, the subclass writes its arguments
 * into it, and transactAndRead sends it and returns the reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for AIDL proxies that forward calls to a remote binder.
 */

public class BaseProxy implements IInterface {


    private final IBinder remote;
    private final String descriptor;

    protected BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel newRequestParcel() {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(descriptor);
        return p;
    }

    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException throws when the remote side wrote an exception into the reply, so a
            // returned reply always reports success.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled in every case, so callers must not touch it
            // afterwards; recycling the returned reply is the caller's job.
            data.recycle();
        }
    }
}
