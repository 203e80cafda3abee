/*
 * Plays a saolei room end to end against the local server. A room is created, a player with 100 is
 * signed in, and the room screen is built from the hall's extras. The red button of the chat input
 * starts the send screen, which is filled in and submitted. The test then waits for the debited
 * balance and the packet bubble in the room, lets a robot player open the packet, and checks that
 * the mine result reads as text. YULEActivityTest reuses the static helpers to find the red button
 * and visible chat text.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.ui.friends.activity.SendRedPacketActivity;
import com.obvenia.im.ui.friends.view.ChatView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jiguang.imui.chatinput.ChatInputView;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** Saolei: from the room, a mine packet is sent through the send-red-packet screen and lands in the room; another player opens it and hits the mine. */
@RunWith(RobolectricTestRunner.class)
public class SaoLeiRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** The first shown view in the tree holding text, or null. */
    static TextView text(View view, String text) {
        // Searches depth-first, children in order. Views that are not shown, whether hidden
        // themselves or under a hidden parent, are skipped, and a partial match of the text is
        // enough.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The room screen laid out, and the shown view holding text (a chat bubble), or null. */
    static TextView shown(DragonRoomActivity room, String text) {
        View screen = room.getWindow().getDecorView();
        // Laying out on every call makes newly arrived chat rows exist as child views before the
        // search runs. 1080 by 1920 is the screen size all these tests use.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return text(screen, text);
    }

    /** The red button of the room's chat input. */
    static View redButton(DragonRoomActivity room) {
        // Child 0 of the input view is its button bar. In the bar's order (voice, text field,
        // record button, emoji key, red button) index 4 is the red button, so this depends on
        // ChatInputView adding its views in that order.
        ChatInputView input = ((ChatView) room.findViewById(R.id.chat_view)).getChatInputView();
        return ((ViewGroup) input.getChildAt(0)).getChildAt(4);
    }

    @Test
    public void aMinePacketSentFromTheRoomIsPaidAndShownInTheRoom() throws Exception {
        Rooms.Room room = stand.server.state.rooms.addRoom("22", "扫雷初级房");
        SignedIn.user(stand, "mina", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "22").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        SaoLeiRoomActivity saolei = Robolectric.buildActivity(SaoLeiRoomActivity.class, fromHall).setup().get();
        // The balance shows with two decimals once the room has read it from the server.
        ServerRule.waitFor(() -> "100.00".equals(saolei.tvMyMoney.getText().toString()));
        assertEquals(View.VISIBLE, saolei.findViewById(R.id.tv_robot).getVisibility());

        // The red button of the chat input opens the send screen with the room's limits.
        redButton(saolei).performClick();
        Intent toSend = shadowOf(saolei).getNextStartedActivity();
        assertEquals(SendRedPacketActivity.class.getName(), toSend.getComponent().getClassName());
        // The maximum comes from the room's settings on the server. The 0.001 delta covers double
        // comparison.
        assertEquals(10000.0, toSend.getDoubleExtra("maximumHongbaoMoney", 0), 0.001);

        // Built by hand from the recorded intent. The three fields get an amount of 20, one share
        // and the message 雷0.
        SendRedPacketActivity send = Robolectric.buildActivity(SendRedPacketActivity.class, toSend).setup().get();
        ((EditText) send.findViewById(R.id.red_packet_money)).setText("20");
        ((EditText) send.findViewById(R.id.red_packet_num)).setText("1");
        ((EditText) send.findViewById(R.id.red_packet_message)).setText("雷0");
        GridView points = send.findViewById(R.id.gv_point);
        // The point grid must be laid out for getChildAt(0) to exist. Clicking item 0 picks the
        // first point.
        points.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        points.layout(0, 0, 1080, 400);
        points.performItemClick(points.getChildAt(0), 0, 0);
        send.findViewById(R.id.send_btn).performClick();
        // The send screen finishes once the server has accepted the packet.
        ServerRule.waitFor(send::isFinishing);

        // The stand-in debits the amount, tells the room the balance and pushes the packet into the room.
        ServerRule.waitFor(() -> "80.0".equals(saolei.tvMyMoney.getText().toString()) && shown(saolei, "雷0") != null);

        // rose opens the one share (20.00, mine 0) and pays: the notice and the result read as such, not as JSON.
        stand.server.state.redPackets.openAll(stand.server.state.niuniu.robot(room.roomId, "rose", 50));
        // Both texts must be visible at the same time. Their amounts use one decimal, like the
        // 80.0 balance (100 minus 20) pushed after the send, unlike the two-decimal 100.00 shown
        // on entry.
        ServerRule.waitFor(() -> shown(saolei, "rose 踩雷，赔付 20.0") != null && shown(saolei, "(赢家) rose  20.0") != null);
        // No shown view may contain a brace, so no notice or result is displayed as raw JSON.
        assertNull(shown(saolei, "{"));
    }
}
