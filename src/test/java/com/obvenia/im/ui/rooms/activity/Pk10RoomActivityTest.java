package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.jiguang.imui.chatinput.ChatInputView;
import server.FanGames;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** PK10: join a room, bet on 冠亚和 against the balance on the bet panel, and see the term's race pay it. */
@RunWith(RobolectricTestRunner.class)
public class Pk10RoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    private static void layout(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    /** The bet panel's cell whose name is text, or null. */
    private static View cell(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (View) view.getParent();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the user sees view: shown, and inside the 1920 pixels of the screen. */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= 1920;
    }

    @Test
    public void aBetIsTakenFromTheBalanceAndTheDrawShowsInTheRoom() {
        Rooms.Room room = FanGames.pk10(stand.server.state.rooms.addRoom("04", "赛车初级房"));
        stand.server.state.drawTerm(room.roomId); // a room that has drawn before (the room reads the last draw on entry)
        SignedIn.user(stand, "jack", 100);

        // The extras the hall and the room list pass.
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "04").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        Pk10RoomActivity pk10 = Robolectric.buildActivity(Pk10RoomActivity.class, fromHall).setup().get();
        // The 冠亚 pick (the first two cars' sum, 12 and up big) that the coming race pays.
        String[] cars = stand.server.state.rooms.nextResult(room.roomId).split(",");
        String side = Integer.parseInt(cars[0]) + Integer.parseInt(cars[1]) >= 12 ? "大" : "小";
        View[] pick = new View[1];
        ServerRule.waitFor(() -> {
            layout(pk10.getWindow().getDecorView());
            return (pick[0] = cell(pk10.fl_pk10_bet, side)) != null && !pk10.tvMyMoney.getText().toString().isEmpty();
        });
        assertEquals("赛车初级房", pk10.titleView.getText().toString());

        pick[0].performClick();
        ((EditText) pk10.findViewById(R.id.et_input_money)).setText("10");
        pk10.findViewById(R.id.bt_bet).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();

        ServerRule.waitFor(() -> pk10.tvMyMoney.getText().toString().equals("90.00"));

        // The panel again: 清空 drops the last picks, so a first tap on one picks it.
        CQSSCRoomActivityTest.betButton(CQSSCRoomActivityTest.laidOut(pk10)).performClick();
        CQSSCRoomActivityTest.find(pk10.fl_pk10_bet, v -> v instanceof TextView && "清空".equals(((TextView) v).getText().toString())).performClick();
        ShadowLooper.idleMainLooper(); // the panel's buttons take one click per frame
        layout(pk10.getWindow().getDecorView());
        cell(pk10.fl_pk10_bet, side).performClick();
        ((EditText) pk10.findViewById(R.id.et_input_money)).setText("10");
        pk10.findViewById(R.id.bt_bet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ServerRule.waitFor(() -> pk10.tvMyMoney.getText().toString().equals("80.00"));

        Map<String, Object> drawn = stand.server.state.drawTerm(room.roomId);
        assertEquals(String.join(",", cars), drawn.get("result"));
        assertEquals(10, new java.util.HashSet<>(java.util.Arrays.asList(cars)).size());
        ServerRule.waitFor(() -> pk10.tv_detail.getText().toString().equals(drawn.get("result"))
                && pk10.tvMyMoney.getText().toString().equals("119.60")); // both 冠亚 bets paid
        layout(pk10.getWindow().getDecorView());
        // The term bar stays above the chat and the bet panel: balance, issue, countdown, last draw.
        for (View bar : new View[]{pk10.tvMyMoney, pk10.tv_now_issue, pk10.tv_countdown, pk10.tv_detail}) {
            assertTrue(onScreen(bar));
        }
    }

    @Test
    public void aNumberOfTheTenthCarIsPickedFromItsPlayAndBet() {
        Rooms.Room room = FanGames.pk10(stand.server.state.rooms.addRoom("04", "赛车初级房"));
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        Pk10RoomActivity pk10 = Robolectric.buildActivity(Pk10RoomActivity.class, new Intent().putExtra("userId", String.valueOf(room.roomId))
                .putExtra("GroupName", room.roomName).putExtra("gameType", "04").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId)).setup().get();
        ListView[] found = new ListView[1]; // the bet panel, which holds the play list, may come after setup
        ServerRule.waitFor(() -> pk10.tvMyMoney.getText().toString().equals("100.00") && CQSSCRoomActivityTest.laidOut(pk10) != null
                && (found[0] = pk10.findViewById(R.id.lv_left)) != null && found[0].getChildCount() > 2);

        ListView plays = found[0];
        plays.performItemClick(plays.getChildAt(2), 2, 2); // 6-10名
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pk10.findViewById(R.id.vp_content).computeScroll(); // the frame that ends the page's slide
        CQSSCRoomActivityTest.scrolledTo(pk10, "第10名", "7").performClick();
        ((EditText) pk10.findViewById(R.id.et_input_money)).setText("10");
        pk10.findViewById(R.id.bt_bet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ServerRule.waitFor(() -> pk10.tvMyMoney.getText().toString().equals("90.00"));
    }

    @Test
    public void aTypedBetWithAnEmptyPartGoesOutAsChat() {
        Rooms.Room room = FanGames.pk10(stand.server.state.rooms.addRoom("04", "赛车初级房"));
        SignedIn.user(stand, "jack", 100);
        Pk10RoomActivity pk10 = Robolectric.buildActivity(Pk10RoomActivity.class, new Intent().putExtra("userId", String.valueOf(room.roomId))
                .putExtra("GroupName", room.roomName).putExtra("gameType", "04").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId)).setup().get();
        ChatInputView input = pk10.findViewById(R.id.chat_input);
        input.getInputView().setText("1//10"); // the lane missing between the slashes
        input.getmSendBtn().performClick();
        assertEquals("", input.getInputView().getText().toString());
    }
}
