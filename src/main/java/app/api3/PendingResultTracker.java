/*
 * Tracks outstanding pending results and task sources, each with a Boolean flag, and fails them in
 * bulk with a cancel or force-cancel status. Both maps hold their keys weakly, so entries drop out
 * once nothing else refers to them.
 */
package app.api3;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingResultTracker {
    private final Map<BasePendingResult<?>, Boolean> wrappers = Collections.synchronizedMap(new WeakHashMap());
    private final Map<TaskCompletionSource<?>, Boolean> taskSources = Collections.synchronizedMap(new WeakHashMap());

    private final void failPending(boolean z, Status status) {
        Map hashMap;
        synchronized (this.wrappers) {
            // Each map is copied under its own lock and the copies are iterated, so completion
            // callbacks run without the lock held and later changes to the maps cannot disturb the
            // loops.
            hashMap = new HashMap(this.wrappers);
        }
        Map hashMap2;
        synchronized (this.taskSources) {
            hashMap2 = new HashMap(this.taskSources);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            // With z true every entry is failed; with z false only entries whose flag is true are
            // failed, as cancelPending does.
            if (z || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
            if (z || ((Boolean) entry2.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry2.getKey()).trySetException(new ApiException(status));
            }
        }
    }

    final boolean hasPending() {
        return !this.wrappers.isEmpty() || !this.taskSources.isEmpty();
    }

    public final void cancelPending() {
        failPending(false, ApiManager.CANCEL_STATUS);
    }

    public final void forceCancelAll() {
        failPending(true, CallStatuses.FORCE_CANCEL_STATUS);
    }
}
