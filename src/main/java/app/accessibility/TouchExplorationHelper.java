/*
 * Registers app-level touch-exploration listeners with the platform AccessibilityManager by
 * wrapping each one in an adapter that forwards state changes. Both methods return false below
 * KitKat or when the listener is null; otherwise they return the manager's result. Removal works
 * with a freshly built wrapper because the wrapper's equals and hashCode defer to the wrapped
 * listener.
 */
package app.accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationHelper {

    public interface TouchExplorationListener {
        void onTouchExplorationStateChanged(boolean touchExplorationState);
    }

    public static boolean addTouchExplorationListener(
            AccessibilityManager accessibilityManager,
                                                      TouchExplorationListener listener) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if (listener == null) return false;
            // A new wrapper is created on every call, so the same listener added twice gives two
            // equal wrappers.
            result = accessibilityManager.addTouchExplorationStateChangeListener(
                    new TouchExplorationListenerWrapper(listener));
        }
        return result;
    }

    public static boolean removeTouchExplorationListener(
            AccessibilityManager accessibilityManager,
            TouchExplorationListener listener) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (listener == null) return false;
            // This new wrapper matches the registered one only through equals and hashCode below,
            // which compare the wrapped listeners.
            result = accessibilityManager.removeTouchExplorationStateChangeListener(
                    new TouchExplorationListenerWrapper(listener));
        }
        return result;
    }


    private static class TouchExplorationListenerWrapper
            implements AccessibilityManager.TouchExplorationStateChangeListener {

        final TouchExplorationListener delegate;

        TouchExplorationListenerWrapper(TouchExplorationListener delegate) {
            this.delegate = delegate;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Exact class comparison, so only another wrapper of this class can be equal.
            if (o == null || getClass() != o.getClass()) return false;

            TouchExplorationListenerWrapper that = (TouchExplorationListenerWrapper) o;

            // Two wrappers around the same listener object are equal, which lets removal find the
            // one added earlier.
            return delegate.equals(that.delegate);
        }

        @Override
        public int hashCode() {
            return delegate.hashCode();
        }

        @Override
        public void onTouchExplorationStateChanged(boolean enabled) {
            delegate.onTouchExplorationStateChanged(enabled);
        }
    }
}
