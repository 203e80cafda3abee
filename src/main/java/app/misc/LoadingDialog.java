/*
 * Keeps one static ProgressDialog. show reuses it for the same context; otherwise it dismisses the
 * old one and builds a new, non-cancellable one. dismiss always clears the reference.
 */
package app.misc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal loading indicator for the whole app. Showing it again replaces the message of the
 * dialog already on screen; dismissing it when none is shown does nothing.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        if (dialog != null && dialog.isShowing()) {
            // Compares by identity: the same activity only gets a new message, while another
            // context gets its own dialog on its own window.
            if (dialog.getContext() == context) {
                dialog.setMessage(message);
                return;
            }
            dismiss();
        }
        // A finishing activity has no window to attach the dialog to.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The activity holding the dialog is already gone.
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            dialog = null;
        }
    }
}
