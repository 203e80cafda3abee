package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvenia.im.R;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.friends.view.ChatView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.helper.PriceFormatter;
import cn.jiguang.imui.chatinput.ChatInputView;
import server.Rooms;
import server.State;
import support.ServerRule;
import support.SignedIn;

/**
 * No-water niuniu, type 29: the user bids for the banker seat from the bid keypad and is
 * outbid and refunded, bets against the new banker from the bet keypad, and the deal settles it.
 */
@RunWith(RobolectricTestRunner.class)
public class NoWaterNiuniuRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** The clickable view around the text (a keypad key), or null. */
    private static View key(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (view != null && !view.hasOnClickListeners()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean shows(View view, String part) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(part);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), part)) return true;
        }
        return false;
    }

    private static double money(NiuNiuRoomActivity room) {
        String shown = room.tvMyMoney.getText().toString();
        return shown.isEmpty() ? -1 : Double.parseDouble(shown.replace(",", ""));
    }

    private static void type(ChatInputView input, String digits) {
        for (char digit : digits.toCharArray()) key(input, String.valueOf(digit)).performClick();
    }

    @Test
    public void aBetAgainstTheBankerIsSettledByTheDealtHands() throws Exception {
        Rooms.Room room = stand.server.state.rooms.addRoom("29", "无水牛牛初级房");
        SignedIn.user(stand, "jack", 100);
        State.Account rose = stand.server.state.niuniu.robot(room.roomId, "rose", 500);
        Intent fromList = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("iconUrl", "").putExtra("gameType", "29").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        NiuNiuRoomActivity niuniu = Robolectric.buildActivity(NiuNiuRoomActivity.class, fromList).setup().get();
        ServerRule.waitFor(() -> money(niuniu) == 100);
        ChatInputView input = ((ChatView) niuniu.findViewById(R.id.chat_view)).getChatInputView();
        // The input bar: voice, text, record, emoji, red (bet) and quick (banker) buttons.
        ViewGroup bar = (ViewGroup) input.getChildAt(0);

        // The contest opens: the quick button opens the bid keypad, 50 is bid and held.
        stand.server.state.niuniu.openContend(room.roomId);
        ServerRule.waitFor(() -> input.getQuickResId() == R.drawable.jing2);
        bar.getChildAt(5).performClick();
        type(input, "50");
        assertEquals("竞庄50", input.getInputView().getText().toString());
        input.getmSendBtn().performClick();
        ServerRule.waitFor(() -> money(niuniu) == 50);
        // The bid shows in the chat (a tap on the input field closes the keypad over it).
        input.getInputView().performClick();
        ServerRule.waitFor(() -> shows(CQSSCRoomActivityTest.laidOut(niuniu), "竞庄50"));

        // rose outbids: the bid comes back; she takes the seat and bets open against her.
        stand.server.state.niuniu.bid(rose, 60);
        ServerRule.waitFor(() -> money(niuniu) == 100);
        stand.server.state.niuniu.chooseBanker(room.roomId);
        ServerRule.waitFor(() -> input.getRedBtnResId() == R.drawable.tou2);
        bar.getChildAt(4).performClick();
        type(input, "20");
        assertEquals("下注20", input.getInputView().getText().toString());
        input.getmSendBtn().performClick();
        ServerRule.waitFor(() -> money(niuniu) == 80 && shows(CQSSCRoomActivityTest.laidOut(niuniu), "投注内容：下注/20"));

        // The deal: jack's hand against rose's settles the bet; the room shows the balance and his result.
        Map<String, Object> dealt = stand.server.state.niuniu.deal(room.roomId);
        @SuppressWarnings("unchecked")
        Map<String, Object> jack = ((List<Map<String, Object>>) dealt.get("playerResults")).get(0);
        double won = (Double) jack.get("amount");
        ServerRule.waitFor(() -> money(niuniu) == Math.round((100 + won) * 100) / 100.0);
        // The result reads a line per player, the banker marked; no notice shows its JSON.
        String line = "jack  " + jack.get("niu") + "  " + java.math.BigDecimal.valueOf(won).stripTrailingZeros().toPlainString();
        ServerRule.waitFor(() -> shows(CQSSCRoomActivityTest.laidOut(niuniu), "(庄) rose  ") && shows(niuniu.getWindow().getDecorView(), line));
        assertFalse(shows(niuniu.getWindow().getDecorView(), "{"));
    }

    /** A banker seated directly (signal 14 with direct "1") gets the bid card "竞庄" + the amount, not + his id. */
    @Test
    public void aDirectBankersBidCardShowsTheAmount() {
        Rooms.Room room = stand.server.state.rooms.addRoom("29", "无水牛牛初级房");
        User jack = SignedIn.user(stand, "jack", 100);
        State.Account rose = stand.server.state.niuniu.robot(room.roomId, "rose", 500);
        Intent fromList = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("iconUrl", "").putExtra("gameType", "29").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        NiuNiuRoomActivity niuniu = Robolectric.buildActivity(NiuNiuRoomActivity.class, fromList).setup().get();
        ServerRule.waitFor(() -> money(niuniu) == 100);

        // The room push the stand-in's chooseBanker sends, with direct "1".
        JsonObject head = new JsonObject();
        head.addProperty("roomId", room.roomId);
        head.addProperty("gameType", "29");
        stand.server.pushSignal(jack.getUserId(), "2", "14", head,
                Map.of("banker", rose.userId, "direct", "1", "amount", 75.5, "message", "rose坐庄，庄金75.5，开始下注"));
        ServerRule.waitFor(() -> shows(CQSSCRoomActivityTest.laidOut(niuniu), "竞庄" + PriceFormatter.formatPlain(75.5)));
    }
}
