/*
 * Checks the trends screen and its history page against draws made on the test server. Two terms
 * are drawn in a racing room and one in a PC egg room, and then the trends activity starts. Row 0
 * must show the racing room's last term and its five numbers, and row 1 the egg room's balls.
 * Tapping row 0's history button yields an intent, and the detail activity built from it must list
 * both racing terms, newest first.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.DrawGames;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** The trends list shows each game's last draw; its history button lists the drawn terms. */
@RunWith(RobolectricTestRunner.class)
public class AllTrendsActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /**
     * Sets a 1080×1920 exact size on the window; RecyclerView and ListView only create child rows
     * once measured and laid out, so the polls below call this on every try.
     */
    private static void layout(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    /**
     * Joins the texts of the five number views with commas, e.g. "3,7,1,9,4", so the result
     * compares directly with a draw's comma-separated result.
     */
    private static String numbers(View row) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.tv_pk10_item_num_1, R.id.tv_pk10_item_num_2, R.id.tv_pk10_item_num_3, R.id.tv_pk10_item_num_4, R.id.tv_pk10_item_num_5}) {
            out.append(out.length() == 0 ? "" : ",").append(((TextView) row.findViewById(id)).getText());
        }
        return out.toString();
    }

    @Test
    public void theTrendsShowTheLastDrawAndTheHistoryListsEveryDrawnTerm() {
        Rooms.Room room = stand.server.state.rooms.addRoom("04", "赛车初级房");
        Map<String, Object> first = stand.server.state.drawTerm(room.roomId);
        Map<String, Object> last = stand.server.state.drawTerm(room.roomId);
        Map<String, Object> egg = stand.server.state.drawTerm(DrawGames.pc28(stand.server.state.rooms.addRoom("PCDD", "PC蛋蛋初级房")).roomId);
        SignedIn.user(stand, "tina", 10);

        // The hall's trend tile and banner start it without extras.
        AllTrendsActivity trends = Robolectric.buildActivity(AllTrendsActivity.class).setup().get();
        View[] row = new View[1];
        ServerRule.waitFor(() -> {
            layout(trends.getWindow().getDecorView());
            // findViewByPosition returns null until the adapter has data and a layout pass has
            // placed row 0, so each poll lays out again before looking.
            return (row[0] = trends.rcvTrends.getLayoutManager().findViewByPosition(0)) != null;
        });
        assertEquals("第 " + last.get("termId") + " 期", ((TextView) row[0].findViewById(R.id.tv_issue)).getText().toString());
        assertEquals(last.get("result"), numbers(row[0]));
        // The PC egg row shows its three balls and their sum.
        View eggRow = trends.rcvTrends.getLayoutManager().findViewByPosition(1);
        String shown = "";
        for (int id : new int[]{R.id.tv_num_pcegg_1, R.id.tv_num_pcegg_2, R.id.tv_num_pcegg_3, R.id.tv_num_pcegg_4}) {
            shown += (shown.isEmpty() ? "" : ",") + ((TextView) eggRow.findViewById(id)).getText();
        }
        // The four shown cells, joined by commas, must equal the same-length prefix of the egg
        // draw's result string.
        assertEquals(String.valueOf(egg.get("result")).substring(0, shown.length()), shown);

        row[0].findViewById(R.id.tv_history).performClick();
        // The history button starts an activity; its intent is taken from the shadow so the detail
        // screen can be built with the same extras.
        Intent history = shadowOf(trends).getNextStartedActivity();
        TrendDetailActivity detail = Robolectric.buildActivity(TrendDetailActivity.class, history).setup().get();
        ServerRule.waitFor(() -> {
            layout(detail.getWindow().getDecorView());
            // The wait needs a real row at index 1 with an issue view, not just two children,
            // before reading it.
            return detail.lvTrend.getChildCount() >= 2 && detail.lvTrend.getChildAt(1).findViewById(R.id.tv_issue) != null;
        });
        // Index 1 holds the older term and index 0 the newer, so the history lists newest first.
        assertEquals("第 " + first.get("termId") + " 期", ((TextView) detail.lvTrend.getChildAt(1).findViewById(R.id.tv_issue)).getText().toString());
        assertEquals(first.get("result"), numbers(detail.lvTrend.getChildAt(1)));
        assertEquals(last.get("result"), numbers(detail.lvTrend.getChildAt(0)));
    }
}
