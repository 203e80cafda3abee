/*
 * Reads battery state from the sticky ACTION_BATTERY_CHANGED broadcast, obtained by registering a
 * null receiver. getChargingState packs charging and screen-on into a bit mask, or returns -1 when
 * the context, its application context or the PowerManager is missing. getBatteryLevel returns a
 * fraction cached in static fields for one minute, and it is synchronized so concurrent callers
 * read and update that cache one at a time.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import com.google.android.gms.common.util.PlatformVersion;

final public class BatteryUtils {
    private static long lastLevelTime;
    /**
     * NaN marks that no level has been read yet, which forces the first call to query the
     * broadcast.
     */
    private static float cachedLevel = Float.NaN;
    private static final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static int getChargingState(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return -1;
        }

        Intent batteryIntent = context.getApplicationContext()
                .registerReceiver(null, batteryFilter);
        int plugged = (batteryIntent == null) ? 0 : batteryIntent.getIntExtra(
                BatteryManager.EXTRA_PLUGGED,
                0
        );
        // Any of the AC, USB or wireless plugged bits counts as charging; with no sticky intent,
        // plugged stays 0 and charging is false.
        boolean charging = (plugged & (
                BatteryManager.BATTERY_PLUGGED_AC |
                        BatteryManager.BATTERY_PLUGGED_USB |
                        BatteryManager.BATTERY_PLUGGED_WIRELESS
        )) != 0;

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn;
        if (powerManager == null) {
            return -1;
        }
        // isInteractive is used on KitKat Watch and later, isScreenOn on earlier releases.
        screenOn = PlatformVersion.isAtLeastKitKatWatch() ?
                powerManager.isInteractive() :
                powerManager.isScreenOn();

        // Bit 0 means charging and bit 1 means screen on. For example, plugged in with the screen
        // off gives 1, plugged in with the screen on gives 3, and unplugged with the screen on
        // gives 2.
        return (charging ? 1 : 0) | (screenOn ? 2 : 0);
    }

    public synchronized static float getBatteryLevel(Context context) {
        // A cached level younger than 60000 ms is returned without touching the broadcast.
        if (SystemClock.elapsedRealtime() - lastLevelTime < 60000 && !Float.isNaN(cachedLevel)) {
            return cachedLevel;
        }

        Intent intent = context.getApplicationContext().registerReceiver(null, batteryFilter);
        if (intent != null) {
            // Level divided by scale gives a fraction, for example 57 of 100 gives 0.57; when no
            // intent is found, the previous cached value stays.
            cachedLevel = intent.getIntExtra(
                    BatteryManager.EXTRA_LEVEL,
                    -1
            ) / (float) intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
        lastLevelTime = SystemClock.elapsedRealtime();
        return cachedLevel;
    }
}
