/*
 * Opens EditNickActivity from Settings' nick row. The tests check that the screen starts filled
 * with the current nick, and that saving a new nick finishes the screen and updates both the
 * server account and the stored user. They also check that a blank nick is refused on the screen.
 * open and save are shared by both tests. A new account's nick equals its user name, as each
 * test's first assertion relies on.
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.storage.UserManager;
import support.ServerRule;
import support.SignedIn;

/** Edit the nick from Settings, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditNickActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    private EditNickActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_nick).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(EditNickActivity.class, next).setup().get();
    }

    private static void save(EditNickActivity screen, String nick) {
        ((EditText) screen.findViewById(R.id.editText2)).setText(nick);
        screen.findViewById(R.id.tv_text).performClick();
    }

    @Test
    public void aNewNickIsSaved() {
        SignedIn.user(stand, "judy", 0);
        EditNickActivity screen = open();
        // The field starts filled with the current nick, here the user name the account was
        // created with.
        assertEquals("judy", ((EditText) screen.findViewById(R.id.editText2)).getText().toString());
        save(screen, "Judy J");
        ServerRule.waitFor(screen::isFinishing);

        assertEquals("Judy J", stand.server.state.account("judy").nickName);
        assertEquals("Judy J", UserManager.getInstance().getUser().getNickName());
    }

    @Test
    public void anEmptyNickIsRefused() {
        SignedIn.user(stand, "karl", 0);
        EditNickActivity screen = open();
        // A nick of only spaces is treated as empty and refused.
        save(screen, "  ");
        // The refusal happens on the screen, so running pending main-looper work is enough for the
        // toast to show.
        ShadowLooper.idleMainLooper();

        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The server still holds the original nick.
        assertEquals("karl", stand.server.state.account("karl").nickName);
    }
}
