/*
 * Drives a boon room from entry to a grabbed house packet under Robolectric, against the server
 * state that ServerRule holds. The test seeds the room and a user with a balance of 100, then
 * builds the activity from the extras the hall passes. It waits for the first load and has the
 * server drop a packet. It then clicks the packet's bubble and the grab dialog's open button.
 * Last, it reads the intent that starts the result page. The button and bubble lookups come from
 * SaoLeiRoomActivityTest.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.obvenia.im.R;
import com.obvenia.im.ui.friends.activity.RedPacketResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** Boon: a boon packet put into the room is grabbed and its result page opens as the boon room's. */
@RunWith(RobolectricTestRunner.class)
public class BoonRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aBoonPacketIsGrabbedAndItsShareShown() {
        Rooms.Room room = stand.server.state.rooms.addRoom("fuli", "福利房");
        SignedIn.user(stand, "bella", 100);
        // userId carries the room id as a string, while GroupId carries it as an int.
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "fuli").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        BoonRoomActivity boon = Robolectric.buildActivity(BoonRoomActivity.class, fromHall).setup().get();
        // The balance text is the sign that the room's first server reply has arrived; 100 from
        // SignedIn shows as "100.00".
        ServerRule.waitFor(() -> "100.00".equals(boon.tvMyMoney.getText().toString()));
        // Players (not staff) get no send button in this room.
        assertTrue(SaoLeiRoomActivityTest.redButton(boon).getVisibility() != View.VISIBLE);

        // The total of 10 is the bound the user's share is checked against at the end.
        stand.server.state.redPackets.sendFromHouse(room, 10, 2, "福利红包");
        View[] packet = new View[1];
        ServerRule.waitFor(() -> (packet[0] = SaoLeiRoomActivityTest.shown(boon, "福利红包")) != null);
        while (!packet[0].hasOnClickListeners()) packet[0] = (View) packet[0].getParent();
        // The loop above has climbed from the label to its nearest ancestor that has a click
        // listener, which is the bubble that opens the grab dialog.
        packet[0].performClick();
        Dialog[] grab = new Dialog[1];
        // A stale earlier dialog would not pass, because the latest one must hold btn_open and be
        // showing.
        ServerRule.waitFor(() -> (grab[0] = ShadowDialog.getLatestDialog()) != null && grab[0].findViewById(R.id.btn_open) != null && grab[0].isShowing());
        grab[0].findViewById(R.id.btn_open).performClick();

        Intent[] result = new Intent[1];
        ServerRule.waitFor(() -> (result[0] = shadowOf(boon).peekNextStartedActivity()) != null
                && result[0].getComponent().getClassName().equals(RedPacketResultActivity.class.getName()));
        assertTrue(result[0].getBooleanExtra("isBoonRoom", false));
        double share = JsonParser.parseString(result[0].getStringExtra("redResult")).getAsJsonObject().get("myPacket").getAsDouble();
        // The share must be strictly between 0 and 10: the user got part of the packet, not all of
        // it.
        assertTrue(share > 0 && share < 10);
    }
}
