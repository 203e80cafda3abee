/*
 * Changes the login password through the UI and then judges the result by logging in through the
 * app's model. open follows Settings to ChangePasswordActivity, save fills both fields and
 * submits, and login returns the status of a fresh login reply. A successful change must finish
 * the screen and switch which password is accepted. A wrong old password must keep the screen open
 * and leave the old password working. Both tests rely on SignedIn.user creating the account with
 * the password Secret12, as the logins show.
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.web.support.HttpResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.helper.JsonUtils;
import support.ServerRule;
import support.SignedIn;

/** Change the login password from Settings, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** Settings' login-password row opens the screen. */
    private ChangePasswordActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_acc_pwd).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
    }

    private static void save(Activity screen, String oldPassword, String newPassword) {
        ((EditText) screen.findViewById(R.id.et_old)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.et_new)).setText(newPassword);
        screen.findViewById(R.id.tv_text).performClick();
    }

    private static int login(String account, String password) {
        String[] reply = new String[1];
        // The reply arrives through an observable, so it is captured in a one-element array that
        // the lambda can write and waitFor can poll.
        App.getAppComponent().getModel().login(account, password, "", "2", "test").subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        // Only the status field is read: the tests expect 200 when the login is accepted and 500
        // when it is refused.
        return JsonUtils.getGson().fromJson(reply[0], HttpResponse.class).getStatus();
    }

    @Test
    public void theNewPasswordLogsIn() {
        SignedIn.user(stand, "grace", 0);
        ChangePasswordActivity screen = open();
        save(screen, "Secret12", "Fresh345");
        ServerRule.waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the change, the new password must get 200 and the old one must get 500.
        assertEquals(200, login("grace", "Fresh345"));
        assertEquals(500, login("grace", "Secret12"));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        SignedIn.user(stand, "heidi", 0);
        ChangePasswordActivity screen = open();
        save(screen, "Wrong123", "Fresh345");
        ServerRule.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change leaves the screen open for another try.
        assertFalse(screen.isFinishing());
        assertEquals(200, login("heidi", "Secret12"));
    }
}
