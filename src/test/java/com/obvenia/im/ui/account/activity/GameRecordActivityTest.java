/*
 * Places a bet in a PK10 room through the room screen and then reads it back from the room's game
 * record. The test adds a room with ten balls, draws a first term, loads the hall for the game
 * names and opens Pk10RoomActivity. It then lays out the room's window until the bet panel shows a
 * big cell and the balance. After betting 10 and drawing the next term, GameRecordActivity opened
 * from the room must list exactly one row naming the bet, the term and the drawn result.
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.HistoryItemBean;
import com.obvenia.im.ui.rooms.activity.Pk10RoomActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** A room's 游戏记录 lists the bet just placed there, with its term, draw and state. */
@RunWith(RobolectricTestRunner.class)
public class GameRecordActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** The bet panel's cell whose name is text, or null. */
    private static View cell(View view, String text) {
        // A matching TextView returns its parent, the clickable cell, rather than the label
        // itself.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (View) view.getParent();
        // Searches depth first. The first match in child order wins, and a view that is not a
        // group ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theRoomsGameRecordListsTheBetPlacedThere() {
        Rooms.Room room = stand.server.state.rooms.addRoom("04", "赛车初级房");
        room.balls = 10; // ten cars: the record shows ten drawn places
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        // The hall loads the games' names.
        Robolectric.buildActivity(com.obvenia.im.ui.main.activity.MainActivity.class).setup();
        // Waiting for the home bean ensures the game names have loaded before the room and record
        // screens use them.
        ServerRule.waitFor(() -> com.obvenia.im.app.App.getHomeBean() != null);
        Pk10RoomActivity pk10 = Robolectric.buildActivity(Pk10RoomActivity.class, new Intent().putExtra("userId", String.valueOf(room.roomId))
                .putExtra("GroupName", room.roomName).putExtra("gameType", "04").putExtra("iconUrl", "").putExtra("chatType", 3)
                .putExtra("GroupId", room.roomId)).setup().get();
        View[] big = new View[1];
        ServerRule.waitFor(() -> {
            View screen = pk10.getWindow().getDecorView();
            // Measuring and laying out the decor view at 1080 by 1920 on each poll gives the
            // panel's cells a real size before they are searched.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            // Keeps the found cell in the array for use after the wait, which also requires the
            // balance text to be shown.
            return (big[0] = cell(screen, "big")) != null && !pk10.tvMyMoney.getText().toString().isEmpty();
        });
        big[0].performClick();
        ((EditText) pk10.findViewById(R.id.et_input_money)).setText("10");
        pk10.findViewById(R.id.bt_bet).performClick();
        // The bet asks for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The starting 100 less the bet of 10 shows as 90.00.
        ServerRule.waitFor(() -> pk10.tvMyMoney.getText().toString().equals("90.00"));

        // Drawing the next term settles the bet; its termId and result are what the record must
        // show.
        Map<String, Object> drawn = stand.server.state.drawTerm(room.roomId);

        pk10.findViewById(R.id.tv_game_record).performClick();
        Intent next = shadowOf(pk10).getNextStartedActivity();
        GameRecordActivity records = Robolectric.buildActivity(GameRecordActivity.class, next).setup().get();
        assertEquals("赛车", ((TextView) records.findViewById(R.id.tv_type)).getText().toString());
        ListView list = records.findViewById(R.id.lv_history);
        // Exactly one data row, with the footer excluded.
        ServerRule.waitFor(() -> list.getCount() - list.getFooterViewsCount() == 1);
        HistoryItemBean bet = (HistoryItemBean) list.getAdapter().getItem(0);
        // Title, subtitle and second detail are compared as one string: the bet's text, the drawn
        // termId with its suffix, and the drawn result.
        assertEquals("10.0|big*10 " + drawn.get("termId") + "期 " + drawn.get("result"), bet.getTitle() + " " + bet.getSubTitle() + " " + bet.getDetail_2());
        // Once the term is drawn, the bet must no longer be in the undrawn status.
        assertNotEquals("未开奖", bet.getStatusText());
    }
}
