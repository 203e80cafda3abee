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
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer().start();
        AppConfig.wsUrl = server.wsUrl();
        AppConfig.httpUrl = server.httpUrl();
        AppConfig.fileUrl = server.fileUrl();
        WebSocketManager.reset();
    }

    @Override
    protected void after() {
        WebSocketManager.reset();
        try {
            server.stop();
        } catch (Exception ignored) {
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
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
