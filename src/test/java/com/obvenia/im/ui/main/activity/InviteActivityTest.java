/*
 * Drives the invite screens against the ServerRule's server. Accounts are registered through the
 * app's own repository, so the server links each account to its inviter. InviteActivity and
 * InviteCodeActivity are then built with Robolectric and their views are read, with waits that
 * poll until the asynchronous loads fill them. Each test signs in lena first, so the screens load
 * her data. Native graphics mode makes the drawn QR bitmap hold real pixels for ZXing to decode.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.main.fragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import androidx.fragment.app.Fragment;

import app.helper.JsonUtils;
import support.ServerRule;
import support.SignedIn;

/** The invite figures of the accounts registered with the user's invite code, and the code with its QR. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteActivityTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own rule and server.
     */
    @Rule
    public final ServerRule stand = new ServerRule();

    /** Registers an account through the app's repository with an invite code. */
    private static User registerInvited(String name, int inviteCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", name);
        params.put("password", "Secret12");
        params.put("inviteCode", inviteCode);
        // A one-slot array lets the subscribe lambda hand back the raw reply, because a lambda
        // cannot assign a local variable; waitFor then polls until the slot is set.
        String[] reply = new String[1];
        App.getAppComponent().getModel().registerByAccount(params).subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        // The anonymous TypeToken keeps the generic User type, so the body is parsed as a User
        // rather than a plain map.
        HttpResponse<User> response = JsonUtils.getGson().fromJson(reply[0], new TypeToken<HttpResponse<User>>() {}.getType());
        return response.getBody();
    }

    @Test
    public void theInviteScreenListsTheInviteesAndTheRules() {
        User lena = SignedIn.user(stand, "lena", 0);
        // mia is invited by lena and noah by mia, which makes noah lena's second-level invitee.
        User mia = registerInvited("mia", lena.getUserId());
        registerInvited("noah", mia.getUserId());

        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ServerRule.waitFor(() -> invite.tvIntro.getText().length() > 0);
        // Nobody recharged yet: no income.
        assertEquals("0.00 0.00 0", invite.tvBetIncome.getText() + " " + invite.tvRechargeIncome.getText() + " " + invite.tvRedNum.getText());
        // Only mia, the direct invitee, gets a row in the rank list; noah, two levels down, adds
        // none.
        assertEquals(1, invite.llRank.getChildCount());
        assertEquals("mia", ((TextView) invite.llRank.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
        // The rules follow the stand-in's invite rates.
        assertEquals("好友充值，您得返利：1级好友1.0%，2级好友0.5%，3级好友0.2%", invite.tvIntro.getText().toString());
    }

    @Test
    public void theInviteCodeScreenShowsTheCodeAndItsQr() throws Exception {
        User lena = SignedIn.user(stand, "lena", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.waitFor(() -> App.getInstance().getToken() != null);
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        // The Mine tab's invite-code row starts InviteCodeActivity; the captured intent is used to
        // build that activity, so it gets the same extras.
        mine.getView().findViewById(R.id.ll_invite_code).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteCodeActivity.class.getName(), next.getComponent().getClassName());

        InviteCodeActivity code = Robolectric.buildActivity(InviteCodeActivity.class, next).setup().get();
        assertEquals(String.valueOf(lena.getUserId()), code.tvCode.getText().toString());
        Bitmap qr = ((BitmapDrawable) code.ivCode.getDrawable()).getBitmap();
        // The QR bitmap's ARGB pixels feed ZXing's luminance source; the decoded text must be the
        // server's register link with lena's user id as inviteCode.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(stand.server.httpUrl() + "/register?inviteCode=" + lena.getUserId(), text);
    }
}
