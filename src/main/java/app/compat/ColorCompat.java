/*
 * Thin static wrappers over ContextCompat for reading colour resources and checking permissions.
 */
package app.compat;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour and permission lookups that work on every supported API level.
 */
public class ColorCompat {

    public static int getColor(Context context, int colorRes) {
        // Resolves the colour resource to a packed ARGB int.
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * @return PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED
     */
    public static int checkSelfPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }
}
