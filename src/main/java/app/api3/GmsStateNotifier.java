package app.api3;

import com.google.android.gms.common.api.internal.BackgroundDetector;

/**
 * Forwards background state changes to the manager's handler as message 1 with a Boolean.
 */
final class GmsStateNotifier implements BackgroundDetector.BackgroundStateChangeListener {
    private final ApiManager client;

    GmsStateNotifier(ApiManager client) {
        this.client = client;
    }

    @Override
    public final void onBackgroundStateChanged(boolean z) {
        this.client.handler.sendMessage(this.client.handler.obtainMessage(1, Boolean.valueOf(z)));
    }
}
