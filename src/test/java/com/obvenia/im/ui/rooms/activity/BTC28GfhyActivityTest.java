/*
 * Checks the BTC28 draw-check screen against a draw made on the test server. A PC28 room is
 * flagged btc28 and drawn once. The check activity then starts with the extras the room's check
 * button passes. The test reads the first row's balls, looks for the verification steps on the
 * rules page, picks the row's issue, and runs the check tool to get the balls back.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.DrawGames;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** Draw check: a BTC28 draw's source, checked with the screen's tool, gives the drawn balls. */
@RunWith(RobolectricTestRunner.class)
public class BTC28GfhyActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /**
     * Exact 1080×1920 layout so the RecyclerView creates its rows; it is repeated on each poll.
     */
    private static void layout(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theCheckToolGivesTheDrawnBallsFromTheDrawSource() {
        Rooms.Room room = DrawGames.pc28(stand.server.state.rooms.addRoom("PCDD", "BTC28"));
        // The flag is set after pc28 is applied and before the draw, so the term is drawn for a
        // BTC28 room.
        room.btc28 = true;
        Map<String, Object> drawn = stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "bert", 10);

        // The extras the 28 room's "官方核验" button passes (DragonRoomActivity.openGfhyActivity).
        Intent fromRoom = new Intent().putExtra("gameType", "PCDD").putExtra("issue", "00000002")
                .putExtra("gameTypeName", room.roomName).putExtra("timeLeft", 60000L);
        BTC28GfhyActivity check = Robolectric.buildActivity(BTC28GfhyActivity.class, fromRoom).setup().get();
        RecyclerView list = check.findViewById(R.id.rcv_btc);
        ServerRule.waitFor(() -> {
            layout(check.getWindow().getDecorView());
            return list.getChildCount() > 0;
        });
        String[] balls = String.valueOf(drawn.get("result")).split(",");
        View row = list.getChildAt(0);
        // textView15 holds the first three balls, each followed by a space; textView18 holds the
        // fourth field of the result.
        assertEquals(balls[0] + " " + balls[1] + " " + balls[2] + " ", ((TextView) row.findViewById(R.id.textView15)).getText().toString());
        assertEquals(balls[3], ((TextView) row.findViewById(R.id.textView18)).getText().toString());

        // The rules page tells how a draw is checked, with the steps the check tool computes.
        TextView rules = (TextView) CQSSCRoomActivityTest.find(check.pager.getChildAt(1), v -> v instanceof TextView);
        assertTrue(rules.getText().toString().contains("SHA-256") && rules.getText().toString().contains("2的64次方"));

        row.performClick();
        Dialog issue = ShadowDialog.getLatestDialog();
        issue.findViewById(R.id.btn_confirm).performClick();
        // Confirming the row's dialog moves the pager to the check page, index 2.
        assertEquals(2, check.pager.getCurrentItem());
        check.findViewById(R.id.button2).performClick();
        // button2 runs the check; its output field must be the first three balls concatenated,
        // with no separators.
        assertEquals(balls[0] + balls[1] + balls[2], ((TextView) check.findViewById(R.id.editTextTextPersonName6)).getText().toString());
    }
}
