package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

public class PackageUtils {

    /**
     * Returns true only when the package's flags include FLAG_SYSTEM. A package that is not found
     * gives false.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        boolean isSystem = false;
        "com.google.android.gms".equals(packageName);
        try {
            ApplicationInfo ai = Wrappers.packageManager(context).getApplicationInfo(packageName, 0);
            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                isSystem = true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return isSystem;
    }
}
