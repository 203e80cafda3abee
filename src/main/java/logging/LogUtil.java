/*
 * Static warning helpers that check the logger's WARN threshold before formatting and printing
 * through the AndroidLogger singleton.
 */
package logging;

import android.util.Log;

public class LogUtil {

    private static Logger logger = AndroidLogger.getInstance();


    private static String format(String message, Object... args) {
        return String.format(null, message, args);
    }

    private static String getSimpleTag(Class<?> clazz) {
        // warnFor tags messages with the simple class name, so LogUtil.class yields "LogUtil",
        // which AndroidLogger prints as "unknown:LogUtil".
        return clazz.getSimpleName();
    }

    public static void warnFor(Class<?> clazz, String message, Object... args) {
        if (logger.isLoggable(Log.WARN)) {
            logger.println(getSimpleTag(clazz), format(message, args));
        }
    }

    public static void warn(String tag, String message, Object... args) {
        if (logger.isLoggable(Log.WARN)) {
            logger.println(tag, format(message, args));
        }

    }


}
