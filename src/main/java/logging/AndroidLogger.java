/*
 * Singleton Logger that writes to android.util.Log and prefixes each tag with its own tag field.
 */
package logging;

import android.util.Log;

public class AndroidLogger implements Logger {

    public static final AndroidLogger INSTANCE = new AndroidLogger();

    private String tag = "unknown";
    /**
     * With the WARN threshold, isLoggable is true only for WARN, ERROR and ASSERT, the levels
     * numerically at or above it.
     */
    private int level = Log.WARN;


    private AndroidLogger() {
    }

    public static AndroidLogger getInstance() {
        return INSTANCE;
    }


    private String prefixTag(String tag) {
        // With the default field, tag "Net" becomes "unknown:Net".
        return (this.tag != null) ? (this.tag + ":" + tag) : tag;
    }


    private void printLog(int level, String tag, String msg) {
        Log.println(level, prefixTag(tag), msg);
    }

    @Override
    public void println(String tag, String message) {
        printLog(Log.WARN, tag, message);
    }

    @Override
    public boolean isLoggable(int logLevel) {
        return level <= logLevel;
    }
}
