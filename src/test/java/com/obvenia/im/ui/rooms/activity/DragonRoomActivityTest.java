/*
 * Tests the jielong red-packet room against the seeded server. One test checks that after one room
 * has been entered, the menu of a second room offers it and opens it with its GroupId. The other
 * test has the house drop a packet, finds its card in the laid-out chat, grabs and opens it, and
 * then compares the share in the result page's intent with the credited balance. enter builds the
 * same extras the hall passes, and clickable finds a packet card by its text.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.ui.friends.activity.RedPacketResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.storage.UserManager;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** Jielong red-packet room: the menu offers the room entered before; a packet the house drops into the room shows as a card, is grabbed, opened and its share credited. */
@RunWith(RobolectricTestRunner.class)
public class DragonRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** The view showing text whose click does something (the packet's bubble), or null. */
    private static View clickable(View view, String text) {
        // A match is taken on contained text and climbs to the first ancestor with a click
        // listener. With no such ancestor the climb ends at the root and gives null, and the
        // search goes on with the next sibling.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            while (view != null && !view.hasOnClickListeners()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent enter(Rooms.Room room) {
        // gameType comes from the room, so both seeded rooms get matching extras.
        return new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", room.gameType).putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
    }

    @Test
    public void theMenuOffersTheRoomEnteredBeforeAndOpensIt() {
        Rooms.Room first = stand.server.state.rooms.addRoom("20", "接龙初级房");
        // Both rooms share gameType "20", so either room's menu can list the other.
        Rooms.Room second = stand.server.state.rooms.addRoom("20", "接龙高级房");
        SignedIn.user(stand, "mona", 100);
        DragonRoomActivity before = Robolectric.buildActivity(DragonRoomActivity.class, enter(first)).setup().get();
        // Nothing has been entered before, so the first entry shows no recent room.
        assertEquals(View.GONE, before.findViewById(R.id.tv_recent_game_1).getVisibility());
        // Entering keeps the room as a recent one.
        ServerRule.waitFor(() -> App.getAppComponent().getModel().queryRecentMessagesByConversation(
                UserManager.getInstance().getUser().getUserId() + "", second.roomId).size() == 1);

        DragonRoomActivity after = Robolectric.buildActivity(DragonRoomActivity.class, enter(second)).setup().get();
        TextView recent = after.findViewById(R.id.tv_recent_game_1);
        assertEquals(View.VISIBLE, recent.getVisibility());
        // The second room's menu names the room entered before it.
        assertEquals(first.roomName, recent.getText().toString());
        recent.performClick();
        // The tap starts an activity for the first room, identified by its GroupId extra.
        assertEquals(first.roomId, shadowOf(after).getNextStartedActivity().getIntExtra("GroupId", 0));
    }

    @Test
    public void aHousePacketIsGrabbedAndItsShareCredited() {
        Rooms.Room room = stand.server.state.rooms.addRoom("20", "接龙初级房");
        SignedIn.user(stand, "lily", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "20").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        DragonRoomActivity dragon = Robolectric.buildActivity(DragonRoomActivity.class, fromHall).setup().get();
        ServerRule.waitFor(() -> "100.00".equals(dragon.tvMyMoney.getText().toString()));

        // The house drops 10 into the room, which bounds the share checked below.
        stand.server.state.redPackets.sendFromHouse(room, 10, 3, "接龙红包");
        View[] packet = new View[1];
        ServerRule.waitFor(() -> {
            // Each poll lays out the screen again so the chat list adds a row for the newly
            // arrived packet before the search.
            View screen = dragon.getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            return (packet[0] = clickable(screen, "接龙红包")) != null;
        });
        // the card reads the packet's message and status, not the JSON the room stores
        assertEquals("接龙红包\n领取红包", ((TextView) ((ViewGroup) packet[0]).getChildAt(0)).getText().toString());
        packet[0].performClick();
        Dialog[] grab = new Dialog[1];
        // Only a showing dialog with btn_open passes, so an older dialog is not clicked.
        ServerRule.waitFor(() -> (grab[0] = ShadowDialog.getLatestDialog()) != null && grab[0].findViewById(R.id.btn_open) != null && grab[0].isShowing());
        grab[0].findViewById(R.id.btn_open).performClick();

        // The result page opens with the user's share, and the room shows the balance with it credited.
        Intent[] result = new Intent[1];
        ServerRule.waitFor(() -> {
            Intent next = shadowOf(dragon).peekNextStartedActivity();
            // The peek leaves the intent queued, and result is set only once the started activity
            // is the result page.
            return next != null && next.getComponent().getClassName().equals(RedPacketResultActivity.class.getName()) && (result[0] = next) != null;
        });
        JsonObject info = JsonParser.parseString(result[0].getStringExtra("redResult")).getAsJsonObject();
        // myPacket is read as a string and then parsed into a number.
        double share = Double.parseDouble(info.get("myPacket").getAsString());
        // The share may be the whole 10 here.
        assertTrue(share > 0 && share <= 10);
        // The balance is checked right after the result page starts, for example a share of 3.27
        // gives "103.27".
        assertEquals(String.format("%.2f", 100 + share), dragon.tvMyMoney.getText().toString());
    }
}
