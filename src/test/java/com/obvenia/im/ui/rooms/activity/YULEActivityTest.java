/*
 * Checks the yule room's red-packet path for a staff user. The account gets user type 06 both on
 * the server and in the locally saved login, and the room is built from the hall's extras. The red
 * button, found with SaoLeiRoomActivityTest's helper, starts the send screen. A packet of 30 in
 * three shares with no message is sent, and the room must then show the greeting bubble and a
 * balance of 70.0.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.friends.activity.SendRedPacketActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.storage.UserManager;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** Yule: a staff member sends a packet from the room; it is paid from the balance and lands in the room. */
@RunWith(RobolectricTestRunner.class)
public class YULEActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aStaffPacketIsPaidAndShownInTheRoom() {
        Rooms.Room room = stand.server.state.rooms.addRoom("yule", "娱乐房");
        User staff = SignedIn.user(stand, "yuki", 100);
        // The type is changed on the server account and on the local user, and the user is saved
        // again, so both sides agree before the activity is built.
        stand.server.state.account("yuki").userType = "06";
        staff.setUserType("06");
        UserManager.getInstance().saveUser(staff);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "yule").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        YULEActivity yule = Robolectric.buildActivity(YULEActivity.class, fromHall).setup().get();
        ServerRule.waitFor(() -> "100.00".equals(yule.tvMyMoney.getText().toString()));

        SaoLeiRoomActivityTest.redButton(yule).performClick();
        Intent toSend = shadowOf(yule).getNextStartedActivity();
        // The send intent must carry isBoon as true for this staff user.
        assertTrue(toSend.getBooleanExtra("isBoon", false));
        SendRedPacketActivity send = Robolectric.buildActivity(SendRedPacketActivity.class, toSend).setup().get();
        ((EditText) send.findViewById(R.id.red_packet_money)).setText("30");
        ((EditText) send.findViewById(R.id.red_packet_num)).setText("3");
        // No message is entered, so the greeting waited for below is what goes out in its place.
        send.findViewById(R.id.send_btn).performClick();
        // 100 minus the 30 sent gives the 70.0 waited for next.
        ServerRule.waitFor(send::isFinishing);

        // An empty message goes out as the app's greeting; the room shows the packet and the new balance.
        ServerRule.waitFor(() -> "70.0".equals(yule.tvMyMoney.getText().toString()) && SaoLeiRoomActivityTest.shown(yule, "恭喜发财，大吉大利") != null);
    }
}
