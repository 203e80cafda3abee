/*
 * One static timestamp is shared by all callers, so guarded taps anywhere in the app throttle each
 * other.
 */
package app.misc;

import android.os.SystemClock;

/**
 * Guards taps against repeats: a call within MIN_INTERVAL_MS of the last accepted one is "recent".
 */
public class Throttle {

    private static final long MIN_INTERVAL_MS = 500;

    private static long lastCallTime;

    /** True when the previous accepted call was less than MIN_INTERVAL_MS ago; else records this one. */
    public static synchronized boolean isRecentCall() {
        long now = SystemClock.elapsedRealtime();
        // Rejected calls leave lastCallTime as it is: taps at 0, 300 and 600 ms give false, true,
        // false.
        if (lastCallTime != 0 && now - lastCallTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastCallTime = now;
        return false;
    }
}
