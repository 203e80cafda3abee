/*
 * Checks the first-time fund password path. Settings' fund-password row must start
 * ChangeFundActivity with isFirst true. Saving a password there must finish the screen, store only
 * its hash on the server account and set the local user's fund password to "1".
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.helper.HashUtil;
import app.storage.UserManager;
import support.ServerRule;
import support.SignedIn;

/** Set the fund password for the first time from Settings, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangeFundActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aFirstFundPasswordIsStoredAsItsHash() {
        SignedIn.user(stand, "ivan", 0);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_money_pwd).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // getBooleanExtra defaults to false here, so the assertion passes only if Settings put
        // isFirst true explicitly.
        assertTrue(next.getBooleanExtra("isFirst", false));

        ChangeFundActivity screen = Robolectric.buildActivity(ChangeFundActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.et_new)).setText("246810");
        screen.findViewById(R.id.tv_text).performClick();
        ServerRule.waitFor(screen::isFinishing);

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The server holds HashUtil.hash of the typed value, not the digits themselves.
        assertEquals(HashUtil.hash("246810"), stand.server.state.account("ivan").fundPassword);
        // Locally the user keeps only the flag "1", not the password.
        assertEquals("1", UserManager.getInstance().getUser().getFundPassword());
    }
}
