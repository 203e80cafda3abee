/*
 * Mutable holder pairing a call with its client and attempt count.
 */
package app.api3;

import com.google.android.gms.common.api.GoogleApi;

public final class PendingCallRecord {
    public int attempts;
    public GoogleApi<?> client;
    public BaseApiCall task;
}
