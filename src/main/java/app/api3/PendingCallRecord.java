package app.api3;

/**
 * Holds a pending call, its client and the attempts made so far.
 */
public final class PendingCallRecord {
    public int attempts;
    public com.google.android.gms.common.api.c_2<?> client;
    public BaseApiCall task;
}
