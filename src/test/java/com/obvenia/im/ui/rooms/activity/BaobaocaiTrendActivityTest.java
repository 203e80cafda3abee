/*
 * Checks the Hongbaocai trend screen against two draws made on the test server. The room's trend
 * button yields the intent that builds BaobaocaiTrendActivity. Each list row's ten digit cells
 * must match cells() of that draw, newest first. The summary rows of run (tv_lk_) and miss
 * (tv_wk_) counts must match what the two draws imply. texts reads ten cells by resource name, and
 * expected builds the same "|"-joined form from a rule, so the two compare as strings.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** Hongbaocai: the room's trend button lists the room's draws, newest first, with each digit's count, run and miss. */
@RunWith(RobolectricTestRunner.class)
public class BaobaocaiTrendActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** The texts of the views named prefix0 to prefix9 under view, joined by "|". */
    private static String texts(View view, String prefix) {
        StringBuilder texts = new StringBuilder();
        for (int d = 0; d < 10; d++) {
            // Ids are looked up by name, prefix0 to prefix9, so one helper reads any row of ten
            // cells.
            int id = view.getResources().getIdentifier(prefix + d, "id", view.getContext().getPackageName());
            texts.append(((TextView) view.findViewById(id)).getText()).append('|');
        }
        return texts.toString();
    }

    /** Per digit: how often it is in the draw (blank, the digit, or the digit and its count), or a number from rule. */
    private static String expected(java.util.function.IntFunction<String> rule) {
        StringBuilder texts = new StringBuilder();
        // Each cell ends with "|", so ten empty cells give "||||||||||", ten characters long.
        for (int d = 0; d < 10; d++) texts.append(rule.apply(d)).append('|');
        return texts.toString();
    }

    private static int count(String luckyNo, int d) {
        // Counts the characters equal to d by deleting them: for "1123" and d = 1 the string loses
        // two characters, so the count is 2.
        return luckyNo.length() - luckyNo.replace(String.valueOf(d), "").length();
    }

    private static String cells(String luckyNo) {
        // A digit not drawn is blank, drawn once shows the digit, and drawn more often shows the
        // digit then its count: "1123" gives "12" for 1 and "2" for 2.
        return expected(d -> count(luckyNo, d) == 0 ? "" : count(luckyNo, d) == 1 ? "" + d : "" + d + count(luckyNo, d));
    }

    @Test
    public void theTrendButtonListsTheRoomsDrawsAndEachDigitsRunAndMiss() {
        Rooms.Room room = stand.server.state.baobao.hongbaocaiRoom("hongbaocai", "红包彩初级房");
        String first = (String) stand.server.state.drawTerm(room.roomId).get("result");
        java.util.Map<String, Object> last = stand.server.state.drawTerm(room.roomId);
        String lastNo = (String) last.get("result"), lastTerm = (String) last.get("termId");
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "hongbaocai").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        HongbaocaiRoomActivity hbc = Robolectric.buildActivity(HongbaocaiRoomActivity.class, fromHall).setup().get();
        ServerRule.waitFor(() -> hbc.tv_now_issue.getText().toString().endsWith("期截止"));
        hbc.findViewById(R.id.tv_trend).performClick();

        // The trend screen is built from the intent the button started, so it gets the room's
        // extras.
        Activity trend = Robolectric.buildActivity(BaobaocaiTrendActivity.class, shadowOf(hbc).getNextStartedActivity()).setup().get();
        ListView list = trend.findViewById(R.id.lv_trend_slc);
        View screen = trend.getWindow().getDecorView();
        ServerRule.waitFor(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            // More than 10 characters means at least one miss cell has text, so the summary rows
            // are filled; more than two children means both draw rows exist.
            return list.getChildCount() > 2 && texts(screen, "tv_wk_").length() > 10;
        });
        // The row shows only the last eight characters of the term id.
        assertEquals(lastTerm.substring(lastTerm.length() - 8), ((TextView) list.getChildAt(0).findViewById(R.id.tv_term_id_bbc)).getText().toString());
        assertEquals(cells(lastNo), texts(list.getChildAt(0), "tv_num"));
        assertEquals(cells(first), texts(list.getChildAt(1), "tv_num"));
        // With two draws the total label names two terms.
        assertEquals("近2期出号次数", ((TextView) trend.findViewById(R.id.tv_total)).getText().toString());
        // 连开: terms in a row up to the newest draw; 未开: terms since the digit last came.
        assertEquals(expected(d -> count(lastNo, d) == 0 ? "0" : count(first, d) == 0 ? "1" : "2"), texts(screen, "tv_lk_"));
        // Miss: 0 if the digit is in the newest draw, 1 if it is only in the first, 2 if it is in
        // neither.
        assertEquals(expected(d -> count(lastNo, d) > 0 ? "0" : count(first, d) > 0 ? "1" : "2"), texts(screen, "tv_wk_"));
    }
}
