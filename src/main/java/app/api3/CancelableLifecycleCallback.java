/*
 * Lifecycle callback that also listens for dialog cancellation; a cancel does nothing unless a
 * subclass overrides onCancel to react.
 */
package app.api3;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

public abstract class CancelableLifecycleCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
    protected CancelableLifecycleCallback(LifecycleFragment fragment) {
        super(fragment);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
