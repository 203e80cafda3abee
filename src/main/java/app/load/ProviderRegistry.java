/*
 * Maps a pair of data and resource classes to a DataLoadProvider, and returns the shared empty
 * provider for pairs that were never registered.
 */
package app.load;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.util.MultiClassKey;

public class ProviderRegistry {
    private static final MultiClassKey keyLock = new MultiClassKey();
    private final Map<MultiClassKey, DataLoadProvider<?, ?>> providers = new HashMap<>();

    public <T, Z> DataLoadProvider<T, Z> get(Class<T> dataClass, Class<Z> resourceClass) {
        DataLoadProvider<T, Z> result;
        // One static key is reused for every lookup to avoid creating a key per call; the lock
        // keeps concurrent get calls from overwriting each other's classes before the map read.
        synchronized (keyLock) {
            keyLock.set(dataClass, resourceClass);
            result = (DataLoadProvider<T, Z>) providers.get(keyLock);
        }

        // Callers never receive null, but every codec from the fallback is null.
        if (result == null) {
            result = EmptyDataLoadProvider.empty();
        }
        return result;
    }

    public <T, Z> void register(Class<T> dataClass, Class<Z> resourceClass,
                                         DataLoadProvider<T, Z> provider) {
        // Each entry gets its own key, since the map keeps the key object and the shared lookup
        // key is changed by every get.
        providers.put(new MultiClassKey(dataClass, resourceClass), provider);
    }
}
