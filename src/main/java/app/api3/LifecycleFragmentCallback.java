package app.api3;

public class LifecycleFragmentCallback extends CancelableLifecycleCallback {
}
