/*
 * Checks that tapping a published TCG game tile in MainActivity's game hall has the server launch
 * a session and opens H5GameActivity at the returned URL. The hall is a RecyclerView whose adapter
 * position 2 holds the game grid; the window is measured and laid out so that holder exists.
 * Started activities are drained until the H5 one appears, then its URL, the server's session
 * record and the WebView's loaded URL are checked against one another.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.ServerRule;
import support.SignedIn;

/** H5 games: a TCG game tile in the hall asks the server to launch it and plays the answered address. */
@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aGameTileOpensTheLaunchedGameAddress() {
        // The game is published before sign-in so the hall's list includes it.
        stand.server.state.tcgGames.publish("1", "fishing", "捕鱼");
        SignedIn.user(stand, "gina", 100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView games = main.findViewById(R.id.rv_games);
        // More than two items means position 2, where the game grid sits, is in the adapter.
        ServerRule.waitFor(() -> games.getAdapter() != null && games.getAdapter().getItemCount() > 2);
        View screen = main.getWindow().getDecorView();
        // A measure and layout at 1080×1920 make the RecyclerView create holders; before layout
        // findViewHolderForAdapterPosition finds none.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        ViewGroup tiles = games.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.gv_games);
        ((ViewGroup) tiles.getChildAt(0)).getChildAt(0).performClick();

        Intent[] game = new Intent[1];
        ServerRule.waitFor(() -> {
            // Other activities may start before the game one; they are skipped until an
            // H5GameActivity intent appears.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && H5GameActivity.class.getName().equals(next.getComponent().getClassName())) game[0] = next;
            return game[0] != null;
        });
        String url = game[0].getStringExtra("url");
        // The launch URL is the server's game path for "fishing" with a session parameter.
        assertTrue(url, url.startsWith(stand.server.httpUrl() + "/tcg/game/fishing?session="));
        // Everything after the '=' is the session key; the server's entry for it names the user
        // who launched it.
        assertEquals("gina", stand.server.state.tcgGames.sessions.get(url.substring(url.indexOf('=') + 1))[0]);

        H5GameActivity h5 = Robolectric.buildActivity(H5GameActivity.class, game[0]).setup().get();
        // The WebView sits two containers deep inside flWeb.
        WebView web = (WebView) ((ViewGroup) h5.flWeb.getChildAt(0)).getChildAt(0);
        // The page loads exactly the launch URL, unchanged.
        assertEquals("a launched game keeps its own address", url, shadowOf(web).getLastLoadedUrl());
    }
}
