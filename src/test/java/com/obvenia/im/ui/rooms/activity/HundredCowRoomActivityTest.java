/*
 * Tests the hundred-niu room against the seeded server. A bet on "红" is placed and taken from the
 * balance. The bet's chat message is then cancelled through its menu, and the term's deal fills
 * the header's two hand views. The helpers lay out the screen at 1080 x 1920, find the clickable
 * view around a text, and find the chat input. The menu opens in a window of its own, so the test
 * searches every window.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.jiguang.imui.chatinput.ChatInputView;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/**
 * Hundred-niu: a bet on the red hand is taken from the balance and cancelled from its message
 * in the chat, and the term's deal shows both hands in the header.
 */
@RunWith(RobolectricTestRunner.class)
public class HundredCowRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    private static void layout(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    /** The clickable view around the first text holding part (a bet cell, a message, a menu item), or null. */
    private static View clickable(View view, String part) {
        // A match is taken on contained text and climbs to the first ancestor with a click
        // listener, or to null at the root.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            while (view != null && !view.hasOnClickListeners()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
            return view;
        }
        // The instanceof check in the loop condition means a plain view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i), part);
            if (found != null) return found;
        }
        return null;
    }

    private static ChatInputView input(View view) {
        // The first ChatInputView found depth-first is returned.
        if (view instanceof ChatInputView) return (ChatInputView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ChatInputView found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aBetIsCancelledFromTheChatAndTheDealShowsBothHands() {
        // The room's gameType "15" matches the extra passed below.
        Rooms.Room room = stand.server.state.niuniu.hundredRoom("百人牛牛初级房");
        stand.server.state.drawTerm(room.roomId); // a room that has dealt before (the room reads the last deal on entry)
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "15").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        HundredCowRoomActivity hundred = Robolectric.buildActivity(HundredCowRoomActivity.class, fromHall).setup().get();
        ServerRule.waitFor(() -> hundred.tvMyMoney.getText().toString().equals("100.00") && hundred.tv_now_issue.getText().toString().endsWith("期截止"));

        // The bet button of the chat input (the input bar's fifth view) opens the bet panel.
        ChatInputView input = input(hundred.getWindow().getDecorView());
        ((ViewGroup) input.getChildAt(0)).getChildAt(4).performClick();
        View[] red = new View[1];
        ServerRule.waitFor(() -> {
            layout(hundred.getWindow().getDecorView());
            // The first text containing "红" in the bet panel decides which cell is clicked.
            return (red[0] = clickable(hundred.fl_pk10_bet, "红")) != null;
        });
        red[0].performClick();
        ((EditText) hundred.findViewById(R.id.et_input_money)).setText("10");
        hundred.findViewById(R.id.bt_bet).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        // The stake of 10 leaves 100 - 10 = 90.
        ServerRule.waitFor(() -> hundred.tvMyMoney.getText().toString().equals("90.00"));

        // The bet shows in the chat as the user's own (a tap on the input closes the chat's bet keys the
        // bet button opened beside the panel); its menu cancels it.
        input.getInputView().performClick();
        View[] bet = new View[1];
        ServerRule.waitFor(() -> {
            layout(hundred.getWindow().getDecorView());
            // The bet's message text is the play, the pick and the stake joined by "/".
            return (bet[0] = clickable(hundred.getWindow().getDecorView(), "猜胜负/红/10")) != null;
        });
        bet[0].performClick();
        View cancel = null;
        // The cancel menu item lives in its own window, so every window view is searched and the
        // first match is kept.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) if (cancel == null) cancel = clickable(window, "撤单");
        cancel.performClick();
        // The toast confirms that the server accepted the cancel.
        ServerRule.waitFor(() -> "撤单成功".equals(ShadowToast.getTextOfLatestToast()));
        layout(hundred.getWindow().getDecorView());
        // After a new layout, no bet message is left in the chat.
        assertEquals(null, clickable(hundred.getWindow().getDecorView(), "猜胜负/红/10"));

        // The deal: the header turns both hands and names them.
        Map<String, Object> dealt = stand.server.state.drawTerm(room.roomId);
        String[] result = dealt.get("result").toString().split(",");
        TextView redHand = hundred.findViewById(R.id.tv_r_num), blueHand = hundred.findViewById(R.id.tv_b_num);
        // The result needs at least twelve fields: field 10 goes to the red hand view and field 11
        // to the blue one.
        ServerRule.waitFor(() -> redHand.getText().toString().equals(result[10]) && blueHand.getText().toString().equals(result[11]));
    }
}
