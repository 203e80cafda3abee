/*
 * Checks the saoleicai trend screen. Two terms are drawn for a room on the server, the room's
 * trend button is clicked, and the trend activity is built from the recorded intent. Each list row
 * is turned into text and compared with the same text built from a drawn term, newest first. The
 * title must be the room's name followed by a fixed suffix.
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

import java.util.Map;

import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** Saoleicai: the room's trend button lists the room's drawn mines, newest first, under the room's name. */
@RunWith(RobolectricTestRunner.class)
public class SaoleicaiTrendActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /**
     * Reads the term column, then the five mine columns, each followed by one space, so the result
     * ends with a space.
     */
    private static String row(View row) {
        String text = "";
        for (int id : new int[]{R.id.tv_trem_id, R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4, R.id.tv_num_5}) {
            text += ((TextView) row.findViewById(id)).getText() + " ";
        }
        return text;
    }

    private static String row(Map<String, Object> drawn) {
        String term = (String) drawn.get("termId");
        // Keeps the last 8 characters of the term id and spaces out the result's characters. For
        // example, a result of 12345 gives 1 2 3 4 5 with a trailing space, matching row(View). A
        // term id shorter than 8 characters would make substring throw.
        return term.substring(term.length() - 8) + " " + String.join(" ", ((String) drawn.get("result")).split("")) + " ";
    }

    @Test
    public void theTrendButtonListsTheRoomsMines() {
        Rooms.Room room = stand.server.state.baobao.saoleicaiRoom("扫雷彩初级房");
        // The terms are drawn in this order, so last is the newer term and must be the top row.
        Map<String, Object> first = stand.server.state.drawTerm(room.roomId), last = stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "06").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        SaoleicaiActivity slc = Robolectric.buildActivity(SaoleicaiActivity.class, fromHall).setup().get();
        ServerRule.waitFor(() -> slc.tvNowIssue.getText().toString().endsWith("期截止"));
        slc.findViewById(R.id.iv_trend).performClick();

        // Robolectric records the intent from the trend button instead of starting it, so the
        // trend activity is built from that intent here.
        Activity trend = Robolectric.buildActivity(SaoleicaiTrendActivity.class, shadowOf(slc).getNextStartedActivity()).setup().get();
        ListView list = trend.findViewById(R.id.lv_trend_slc);
        View screen = trend.getWindow().getDecorView();
        // Layout is redone on every pass because the rows appear only after the server answers,
        // and a ListView creates its child views only on layout.
        ServerRule.waitFor(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 2;
        });
        assertEquals("扫雷彩初级房基本走势", ((TextView) trend.findViewById(R.id.tv_title)).getText().toString());
        // Newest first: row 0 is the later draw and row 1 the earlier one.
        assertEquals(row(last), row(list.getChildAt(0)));
        assertEquals(row(first), row(list.getChildAt(1)));
    }
}
