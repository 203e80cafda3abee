/*
 * Checks that the Mine tab shows the balance the test server holds for the signed-in user. It
 * seeds that balance, builds the main activity and finds the MineFragment among its fragments. It
 * then polls until the balance text reaches its formatted value.
 */
package com.obvenia.im.ui.main.fragment;

import com.obvenia.im.ui.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.Fragment;

import support.ServerRule;
import support.SignedIn;

/** The Mine tab shows the balance the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void theMineTabShowsTheBalance() {
        // The seeded 1250.5 should appear as "1,250.50", with a thousands comma and two decimals.
        SignedIn.user(stand, "lena", 1250.5);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        // The result goes into a second local because the lambda below may only capture an
        // effectively final variable, and mine is reassigned in the loop.
        MineFragment tab = mine;
        ServerRule.waitFor(() -> "1,250.50".equals(tab.tv_balance.getText().toString()));
    }
}
