/*
 * Tests a baobaoniu room against the ServerRule server, using find, layout and betButton from
 * HongbaocaiRoomActivityTest to reach views. The first test enters with balance 100 after one draw
 * has run and bets 10 on the banker side through the keypad. It then runs another draw and waits
 * for the detail line and the result message to show both of its parts. The second test counts the
 * keypad's children.
 */
package com.obvenia.im.ui.rooms.activity;

import static com.obvenia.im.ui.rooms.activity.HongbaocaiRoomActivityTest.betButton;
import static com.obvenia.im.ui.rooms.activity.HongbaocaiRoomActivityTest.find;
import static com.obvenia.im.ui.rooms.activity.HongbaocaiRoomActivityTest.layout;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.ui.friends.view.ChatView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jiguang.imui.chatinput.baobaoniubet.BaoBaoNiuBetLayout;
import cn.jiguang.imui.chatinput.bet.BetKeyBoard;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** Baobaoniu: join, bet on the banker with the bet keys against the balance, and see the banker's and player's packets drawn. */
@RunWith(RobolectricTestRunner.class)
public class BaoBaoNiuRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** Taps the amount key showing digit (the key's view holds the click). */
    private static void key(View screen, String digit) {
        View key = find(screen, TextView.class, t -> t.getId() == R.id.tv_middle && t.isShown() && t.getText().toString().equals(digit));
        while (!key.hasOnClickListeners()) key = (View) key.getParent();
        key.performClick();
    }

    @Test
    public void aBankerBetIsTakenFromTheBalanceAndTheDrawShows() {
        Rooms.Room room = stand.server.state.baobao.baobaoniuRoom("包包牛初级房");
        stand.server.state.drawTerm(room.roomId); // the room shows its last draw on entry
        SignedIn.user(stand, "jack", 100);
        // The extras the room is opened with from the hall, including gameType 26 and chatType 3.
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "26").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        BaoBaoNiuRoomActivity bbn = Robolectric.buildActivity(BaoBaoNiuRoomActivity.class, fromHall).setup().get();
        View screen = bbn.getWindow().getDecorView();
        // Each poll lays the screen out before searching it, then waits for the balance, the issue
        // line, a start message and a detail line that begins with the banker mark.
        ServerRule.waitFor(() -> {
            layout(screen);
            return bbn.tvMyMoney.getText().toString().equals("100.00") && bbn.tv_now_issue.getText().toString().endsWith("期截止")
                    && find(screen, TextView.class, t -> t.getText().toString().contains("】开始")) != null && bbn.tv_detail.getText().toString().startsWith("庄|");
        });

        // Opens the bet panel through the button with the bet icon.
        betButton(screen, R.drawable.bet).performClick();
        layout(screen);
        GridView sides = find(screen, BaoBaoNiuBetLayout.class, v -> true).getNonScrollGridView1();
        sides.performItemClick(sides.getChildAt(0), 0, 0); // 庄
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the amount keys follow the side's pick
        ServerRule.waitFor(() -> {
            layout(screen);
            return find(screen, TextView.class, t -> t.getId() == R.id.tv_middle && t.isShown()) != null;
        });
        // Keys 1 then 0 enter 10.
        key(screen, "1");
        key(screen, "0");
        find(screen, Button.class, b -> b.getText().toString().equals("发送")).performClick();
        // 100 less the 10 bet leaves 90.00.
        ServerRule.waitFor(() -> bbn.tvMyMoney.getText().toString().equals("90.00"));

        // drawTerm's result is split at the comma into the banker part and the player part.
        String[] drawn = ((String) stand.server.state.drawTerm(room.roomId).get("result")).split(","); // 牛3,牛牛
        // The detail line joins both parts with their side marks, separated by three spaces.
        ServerRule.waitFor(() -> bbn.tv_detail.getText().toString().equals("庄|" + drawn[0] + "   闲|" + drawn[1]));
        // the result message lists the banker's and the player's packets
        ServerRule.waitFor(() -> {
            // Laid out again on each poll, since the result message arrives later.
            layout(screen);
            return find(screen, TextView.class, t -> t.getText().toString().contains("(庄)@庄家    " + drawn[0])
                    && t.getText().toString().contains("(闲)@闲家    " + drawn[1])) != null;
        });
    }

    /** The room rebuilds the bet keypad without 追号 in place: one set of keys, not a second keypad under the first. */
    @Test
    public void theBetKeypadHoldsOneSetOfKeys() {
        Rooms.Room room = stand.server.state.baobao.baobaoniuRoom("包包牛初级房");
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "26").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        BaoBaoNiuRoomActivity bbn = Robolectric.buildActivity(BaoBaoNiuRoomActivity.class, fromHall).setup().get();
        // Only the balance is awaited before the keypad is counted.
        ServerRule.waitFor(() -> bbn.tvMyMoney.getText().toString().equals("100.00"));

        // The keypad is reached through the chat view's input.
        BetKeyBoard keypad = ((ChatView) bbn.findViewById(R.id.chat_view)).getChatInputView().getBetKeyboard();
        assertEquals(1, keypad.getChildCount()); // one keypad: one digit block, one gv_bet_key_bottom grid
        assertEquals(5, ((ViewGroup) keypad.findViewById(R.id.gv_bet_key_middle)).getChildCount()); // 1-5
        assertEquals(4, ((GridView) keypad.findViewById(R.id.gv_bet_key_bottom)).getAdapter().getCount()); // 加倍 梭哈 充值 delete
    }
}
