/*
 * Client-side proxy that packs each call into a parcel headed by the service descriptor, sends it
 * through transactAndRead and unpacks the reply.
 */
package app.adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IdServiceProxy extends RemoteBinderProxy implements IdService {
	IdServiceProxy(IBinder callback) {
		super(callback,
				"com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	}

	/**
	 * Sends transaction code 1 with no arguments; the string is read out before the reply parcel
	 * is recycled.
	 */
	public final String getId() throws RemoteException {
		Parcel param = newInterfaceParcel();
		param = transactAndRead(1, param);
		String getId = param.readString();
		param.recycle();
		return getId;
	}

	public final boolean isLimitAdTrackingEnabled(boolean param) throws RemoteException {
		Parcel localParcel = newInterfaceParcel();
		// the service is always sent true, whatever the argument
		app.binder.ParcelHelper.writeBoolean(localParcel, true);
		localParcel = transactAndRead(2, localParcel);
		param = app.binder.ParcelHelper.readBoolean(localParcel);
		localParcel.recycle();
		return param;
	}
}
