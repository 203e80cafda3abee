/*
 * Binder interface for reading an advertising identifier and its tracking-limit flag.
 */
package app.adid;

import android.os.IInterface;
import android.os.RemoteException;

public interface IdService extends IInterface {
	String getId() throws RemoteException;

	boolean isLimitAdTrackingEnabled(boolean param) throws RemoteException;
}
