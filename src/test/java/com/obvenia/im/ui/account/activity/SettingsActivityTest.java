/*
 * Drives the settings screen the way a signed-in user reaches it: openFromMine builds
 * MainActivity, clicks the Mine tab's settings row and builds SettingsActivity from the recorded
 * intent. The tests cover the fund-password label, clearing the cache and logging out, and picking
 * a preset avatar that lands on both the server account and the local user. They also cover
 * uploading a cropped picture after a confirmed recharge, cropping a 300 by 200 picture to a
 * square through UCrop under native graphics, and setting a real name that is refused when empty.
 * Each test seeds the test server's state directly and reads it back to confirm the effect.
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.main.fragment.MineFragment;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import androidx.fragment.app.Fragment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import app.socket.WebSocketManager;
import app.storage.UserManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import support.ServerRule;
import support.SignedIn;

/**
 * Settings, opened from the Mine tab: fund-password state, cache, logout; a preset avatar (its
 * picture served); at the level that opens them, an own picture, cropped and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    private SettingsActivity openFromMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = null;
        // Keeps the last MineFragment found; if there is none, mine stays null and the click on
        // the next line throws a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        mine.getView().findViewById(R.id.ll_settings).performClick();
        // The recorded intent is checked before use, then passed whole to buildActivity, so
        // SettingsActivity gets exactly the extras Mine put in.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    @Test
    public void settingsShowTheFundPasswordStateClearTheCacheAndLogOut() {
        SignedIn.user(stand, "lena", 0);
        // set on the server after login: only /fund/password/check can tell the screen
        stand.server.state.account("lena").fundPassword = "hashed";
        SettingsActivity settings = openFromMine();
        TextView fund = settings.findViewById(R.id.tv_money_pwd);
        // The label changes only once the asynchronous check reply arrives, so it is polled rather
        // than read once.
        ServerRule.waitFor(() -> "修改".equals(fund.getText().toString()));

        settings.findViewById(R.id.rl_cache).performClick();
        ServerRule.waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, the cache size label reads "0B".
        assertEquals("0B", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());

        settings.findViewById(R.id.rl_logout).performClick();
        // Logout first asks for confirmation in a dialog; clicking its confirm button carries it
        // out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // A user id of -1 means the locally stored user was reset on logout.
        assertEquals(-1, (int) UserManager.getInstance().getUser().getUserId());
        // The socket closes asynchronously, so its static flag is polled.
        ServerRule.waitFor(() -> WebSocketManager.wsClosed);
    }

    @Test
    public void aPresetAvatarChosenBecomesTheUsersAvatar() throws Exception {
        SignedIn.user(stand, "otto", 0);
        SettingsActivity settings = openFromMine();
        settings.findViewById(R.id.rl_avatar).performClick();
        AvatarActivity avatars = Robolectric.buildActivity(AvatarActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView groups = avatars.findViewById(R.id.lv_avatars);
        // More than two avatar groups must be loaded before the first group's grid is read.
        ServerRule.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 2);

        GridView level0 = groups.getAdapter().getView(0, null, groups).findViewById(R.id.nsv_avatars);
        // Position 1 of level 0's grid is the avatar expected below as /f/avatar-2.png.
        level0.performItemClick(null, 1, 1);
        avatars.findViewById(R.id.tv_text).performClick();
        // The avatar screen finishes only after the server accepts the choice, so both stores can
        // be checked right after.
        ServerRule.waitFor(avatars::isFinishing);

        String chosen = stand.server.fileUrl() + "/f/avatar-2.png";
        assertEquals(chosen, stand.server.state.account("otto").avatar);
        assertEquals(chosen, UserManager.getInstance().getUser().getAvatar());
        // A plain OkHttp client fetches the URL outside the app; ImageIO.read returns null for
        // bytes it cannot read as an image, so the non-null check proves a real picture is served.
        try (okhttp3.Response image = new OkHttpClient().newCall(new Request.Builder().url(chosen).build()).execute()) {
            assertNotNull(ImageIO.read(image.body().byteStream()));
        }
    }

    @Test
    public void aRechargedAccountUploadsItsOwnCroppedPictureAsItsAvatar() throws Exception {
        SignedIn.user(stand, "uma", 0);
        String[] reply = new String[1];
        // A bank application for 10000 is made through the app's model, and its tradeNo is then
        // confirmed on the server, which gives uma the recharge that the own-picture option needs.
        App.getAppComponent().getModel().submitPayApply("bank", "1", "10000", "", null, 0).subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        stand.server.state.agents.confirmRecharge(JsonParser.parseString(reply[0]).getAsJsonObject()
                .getAsJsonObject("body").get("tradeNo").getAsString());
        AvatarActivity avatars = Robolectric.buildActivity(AvatarActivity.class).setup().get();
        // galleryButton is set asynchronously, so it is awaited before it is clicked.
        ServerRule.waitFor(() -> avatars.galleryButton != null);
        avatars.galleryButton.performClick();
        Intent pick = shadowOf(avatars).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answering the gallery pick with a content URI makes the avatar screen start the crop
        // screen next.
        shadowOf(avatars).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));

        // the crop screen writes the square picture where it was asked to and answers with it
        Intent crop = shadowOf(avatars).getNextStartedActivity();
        // UCrop.getOutput reads the destination the app asked for from the crop intent. The test
        // writes that file itself instead of running the crop screen, creating the parent
        // directories first.
        File cropped = new File(UCrop.getOutput(crop).getPath());
        cropped.getParentFile().mkdirs();
        // The bytes are not an image; the upload is compared byte for byte below, so it must
        // arrive unchanged.
        byte[] bytes = "a square picture".getBytes();
        Files.write(cropped.toPath(), bytes);
        // The crop intent is sent back as the result data because it already carries the output
        // URI that UCrop.getOutput reads.
        shadowOf(avatars).receiveResult(crop, Activity.RESULT_OK, crop);
        avatars.findViewById(R.id.tv_text).performClick();
        ServerRule.waitFor(avatars::isFinishing);

        String uploaded = stand.server.state.account("uma").avatar;
        try (okhttp3.Response image = new OkHttpClient().newCall(new Request.Builder().url(uploaded).build()).execute()) {
            assertArrayEquals(bytes, image.body().bytes());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureIsCroppedSquareForTheAvatar() throws Exception {
        SignedIn.user(stand, "pia", 0);
        AvatarActivity avatars = Robolectric.buildActivity(AvatarActivity.class).setup().get();
        File picture = new File(avatars.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        avatars.startCrop(Uri.fromFile(picture)); // as the gallery's answer does
        // getNextStartedActivityForResult hands over the crop request, and UCropActivity then runs
        // on it and sets its own result.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, shadowOf(avatars).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap square;
        try (FileInputStream in = new FileInputStream(UCrop.getOutput(shadowOf(crop).getResultIntent()).getPath())) {
            square = BitmapFactory.decodeStream(in);
        }
        // The square takes the shorter side of the 300 by 200 picture, so both sides are 200.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
    }

    @Test
    public void aRealNameIsRefusedEmptyThenStoredAndShownInSettings() {
        SignedIn.user(stand, "ruth", 0);
        SettingsActivity settings = openFromMine();
        TextView shown = settings.findViewById(R.id.tv_name);
        assertEquals("未设置", shown.getText().toString());
        settings.findViewById(R.id.rl_name).performClick();
        SetRealNameActivity name = Robolectric.buildActivity(SetRealNameActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        // Saving with an empty field only shows a toast.
        name.findViewById(R.id.tv_text).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) name.findViewById(R.id.et_name)).setText(" 张三 ");
        name.findViewById(R.id.tv_text).performClick();
        ServerRule.waitFor(name::isFinishing);
        assertEquals("张三", stand.server.state.account("ruth").realName);

        // Hands the name screen's result intent back to settings with result code 1, as if it
        // returned; the label then updates from that intent.
        shadowOf(settings).receiveResult(new Intent(settings, SetRealNameActivity.class), 1, shadowOf(name).getResultIntent());
        assertEquals("张三", shown.getText().toString());
    }
}
