/*
 * Replaces a forgotten fund password. The test seeds the account with a bound phone and a hashed
 * fund password, on the server and on the local user alike. It opens ChangeFundActivity in
 * non-first mode and follows its forgot link to ForgetFundPwdActivity. There it requests a code
 * for the bound phone and submits that code with a new password. Success must finish the screen
 * and leave only the new password's hash on the server.
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.helper.HashUtil;
import app.storage.UserManager;
import support.ServerRule;
import support.SignedIn;

/** A forgotten fund password is replaced with the SMS code sent to the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class ForgetFundPwdActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aNewFundPasswordIsSetWithTheCodeSentToTheBoundPhone() {
        User user = SignedIn.user(stand, "rosa", 0);
        // as after binding the phone (BindPhoneActivityTest) and setting a fund password
        stand.server.state.account("rosa").phoneNo = "13900139000";
        stand.server.state.account("rosa").fundPassword = HashUtil.hash("111111");
        user.setPhoneNo("13900139000");
        user.setFundPassword("1");
        // The local copy is saved too, so the app and the server agree on the phone and on a fund
        // password being set.
        UserManager.getInstance().saveUser(user);

        // isFirst false opens the change mode, the one that offers the forgot link.
        ChangeFundActivity change = Robolectric.buildActivity(ChangeFundActivity.class, new Intent().putExtra("isFirst", false)).setup().get();
        change.findViewById(R.id.tv_forgot).performClick();
        ForgetFundPwdActivity screen = Robolectric.buildActivity(ForgetFundPwdActivity.class, shadowOf(change).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.tv_next).performClick();
        ShadowLooper.idleMainLooper();
        // Next with no code is refused before any request is made.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_get_code).performClick();
        // Waits both for the code recorded for the bound phone and for the get-code button to turn
        // off, so the request has completed before the code is typed.
        ServerRule.waitFor(() -> stand.server.state.smsCode("13900139000") != null && !screen.findViewById(R.id.tv_get_code).isEnabled());
        ((EditText) screen.findViewById(R.id.et_code)).setText(stand.server.state.smsCode("13900139000"));
        ((EditText) screen.findViewById(R.id.et_new)).setText("135790");
        screen.findViewById(R.id.tv_next).performClick();
        ServerRule.waitFor(screen::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The hash of 111111 has been replaced by the hash of 135790.
        assertEquals(HashUtil.hash("135790"), stand.server.state.account("rosa").fundPassword);
    }
}
