/*
 * Base contract for an API call: execute runs it on a client connection, onFailure and onException
 * report errors, onFinished receives the result tracker, and toStatus maps remote errors to a
 * Status.
 */
package app.api3;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.PlatformVersion;

/**
 * Base for API calls; the int passed at construction is stored as the code of the kind of call.
 */
public abstract class BaseApiCall {
    private final int callType;

    public BaseApiCall(int i) {
        this.callType = i;
    }

    static Status toStatus(RemoteException remoteException) {
        StringBuilder stringBuilder = new StringBuilder();
        // From API 15 a TransactionTooLargeException gets a prefix naming it, so message "x"
        // becomes status 8 with "TransactionTooLargeException: x"; other exceptions keep just "x".
        if (PlatformVersion.isAtLeastIceCreamSandwichMR1() && (remoteException instanceof TransactionTooLargeException)) {
            stringBuilder.append("TransactionTooLargeException: ");
        }
        stringBuilder.append(remoteException.getLocalizedMessage());
        return new Status(8, stringBuilder.toString());
    }

    public abstract void execute(ApiManager.ClientConnection<?> apiConsumer) throws DeadObjectException;

    public abstract void onException(RuntimeException runtimeException);

    public abstract void onFailure(Status status);

    public abstract void onFinished(PendingResultTracker pendingResultTracker, boolean z);
}
