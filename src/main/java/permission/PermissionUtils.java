/*
 * These are thin wrappers over the AndroidX compat calls: hasPermission compares the current grant
 * state with PERMISSION_GRANTED. requestPermission starts the system dialog without waiting for
 * the answer.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: the check and the system request (the result comes back to the activity's
 * onRequestPermissionsResult with requestCode).
 */
public class PermissionUtils {

    public static boolean hasPermission(Activity activity, String permission) {
        // A denied permission reads as PERMISSION_DENIED, so this returns false for it.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
