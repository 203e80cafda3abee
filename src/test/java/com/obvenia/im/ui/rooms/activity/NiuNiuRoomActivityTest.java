/*
 * Plays one niuniu round in NiuNiuRoomActivity against the test server. The signed-in user and a
 * robot with 500 join, and the server opens the banker contest. The user types a bid of 50 on the
 * keypad and sends it; the robot's 60 outbids it and refunds it. The server then picks the banker,
 * the user bets 20 from the bet keypad, and the server deals. Each server step is followed by a
 * wait on the balance or on the input bar's icons before the next tap. The private helpers walk
 * the view tree: key finds a keypad key by its text, input finds the chat input bar, shows looks
 * for text anywhere, money reads the balance, and type presses digit keys.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.jiguang.imui.chatinput.ChatInputView;
import server.Rooms;
import server.State;
import support.ServerRule;
import support.SignedIn;

/**
 * Niuniu: in a niuniu room the user bids for the banker seat from the bid keypad, is outbid
 * and refunded, bets against the new banker from the bet keypad, and the deal settles the bet.
 */
@RunWith(RobolectricTestRunner.class)
public class NiuNiuRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** The clickable view around the text (a keypad key), or null. */
    private static View key(View view, String text) {
        // An exact match keeps a label such as 5 apart from the input field's 竞庄50. The loop then
        // climbs to the first ancestor with a click listener, so a label yields its key. If no
        // ancestor has one, null comes back and the search stops without trying later matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (view != null && !view.hasOnClickListeners()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ChatInputView input(View view) {
        if (view instanceof ChatInputView) return (ChatInputView) view;
        // The loop tests the view's type on every pass, so a leaf that is neither a ChatInputView
        // nor a group ends with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ChatInputView found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Whether a text on screen holds part (the result line). */
    private static boolean shows(View view, String part) {
        // Unlike MHRoomActivityTest.shown, this ignores visibility, so hidden text counts too.
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(part);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), part)) return true;
        }
        return false;
    }

    private static double money(NiuNiuRoomActivity room) {
        String shown = room.tvMyMoney.getText().toString();
        // An empty balance reads as -1, so a wait for 100 keeps waiting until the first load.
        // Grouping commas are dropped, so 1,234.50 parses as 1234.5.
        return shown.isEmpty() ? -1 : Double.parseDouble(shown.replace(",", ""));
    }

    private static void type(ChatInputView input, String digits) {
        // Each digit must exist as a key in the keypad now open. Otherwise key returns null and
        // the click throws.
        for (char digit : digits.toCharArray()) key(input, String.valueOf(digit)).performClick();
    }

    @Test
    public void aBetAgainstTheBankerIsSettledByTheDealtHands() throws Exception {
        Rooms.Room room = stand.server.state.rooms.addRoom("21", "牛牛初级房");
        SignedIn.user(stand, "jack", 100);
        State.Account rose = stand.server.state.niuniu.robot(room.roomId, "rose", 500);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "21").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        NiuNiuRoomActivity niuniu = Robolectric.buildActivity(NiuNiuRoomActivity.class, fromHall).setup().get();
        ServerRule.waitFor(() -> money(niuniu) == 100);
        ChatInputView input = input(niuniu.getWindow().getDecorView());
        // The input bar: voice, text, record, emoji, red (bet) and quick (banker) buttons.
        View quick = ((ViewGroup) input.getChildAt(0)).getChildAt(5);

        // The contest opens: the quick button opens the bid keypad, 50 is bid and held.
        stand.server.state.niuniu.openContend(room.roomId);
        // The quick button's icon turns to jing2 once the contest is open, and only then is it
        // tapped.
        ServerRule.waitFor(() -> input.getQuickResId() == R.drawable.jing2);
        quick.performClick();
        type(input, "50");
        // The keypad writes 竞庄 before the digits, so the typed 5 and 0 read 竞庄50.
        assertEquals("竞庄50", input.getInputView().getText().toString());
        input.getmSendBtn().performClick();
        // The bid is held from the balance: 100 - 50 = 50.
        ServerRule.waitFor(() -> money(niuniu) == 50);

        // rose outbids: the bid comes back; she takes the seat and bets open against her.
        stand.server.state.niuniu.bid(rose, 60);
        // The robot's higher bid returns the held 50, bringing the balance back to 100.
        ServerRule.waitFor(() -> money(niuniu) == 100);
        stand.server.state.niuniu.chooseBanker(room.roomId);
        // The red button's icon turns to tou2 once a banker is chosen. A tap on that button must
        // then open the bet keyboard.
        ServerRule.waitFor(() -> input.getRedBtnResId() == R.drawable.tou2);
        ((ViewGroup) input.getChildAt(0)).getChildAt(4).performClick();
        assertTrue(input.isBetKeyboardShowing());
        type(input, "20");
        assertEquals("下注20", input.getInputView().getText().toString());
        input.getmSendBtn().performClick();
        // 100 less the 20 stake is 80.
        ServerRule.waitFor(() -> money(niuniu) == 80);

        // The deal: jack's hand against rose's settles the bet, and the room shows the new balance.
        Map<String, Object> dealt = stand.server.state.niuniu.deal(room.roomId);
        @SuppressWarnings("unchecked")
        Map<String, Object> jack = ((List<Map<String, Object>>) dealt.get("result")).get(1);
        double won = (Double) jack.get("amount");
        // The expected balance is 100 plus the amount, rounded to cents. For example, an amount of
        // 19.6 expects 119.6, and an amount of -20 expects 80, the balance after the bet.
        ServerRule.waitFor(() -> money(niuniu) == Math.round((100 + won) * 100) / 100.0);
        // The result reads a line per player, the banker marked; no notice shows its JSON.
        String line = "jack  " + jack.get("niu") + "  " + java.math.BigDecimal.valueOf(won).stripTrailingZeros().toPlainString();
        // The banker's line is found after a fresh layout via CQSSCRoomActivityTest.laidOut. The
        // user's line is then searched in the same decor view.
        ServerRule.waitFor(() -> shows(CQSSCRoomActivityTest.laidOut(niuniu), "(庄) rose  ") && shows(niuniu.getWindow().getDecorView(), line));
        // No text on screen may hold a brace, so no notice shows raw JSON.
        assertFalse(shows(niuniu.getWindow().getDecorView(), "{"));
    }
}
