/*
 * The app is started the way the launcher starts it, and the tests follow the intents each screen
 * starts, polling with ServerRule.waitFor because every step is asynchronous. storedLogin
 * registers an account through the app's own model and saves the user, so WelcomeActivity later
 * takes the signed-in path. On an open MainActivity, status pushes broadcast by the server drive
 * the maintenance and forced-update flows. Native graphics mode is what lets the login screen be
 * drawn into a real bitmap and written out as a PNG.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obvenia.im.app.App;
import com.obvenia.im.ui.account.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import support.ServerRule;

/**
 * The app as Android starts it: the manifest's App, then the launcher WelcomeActivity, against the
 * server stand-in. A fresh install comes to rest on Login; its screen is written to
 * target/start-screen.png (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Before
    public void grantPermissions() {
        // Granted up front, so no permission request breaks into the start flow.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void aFreshInstallComesToLogin() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first intent the welcome screen starts
        // once one appears.
        ServerRule.waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        ShadowLooper.idleMainLooper();
        View screen = login.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, which a decor view reports before layout,
        // so each side is clamped to at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; the target folder must already
        // exist, or opening the stream throws.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Came to rest on " + login.getClass().getName() + "; screen: " + out.getAbsolutePath());
    }

    /** Registers an account on the stand-in and keeps its login, as a previous run of the app would. */
    private void storedLogin() {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("userName", "erin");
        params.put("password", "Secret12");
        String[] reply = new String[1];
        // The manager is touched first, and the test waits for its static wsClosed flag to clear.
        // The register call is made only once the socket reports open.
        app.socket.WebSocketManager.getInstance();
        ServerRule.waitFor(() -> !app.socket.WebSocketManager.wsClosed);
        App.getAppComponent().getModel().registerByAccount(params).subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        // The TypeToken keeps the generic User type, so getBody() returns a User rather than a raw
        // map.
        com.obvenia.im.model.web.support.HttpResponse<com.obvenia.im.model.bean.User> response = app.helper.JsonUtils.getGson().fromJson(reply[0],
                new com.google.gson.reflect.TypeToken<com.obvenia.im.model.web.support.HttpResponse<com.obvenia.im.model.bean.User>>() {}.getType());
        app.storage.UserManager.getInstance().saveUser(response.getBody());
    }

    private static String nextScreen(Activity from) {
        Intent[] next = new Intent[1];
        // Returns the first activity started from the screen, whatever it is; nothing waits for a
        // particular target.
        ServerRule.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /** The screens started from an activity until one is the given screen (null when none came in time). */
    private static String nextScreen(Activity from, Class<?> screen) {
        String[] found = new String[1];
        ServerRule.waitFor(() -> {
            Intent next;
            // Each poll drains every queued intent; intents before the target are taken and
            // skipped.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                found[0] = next.getComponent().getClassName();
                if (found[0].equals(screen.getName())) return true;
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void aStoredLoginGoesStraightToMainWithFourTabs() {
        storedLogin();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(welcome));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The signed-in main screen's pager must hold four pages.
        assertEquals(4, main.viewPager.getAdapter().getCount());
    }

    @Test
    public void aMaintenancePushOpensTheMaintenanceScreen() {
        storedLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.google.gson.JsonObject home = new com.google.gson.JsonObject();
        home.addProperty("url_kf", stand.server.httpUrl() + "/kf");
        // 440 is broadcast with a message and a home object whose url_kf points at the server's
        // /kf path.
        stand.server.broadcastStatus(440, "系统维护中", home);
        // A new account's first Main also opens the hall's VIP guide page; the maintenance screen comes over it.
        assertEquals(MaintenanceActivity.class.getName(), nextScreen(main, MaintenanceActivity.class));
    }

    @Test
    public void aForcedUpdateDownloadsTheNewVersionWithItsProgress() throws Exception {
        // 64 KiB of zero bytes is published as the update; the download below is checked against
        // this length.
        byte[] release = new byte[64 * 1024];
        stand.server.publishUpdate(release);
        storedLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        stand.server.broadcastStatus(305, "请更新到最新版本", new com.google.gson.JsonObject());
        ServerRule.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView message = ask.findViewById(android.R.id.message);
        assertEquals("请更新到最新版本", message.getText().toString());

        // Accepting the dialog starts the download into update.apk under the app's external files
        // directory.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(main.getExternalFilesDir(null), "update.apk");
        // Done means the file holds all 65536 bytes and the latest dialog, the download progress
        // one, is no longer showing.
        ServerRule.waitFor(() -> apk.length() == release.length && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.widget.ProgressBar progress = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.obvenia.im.R.id.pb_download);
        assertEquals(release.length, progress.getMax());
        // The progress bar's maximum and its final position both equal the file length, so
        // progress is counted in bytes.
        assertEquals(release.length, progress.getProgress());
    }
}
