/*
 * Tests the red packet sender in a room. Setup creates a room on the ServerRule server, signs in
 * with balance 100 and enters the room through the model. It then opens SendRedPacketActivity with
 * limit extras of 1 to 10000 for the total and 1 to 100 for the count. The tests fill the amount
 * and count, pick a point in the grid, and check the send button, the tip text and, after sending,
 * the balance and the server's packet list.
 */
package com.obvenia.im.ui.friends.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.call.ApiCall;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** Send red packet: from a saolei room, with the limits the room's BombGameFragment passes. */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();
    private SendRedPacketActivity screen;

    @Before
    public void inASaoleiRoom() {
        Rooms.Room room = stand.server.state.rooms.addRoom("22", "扫雷初级房");
        SignedIn.user(stand, "mina", 100);
        // Entering must succeed with status 200 before the screen is opened.
        assertEquals(200, reply(App.getAppComponent().getModel().enterRoom(room.roomId)).get("status").getAsInt());
        // The extras BombGameFragment.onBetButtonClick takes from the room's RoomInfo (the stand-in's limits).
        Intent fromRoom = new Intent(App.getInstance(), SendRedPacketActivity.class)
                .putExtra("minimalHongbaoMoney", 1.0).putExtra("maximumHongbaoMoney", 10000.0)
                .putExtra("minimalPacketCount", 1).putExtra("maximumPacketCount", 100);
        screen = Robolectric.buildActivity(SendRedPacketActivity.class, fromRoom).setup().get();
    }

    /**
     * Subscribes, polls until a reply string arrives and parses it as a JSON object.
     */
    private static JsonObject reply(ApiCall<String> call) {
        String[] reply = new String[1];
        call.subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        return JsonParser.parseString(reply[0]).getAsJsonObject();
    }

    /**
     * The grid has no child views until it is measured and laid out, so it gets a fixed 1080 by
     * 400 size first; the digit serves as both the position and the id of the click.
     */
    private void pickPoint(int digit) {
        GridView grid = screen.gv_point;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 400);
        grid.performItemClick(grid.getChildAt(digit), digit, digit);
    }

    @Test
    public void aPacketIsPaidFromTheBalanceAndSplitIntoItsCount() {
        screen.red_packet_money.setText("20");
        screen.red_packet_num.setText("5");
        pickPoint(3);
        assertTrue(screen.send_btn.isEnabled());
        screen.send_btn.performClick();

        ServerRule.waitFor(screen::isFinishing);
        // 888 is the result code this screen sets when it finishes after sending.
        assertEquals(888, shadowOf(screen).getResultCode());
        // 100 less the 20 sent leaves 80, which is also passed back in the result extra.
        assertEquals(80.0, shadowOf(screen).getResultIntent().getDoubleExtra("balance", 0), 0.001);
        MessageRepository model = App.getAppComponent().getModel();
        assertEquals(80.0, reply(model.getBalance()).getAsJsonObject("body").get("balance").getAsDouble(), 0.001);
        // The first waiting packet must be the one just sent, with its total and count.
        JsonArray waiting = reply(model.getRedPackets()).getAsJsonArray("body");
        JsonObject packet = waiting.get(0).getAsJsonObject();
        assertEquals(20.0, packet.get("totalMoney").getAsDouble(), 0.001);
        assertEquals(5, packet.get("packetCount").getAsInt());
    }

    @Test
    public void anAmountOutsideTheRoomLimitsIsRefused() {
        screen.red_packet_num.setText("5");
        pickPoint(3);
        assertFalse(screen.send_btn.isEnabled()); // no amount yet
        // The hint prints the limits without decimals, while the tips below print them as 10000.0
        // and 1.0.
        assertEquals("最低1，最高10000", screen.tv_h1.getText().toString());

        screen.red_packet_money.setText("20000");
        assertFalse(screen.send_btn.isEnabled());
        assertEquals("总金额不可大于10000.0!", screen.tv_top_tip_text.getText().toString());
        // 0.5 is below the 1.0 minimum.
        screen.red_packet_money.setText("0.5");
        assertEquals("总金额不可小于1.0!", screen.tv_top_tip_text.getText().toString());
        assertFalse(screen.send_btn.isEnabled());
    }

    @Test
    public void aCountOfZeroIsBelowTheRoomMinimum() {
        screen.red_packet_money.setText("20");
        screen.red_packet_num.setText("5");
        pickPoint(3);
        assertTrue(screen.send_btn.isEnabled());

        // A count of 0 disables the button again, though it was enabled a moment before.
        screen.red_packet_num.setText("0");
        assertFalse(screen.send_btn.isEnabled());
        assertEquals("发包数不可小于1", screen.tv_top_tip_text.getText().toString());
    }
}
