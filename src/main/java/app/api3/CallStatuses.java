/*
 * Holds the shared Status given to calls that are forced to end when the connection is lost; the
 * private constructor prevents instances.
 */
package app.api3;

import com.google.android.gms.common.api.Status;

/**
 * Statuses given to calls that end without a result.
 */
final class CallStatuses {
    static final Status FORCE_CANCEL_STATUS = new Status(8, "The connection to Google Play services was lost");

    private CallStatuses() {
    }
}
