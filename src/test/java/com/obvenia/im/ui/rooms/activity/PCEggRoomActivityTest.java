/*
 * Runs the PC egg room against the rule's server with the view helpers from the SSC test; both
 * tests add a room through DrawGames.pc28 and sign in jack with 100. The first draws a term, opens
 * the room, bets 10 on 大 from the panel, finds the bet's chat message by its text, opens its popup
 * menu with a tap on the message's parent, and cancels it with 撤单. It then checks the toast and
 * that the message is gone, draws again and reads the term bar. The second opens a room that has
 * never drawn and checks the open term and the 正在开奖 text.
 */
package com.obvenia.im.ui.rooms.activity;

import static com.obvenia.im.ui.rooms.activity.CQSSCRoomActivityTest.betButton;
import static com.obvenia.im.ui.rooms.activity.CQSSCRoomActivityTest.cell;
import static com.obvenia.im.ui.rooms.activity.CQSSCRoomActivityTest.find;
import static com.obvenia.im.ui.rooms.activity.CQSSCRoomActivityTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvenia.im.R;

import cn.jiguang.imui.chatinput.ChatInputView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.DrawGames;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** PC egg: a bet from the bet panel is taken from the balance, cancelled from its message in the chat, and the draw shows. */
@RunWith(RobolectricTestRunner.class)
public class PCEggRoomActivityTest {
    /**
     * JUnit makes one instance per test method, so each test gets its own ServerRule.
     */
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aBetIsPlacedThenCancelledFromTheChatAndTheDrawShows() {
        Rooms.Room room = DrawGames.pc28(stand.server.state.rooms.addRoom("PCDD", "PC蛋蛋初级房"));
        // Drawn once before opening, so the bar has a previous draw; the second test leaves this
        // out.
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "PCDD").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        PCEggRoomActivity egg = Robolectric.buildActivity(PCEggRoomActivity.class, fromHall).setup().get();
        // Waits for the balance and a countdown reading 04:ss or 05:ss before the panel is used.
        ServerRule.waitFor(() -> egg.tvMyMoney.getText().toString().equals("100.00") && egg.tv_countdown.getText().toString().matches("0[45]:\\d\\d"));

        betButton(laidOut(egg)).performClick();
        View[] big = new View[1];
        // Polls until the panel's 大 cell exists, keeping it in the array for the click.
        ServerRule.waitFor(() -> (big[0] = cell(laidOut(egg).findViewById(R.id.fl_pk10_bet), "大")) != null);
        big[0].performClick();
        ((EditText) egg.findViewById(R.id.et_input_money)).setText("10");
        egg.findViewById(R.id.bt_bet).performClick();
        // The balance falls after the dialog's confirm: 100 - 10 = 90.00.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ServerRule.waitFor(() -> egg.tvMyMoney.getText().toString().equals("90.00"));

        // The bet shows in the chat; its menu cancels it and the message goes.
        ((ChatInputView) egg.findViewById(R.id.chat_input)).getInputView().performClick(); // closes the chat input's bet menu
        View[] mine = new View[1];
        // Matched by suffix, so anything before the content is ignored; polling covers the message
        // arriving from the server.
        ServerRule.waitFor(() -> (mine[0] = find(laidOut(egg), v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("投注内容：大/10"))) != null);
        ((View) mine[0].getParent()).performClick();
        // The tap on the message opens a PopupWindow, whose content is read through the
        // application's shadow.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(menu, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("撤单")).performClick();
        // Both must hold together: the 撤单成功 toast and no view still ending in the bet's content.
        ServerRule.waitFor(() -> "撤单成功".equals(ShadowToast.getTextOfLatestToast())
                && find(laidOut(egg), v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("投注内容：大/10")) == null);

        // The draw: its three balls and their sum show in the term bar.
        Map<String, Object> drawn = stand.server.state.drawTerm(room.roomId);
        // A result of 3,5,8,16 must give tv_detail "3   +   5   +   8   =   " and tv_detail_2
        // "16".
        String[] parts = String.valueOf(drawn.get("result")).split(",");
        // The period check is a suffix test: the termId must end with tv_periods' text once 期 is
        // removed.
        ServerRule.waitFor(() -> egg.tv_detail.getText().toString().equals(parts[0] + "   +   " + parts[1] + "   +   " + parts[2] + "   =   ")
                && egg.tv_detail_2.getText().toString().equals(parts[3]) && String.valueOf(drawn.get("termId")).endsWith(egg.tv_periods.getText().toString().replace("期", "")));
    }

    @Test
    public void aRoomWithNoPastDrawsShowsItsOpenTerm() {
        // No drawTerm here, so the room opens with no past draw.
        Rooms.Room room = DrawGames.pc28(stand.server.state.rooms.addRoom("PCDD", "PC蛋蛋初级房"));
        SignedIn.user(stand, "jack", 100);
        PCEggRoomActivity egg = Robolectric.buildActivity(PCEggRoomActivity.class, new Intent().putExtra("userId", String.valueOf(room.roomId))
                .putExtra("GroupName", room.roomName).putExtra("gameType", "PCDD").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId)).setup().get();
        // tv_now_issue must end with 期截止 and the countdown read 04:ss or 05:ss before the check.
        ServerRule.waitFor(() -> egg.tv_countdown.getText().toString().matches("0[45]:\\d\\d") && egg.tv_now_issue.getText().toString().endsWith("期截止"));
        // With no past draw, tv_detail_3 holds 正在开奖 with three leading spaces.
        assertEquals("   正在开奖", egg.tv_detail_3.getText().toString());
    }
}
