/*
 * Registers and logs in through LoginActivity's own handler methods, each called directly with a
 * null view. open waits for the app's web socket before any test acts, and type fills the name and
 * password fields. nextScreen waits for the activity the login screen starts and returns its class
 * name. One test reaches MainActivity after registering. The others check that a password failing
 * the strength rule, a wrong password and a non-numeric invitation code are refused.
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.ui.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.storage.UserManager;
import support.ServerRule;

/** Register an account and log in from the login screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    private LoginActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits until WebSocketManager.wsClosed is false, so no test acts before the socket is up.
        ServerRule.waitFor(() -> !app.socket.WebSocketManager.wsClosed);
        return login;
    }

    private static void type(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_phone_login)).setText(name);
        ((EditText) login.findViewById(R.id.et_pwd_login)).setText(password);
    }

    private static String nextScreen(LoginActivity login) {
        Intent[] next = new Intent[1];
        // Polls the shadow for a started activity and keeps it in the array so its class can be
        // read after the wait.
        ServerRule.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void anAccountRegisteredHereReachesMain() {
        LoginActivity login = open();
        // Switches the screen to registration before the fields are filled.
        login.toAccRegist(null);
        type(login, "carol", "Secret12");
        login.attemptAccRegist(null);

        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals("carol", UserManager.getInstance().getUser().getUserName());
    }

    @Test
    public void weakPasswordsAndWrongPasswordsAreRefused() {
        LoginActivity login = open();
        login.toAccRegist(null);
        // secret has no digit and no capital letter, while Secret12 below passes the same check.
        type(login, "dave", "secret");
        login.attemptAccRegist(null);
        assertEquals("密码需满足6-16位（包含数字和大小写字母）", ShadowToast.getTextOfLatestToast());

        type(login, "dave", "Secret12");
        login.attemptAccRegist(null);
        // Waits for the next screen so the account exists before the wrong-password login.
        nextScreen(login);

        // A fresh login screen, left in login mode, for the same account.
        LoginActivity again = open();
        type(again, "dave", "Wrong123");
        again.attemptLogin(null);
        ServerRule.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNonNumericInvitationCodeIsRefused() {
        LoginActivity login = open();
        login.toAccRegist(null);
        type(login, "erin", "Secret12");
        ((EditText) login.findViewById(R.id.et_invitation_code)).setText("abc");
        login.attemptAccRegist(null);
        // abc is refused on the screen, so idling the looper is enough to show the toast.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast());
    }
}
