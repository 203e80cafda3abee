/*
 * Identifies an API paired with its options, for use as a map or set key; equality compares both
 * parts and the hash is computed once.
 */
package app.api3;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.api.Api;

public final class ApiKey<O extends Api.ApiOptions> {
    private boolean hasAll;
    private int idx;
    private Api<O> apiOptions;
    private O consumer;

    public ApiKey(Api<O> apiOptions, O consumer) {
        this.apiOptions = apiOptions;
        this.consumer = consumer;
        // Built from the same two fields that equals compares, so equal keys share a hash.
        this.idx = Objects.hashCode(apiOptions, consumer);
    }

    public final String getApiName() {
        return this.apiOptions.zad();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) obj;
        // A key with hasAll set never equals another key, only itself.
        return !this.hasAll && !other.hasAll && Objects.equal(this.apiOptions, other.apiOptions) && Objects.equal(this.consumer, other.consumer);
    }

    @Override
    public final int hashCode() {
        return this.idx;
    }
}
