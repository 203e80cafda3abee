/*
 * API call that can state which features it needs from a connection and whether that connection
 * supports it.
 */
package app.api3;

import com.google.android.gms.common.Feature;

public abstract class FeatureCheckCall extends BaseApiCall {
    public FeatureCheckCall(int i) {
        super(i);
    }

    public abstract Feature[] getRequiredFeatures(ApiManager.ClientConnection<?> apiClient);

    public abstract boolean isSupported(ApiManager.ClientConnection<?> apiClient);
}
