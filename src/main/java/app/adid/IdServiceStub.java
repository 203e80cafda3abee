/*
 * Turns a raw binder into an IdService, returning an in-process implementation when the binder has
 * one and otherwise wrapping the binder in a proxy.
 */
package app.adid;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IdServiceStub extends app.binder.BinderStub implements IdService {
	public IdServiceStub() {
		super("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	}

	public static IdService asInterface(IBinder param) {
		// A null binder gives a null service rather than a proxy.
		if (param == null) {
			return null;
		}
		IInterface localIInterface = param
				.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
		if ((localIInterface instanceof IdService)) {
			return (IdService) localIInterface;
		}
		return new IdServiceProxy(param);
	}
}
