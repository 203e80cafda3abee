/*
 * Concrete lifecycle callback that adds nothing and inherits the no-op dialog cancel handling.
 */
package app.api3;

import com.google.android.gms.common.api.internal.LifecycleFragment;

public class LifecycleFragmentCallback extends CancelableLifecycleCallback {
    protected LifecycleFragmentCallback(LifecycleFragment fragment) {
        super(fragment);
    }
}
