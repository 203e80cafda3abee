/*
 * Collects one connection result and one string per API key, then completes a future: with the
 * strings if every result succeeded, otherwise with an AvailabilityException holding all results.
 */
package app.api3;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.common.api.internal.ApiKey;

import java.util.Map;
import java.util.Set;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultAggregator {
    private ArrayMap<ApiKey<?>, ConnectionResult> connectionResults;
    private boolean hasFailure;
    private int count;
    private TaskCompletionSource<Map<ApiKey<?>, String>> future;
    private ArrayMap<ApiKey<?>, String> wrappers;

    /**
     * Waits for one result from each key; the future completes once all of them have reported.
     */
    public ResultAggregator(Iterable<ApiKey<?>> keys, TaskCompletionSource<Map<ApiKey<?>, String>> future) {
        this.connectionResults = new ArrayMap<>();
        this.wrappers = new ArrayMap<>();
        for (ApiKey<?> key : keys) {
            this.connectionResults.put(key, null);
        }
        // Duplicate keys collapse in the map, so count is the number of distinct keys; with no
        // keys it starts at 0.
        this.count = this.connectionResults.size();
        this.future = future;
    }

    public final void onResult(ApiKey<?> key, ConnectionResult connectionResult, String str) {
        this.connectionResults.put(key, connectionResult);
        this.wrappers.put(key, str);
        // Every call decrements, even for a repeat or unknown key, so each key should report once.
        // For keys A and B where A fails: count goes from 2 to 1 and the failure is flagged; when
        // B reports, count reaches 0 and the future gets the exception.
        this.count--;
        if (!connectionResult.isSuccess()) {
            this.hasFailure = true;
        }
        if (this.count != 0) {
            return;
        }
        if (this.hasFailure) {
            this.future.setException(new AvailabilityException(this.connectionResults));
            return;
        }
        this.future.setResult(this.wrappers);
    }

    public final Set<ApiKey<?>> getKeySet() {
        return this.connectionResults.keySet();
    }
}
