/*
 * Toasts always use the App instance, so no activity is held. A handler bound to the main looper
 * carries calls made on other threads.
 */
package app.misc;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obvenia.im.app.App;

/**
 * Shows toasts on the application context. Calls from a background thread are posted to the main
 * thread, where a toast must be shown.
 */
public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        // A background thread without a looper gives null here, and its call is posted too.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getInstance(), message, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), message, duration).show();
                }
            });
        }
    }
}
