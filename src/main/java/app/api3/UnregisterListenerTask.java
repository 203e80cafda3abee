/*
 * Unregisters a listener by its key as a TaskApiCall that completes a Boolean task. doExecute
 * takes the registration out of the connection's map and, when one was there, lets the connection
 * disconnect if it is now idle. getRequiredFeatures and isSupported only look the key up.
 */
package app.api3;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A task call that removes the listener registration under its key and completes the task with
 * false when none was registered.
 */
public final class UnregisterListenerTask extends TaskApiCall<Boolean> {
    /**
     * Key under which the registration is looked up and removed in the connection's map.
     */
    private final ListenerKey<?> listenerKey;

    public UnregisterListenerTask(ListenerKey<?> listenerKey, TaskCompletionSource<Boolean> taskSource) {
        // The call passes 4 to the base class as its call type.
        super(4, taskSource);
        this.listenerKey = listenerKey;
    }

    /**
     * Returns null when no registration exists for the key; an existing one throws.
     */
    @Override
    public final Feature[] getRequiredFeatures(ApiManager.ClientConnection<?> apiClient) {
        if (apiClient.getListenerRegistrations().get(listenerKey) != null) {
            throw new NullPointerException();
        }
        return null;
    }

    /**
     * Returns false when no registration exists for the key; an existing one throws.
     */
    @Override
    public final boolean isSupported(ApiManager.ClientConnection<?> apiClient) {
        if (apiClient.getListenerRegistrations().get(listenerKey) != null) {
            throw new NullPointerException();
        }
        return false;
    }

    /**
     * The remove happens before the check, so the entry is gone even when the call then throws.
     */
    @Override
    public final void doExecute(ApiManager.ClientConnection<?> apiClient) throws RemoteException {
        RegistrationWrapper wrapper = apiClient.getListenerRegistrations().remove(listenerKey);
        if (wrapper != null) {
            // Removing the last registration of a stopped connection disconnects its client.
            apiClient.handleListenerRemoved();
            throw new NullPointerException();
        } else {
            // Reached only when nothing was registered under the key.
            this.taskSource.trySetResult(Boolean.FALSE);
        }
    }

    /**
     * Nothing is done when the call finishes; the only result is set in doExecute.
     */
    @Override
    public final void onFinished(PendingResultTracker resultTracker, boolean success) {
    }
}
