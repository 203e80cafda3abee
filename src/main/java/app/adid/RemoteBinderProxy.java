/*
 * Base for binder proxies that tags request parcels with the interface descriptor and runs
 * transactions.
 */
package app.adid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderProxy implements IInterface {
	private final String descriptor;
	private final IBinder binder;

	protected RemoteBinderProxy(IBinder param,String descriptor) {
		this.binder = param;
		this.descriptor = descriptor;
	}

	public IBinder asBinder() {
		return this.binder;
	}

	protected final Parcel newInterfaceParcel() {
		Parcel param = Parcel.obtain();
		param.writeInterfaceToken(this.descriptor);
		return param;
	}

	/**
	 * The request parcel is recycled in every case, and the caller owns the returned reply and
	 * must recycle it. A RuntimeException, including one rethrown by readException for a remote
	 * failure, recycles the reply before it propagates.
	 */
	protected final Parcel transactAndRead(int param, Parcel data)
			throws RemoteException {
		Parcel localParcel = Parcel.obtain();
		try {
			this.binder.transact(param, data, localParcel, 0);
			localParcel.readException();
			return localParcel;
		} catch (RuntimeException localRuntimeException) {
			localParcel.recycle();
			throw localRuntimeException;
		} finally {
			data.recycle();
		}

	}
}
