package app.api3;

/**
 * Forwards auth state changes to the manager's handler as message 1 with a Boolean.
 */
final class GmsStateNotifier implements StateMonitor.StateListener {
    private final ApiManager client;

    GmsStateNotifier(ApiManager client) {
        this.client = client;
    }

    @Override
    public final void onAuthChanged(boolean z) {
        this.client.handler.sendMessage(this.client.handler.obtainMessage(1, Boolean.valueOf(z)));
    }
}
