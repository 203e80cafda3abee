/*
 * A JUnit rule that gives each test a new local server and a new app state. before starts the
 * server, points AppConfig's three URLs at it, resets the socket manager and clears the static
 * fields that would otherwise carry the previous test's state. after resets the socket and stops
 * the server. waitFor is the polling loop the tests use to let the main looper and the server's
 * answers catch up.
 */
package support;

import static org.junit.Assert.assertTrue;

import com.obvenia.im.app.AppConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.socket.WebSocketManager;
import server.StandInServer;

/** Starts the server stand-in on a free loopback port and points the app's settings at it. */
public class ServerRule extends ExternalResource {
    /**
     * Set in before, so it is null while the test instance is being constructed.
     */
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer().start();
        AppConfig.wsUrl = server.wsUrl();
        AppConfig.httpUrl = server.httpUrl();
        AppConfig.fileUrl = server.fileUrl();
        // Reset after the URLs change, so a socket opened later in the test uses this test's
        // server.
        WebSocketManager.reset();
        newProcess();
    }

    /**
     * Each test is a new start of the app, but Robolectric keeps static fields between tests: the
     * process-wide singletons would still hold the previous test's Application and login, its
     * screens (which never got onDestroy) and their event subscriptions.
     */
    private static void newProcess() throws ReflectiveOperationException {
        for (String name : new String[]{"instance", "prefs"}) {
            // Reflection on named statics: if one of these fields is renamed, getDeclaredField
            // throws and every test fails in before.
            staticField(app.storage.UserManager.class, name).set(null, null);
        }
        staticField(app.helper.EventBus.class, "instance").set(null, null);
        staticField(app.misc.Throttle.class, "lastCallTime").setLong(null, 0); // the clock restarts each test
        java.lang.reflect.Field activities = app.activity.ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((java.util.List<?>) activities.get(app.activity.ActivityStack.getInstance())).clear();
        com.obvenia.im.app.App.maintenanceShown = false;
        com.obvenia.im.app.App.inMaintenance = false;
        com.obvenia.im.app.App.seenRedPacketIds = null; // red-packet ids seen (the stand-in's ids restart each test)
        // Each test's app has new data folders, so the Realm store starts empty (user ids restart too).
        ((java.util.Map<?, ?>) staticField(io.realm.Realm.class, "STORES").get(null)).clear();
    }

    private static java.lang.reflect.Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Override
    protected void after() {
        // The socket is reset before the server stops. Any failure in stop is swallowed so that it
        // cannot replace the test's own result.
        WebSocketManager.reset();
        try {
            server.stop();
        } catch (Exception ignored) {
        }
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitFor(BooleanSupplier done) {
        // The 30000 ms deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 30000;
        boolean ok;
        // The condition is tested before each pass, so a condition that already holds returns
        // without running the looper. The last value tested decides the assertion.
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            // Runs the main looper's pending tasks, then sleeps 10 ms so other threads get time to
            // answer.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("no answer in time", ok);
    }
}
