package app.api3;

import util.ObjectUtil;

/**
 * Identifies an API by its options and consumer, with a precomputed hash.
 */
public final class ApiKey<O extends com.google.android.gms.common.api.a_2.d_2> {
    private boolean hasAll;
    private int idx;
    private com.google.android.gms.common.api.a_2<O> apiOptions;
    private O consumer;

    public final String getApiName() {
        return this.apiOptions.a();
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
        return !this.hasAll && !other.hasAll && ObjectUtil.equal(this.apiOptions, other.apiOptions) && ObjectUtil.equal(this.consumer, other.consumer);
    }

    @Override
    public final int hashCode() {
        return this.idx;
    }
}
