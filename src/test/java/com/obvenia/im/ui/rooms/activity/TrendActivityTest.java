/*
 * Builds the trend screen directly, with the extras the room's trend button would pass, after
 * drawing two terms for a racing room on the server. It checks that the first two rows show the
 * newer draw above the older one. Only the first and fifth numbers of each row are compared.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** A room's trend button lists the room's drawn terms, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TrendActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    private static String row(ListView list, int at) {
        View row = list.getChildAt(at);
        // Returns the first and fifth number columns joined by a comma, the same form the test
        // builds from a draw's result.
        return ((TextView) row.findViewById(R.id.tv_pk10_item_num_1)).getText() + "," + ((TextView) row.findViewById(R.id.tv_pk10_item_num_5)).getText();
    }

    @Test
    public void theRoomTrendListsTheDraws() {
        Rooms.Room room = stand.server.state.rooms.addRoom("04", "赛车初级房");
        // Results are comma-separated. Indices 0 and 4 are the values compared with the row's
        // first and fifth columns.
        String[] first = String.valueOf(stand.server.state.drawTerm(room.roomId).get("result")).split(",");
        String[] last = String.valueOf(stand.server.state.drawTerm(room.roomId).get("result")).split(",");
        SignedIn.user(stand, "toby", 10);

        // The extras of the room's trend button (DragonRoomActivity.onViewClicked).
        Intent fromRoom = new Intent().putExtra("gameType", "04").putExtra("issue", "00000003")
                .putExtra("gameTypeName", room.roomName).putExtra("timeLeft", 60000L);
        // Built directly rather than through a room screen, so only the extras above reach it.
        TrendActivity trend = Robolectric.buildActivity(TrendActivity.class, fromRoom).setup().get();
        ListView list = trend.findViewById(R.id.lv_trend);
        // Relaid out on every pass, since the rows arrive only after the server answers.
        ServerRule.waitFor(() -> {
            View screen = trend.getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 2;
        });
        assertEquals(last[0] + "," + last[4], row(list, 0));
        // The older draw must be the second row.
        assertEquals(first[0] + "," + first[4], row(list, 1));
    }
}
