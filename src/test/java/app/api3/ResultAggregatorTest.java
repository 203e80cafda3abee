/*
 * Checks that ResultAggregator collects one ConnectionResult and value per listed Play services
 * key through onResult, and fills its TaskCompletionSource with a key-to-value map once every
 * listed key has reported. If any key reports a failed result, the task ends in an
 * AvailabilityException instead. The last test moves to the package's own ApiKey class and checks
 * that its name, equality and hash follow the wrapped Api.
 */
package app.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** One connection result per API key, gathered into one future; keys told apart by API. */
@RunWith(RobolectricTestRunner.class)
public class ResultAggregatorTest {
    /**
     * Each call makes a new Api with an empty client builder and its own ClientKey, so two calls
     * give distinct Api objects, even when they share a name.
     */
    private static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {}, new Api.ClientKey<>());
    }

    private static com.google.android.gms.common.api.internal.ApiKey<?> key(Api<Api.ApiOptions.NoOptions> api) {
        // Builds the Play services key with zaa, passing null for both remaining arguments. The
        // aggregator is built with these keys and indexed by them, not by the package's ApiKey.
        return com.google.android.gms.common.api.internal.ApiKey.zaa(api, null, null);
    }

    @Test
    public void theFutureCompletesOnceEveryKeyHasReported() {
        com.google.android.gms.common.api.internal.ApiKey<?> maps = key(api("maps")), drive = key(api("drive"));
        TaskCompletionSource<Map<com.google.android.gms.common.api.internal.ApiKey<?>, String>> future = new TaskCompletionSource<>();
        ResultAggregator results = new ResultAggregator(Arrays.asList(maps, drive), future);

        results.onResult(maps, new ConnectionResult(ConnectionResult.SUCCESS), "m");
        // Only one of the two keys has reported, so the task must still be open.
        assertFalse(future.getTask().isComplete());
        results.onResult(drive, new ConnectionResult(ConnectionResult.SUCCESS), "d");
        // The map value for a key is the string passed with its result, and getKeySet holds both
        // keys given to the constructor.
        assertEquals("d", future.getTask().getResult().get(drive));
        assertEquals(2, results.getKeySet().size());
    }

    @Test
    public void oneFailedConnectionFailsTheWholeBatch() {
        com.google.android.gms.common.api.internal.ApiKey<?> maps = key(api("maps")), drive = key(api("drive"));
        TaskCompletionSource<Map<com.google.android.gms.common.api.internal.ApiKey<?>, String>> future = new TaskCompletionSource<>();
        ResultAggregator results = new ResultAggregator(Arrays.asList(maps, drive), future);

        // The failing key reports a null value. The exception is checked only after both keys have
        // reported.
        results.onResult(maps, new ConnectionResult(ConnectionResult.SERVICE_MISSING), null);
        results.onResult(drive, new ConnectionResult(ConnectionResult.SUCCESS), "d");
        assertTrue(future.getTask().getException() instanceof AvailabilityException);
    }

    @Test
    public void keysOfOneApiAreEqualAndNamedAfterIt() {
        Api<Api.ApiOptions.NoOptions> maps = api("maps");
        assertEquals("maps", new ApiKey<>(maps, null).getApiName());
        // Two keys over the same Api instance are equal and hash alike. The drive key wraps a
        // different Api object, so it is not equal.
        assertEquals(new ApiKey<>(maps, null), new ApiKey<>(maps, null));
        assertEquals(new ApiKey<>(maps, null).hashCode(), new ApiKey<>(maps, null).hashCode());
        assertNotEquals(new ApiKey<>(maps, null), new ApiKey<>(api("drive"), null));
    }
}
