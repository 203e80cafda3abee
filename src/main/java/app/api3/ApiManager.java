/*
 * Keeps the Handler that sign-out completion is posted to and, for each connected Api.Client, a
 * ClientConnection that tracks its started state and listener registrations. A client is
 * disconnected through handleListenerRemoved only once its connection is stopped and its last
 * registration has been removed.
 */
package app.api3;

import android.os.Handler;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Owns the handler that client callbacks are posted to, and one connection per API client.
 */
public class ApiManager {
    public static final Status CANCEL_STATUS = new Status(4, "Sign-out occurred while this API call was in progress.");

    /**
     * Package-private so the other classes of this package can post to it through a connection's
     * outer reference.
     */
    final Handler handler;

    public ApiManager(Handler handler) {
        this.handler = handler;
    }

    /**
     * One connected API client with the listener registrations made through it.
     */
    public final class ClientConnection<O extends Api.ApiOptions> {
        /**
         * Lets code that holds only the connection reach the manager's handler.
         */
        final ApiManager outer = ApiManager.this;
        final Api.Client client;
        private final Map<ListenerKey<?>, RegistrationWrapper> listenerRegistrations = new HashMap<>();
        private boolean started;

        public ClientConnection(Api.Client client) {
            this.client = client;
        }

        public final Map<ListenerKey<?>, RegistrationWrapper> getListenerRegistrations() {
            return this.listenerRegistrations;
        }

        final void handleStart() {
            this.started = true;
        }

        final void handleStop() {
            this.started = false;
        }

        /**
         * Once the last listener is gone, a stopped connection has nothing left to serve.
         */
        final void handleListenerRemoved() {
            // Both conditions must hold: a started connection, or one that still has
            // registrations, stays connected.
            if (!this.started && this.listenerRegistrations.isEmpty()) {
                this.client.disconnect();
            }
        }
    }
}
