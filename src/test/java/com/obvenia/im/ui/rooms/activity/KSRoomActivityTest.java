/*
 * Drives the KS room activity against the test server that a ServerRule holds. Each test adds a KS
 * room and draws one term so the room has a previous draw. It then signs in a user with 100 and
 * opens the activity with the extras the hall passes. The first test taps through the bet panel to
 * stake 20 on a sum, cancels that bet from its chat message's popup menu, and checks that the term
 * bar shows the next draw's dice. The second test calls the game fragment's confirm dialog
 * directly with a two-item followed slip. Both tests use MHRoomActivityTest's laidOut and shown to
 * lay out the window and find visible text.
 */
package com.obvenia.im.ui.rooms.activity;

import static com.obvenia.im.ui.rooms.activity.MHRoomActivityTest.laidOut;
import static com.obvenia.im.ui.rooms.activity.MHRoomActivityTest.shown;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.obvenia.im.R;
import com.obvenia.im.ui.friends.view.ChatView;
import com.obvenia.im.ui.rooms.fragment.KSFragment;

import cn.jiguang.imui.chatinput.ChatInputView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.FanGames;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** KS: join the dice room, bet a sum on the bet panel against the balance, cancel it from the chat, and see the dice drawn. */
@RunWith(RobolectricTestRunner.class)
public class KSRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aSumBetIsTakenFromTheBalanceCancelledFromTheChatAndTheDrawShowsTheDice() {
        Rooms.Room room = FanGames.ks(stand.server.state.rooms.addRoom("KS", "快三初级房"));
        // The room needs an earlier term so it has a draw to read on entry, and so a current issue
        // exists for the issue text to end in 期截止.
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        // The room id goes in twice: as a string under userId and as a number under GroupId. It
        // sits beside the game type KS and chatType 3.
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "KS").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        KSRoomActivity ks = Robolectric.buildActivity(KSRoomActivity.class, fromHall).setup().get();
        // The balance is shown with two decimals, so 100 reads 100.00. Both conditions must hold
        // before any tap, which means the balance and the current term have both loaded.
        ServerRule.waitFor(() -> "100.00".equals(ks.tvMyMoney.getText().toString()) && ks.tv_now_issue.getText().toString().endsWith("期截止"));

        // The red button opens the bet panel; its fifth page holds the sums.
        ChatInputView input = ((ChatView) ks.findViewById(R.id.chat_view)).getChatInputView();
        ((ViewGroup) input.getChildAt(0)).getChildAt(4).performClick();
        ListView[] pages = new ListView[1];
        // The call to laidOut is always non-null and runs only for its side effect of a fresh
        // layout, so the list's rows get created. The list must hold its six plays and have at
        // least one row laid out; otherwise getChildAt below returns null.
        ServerRule.waitFor(() -> laidOut(ks) != null && (pages[0] = ks.findViewById(R.id.lv_left)) != null && pages[0].getCount() == 6 && pages[0].getChildCount() > 0);
        pages[0].setSelection(4); // the play list scrolls down to its fifth play
        laidOut(ks);
        // ListView children are only the visible rows, so position 4 is turned into a child index
        // by subtracting the first visible position. For example, with rows from 2 on visible,
        // child 2 is clicked.
        pages[0].performItemClick(pages[0].getChildAt(4 - pages[0].getFirstVisiblePosition()), 4, 4);
        View[] ten = new View[1];
        // The lambda stores the found view in a one-element array, because a lambda cannot assign
        // a local. Since shown skips hidden text, this finds the sum only once its page is
        // visible. The label's parent is the clickable cell.
        ServerRule.waitFor(() -> (ten[0] = shown(laidOut(ks), "10点")) != null);
        ((View) ten[0].getParent()).performClick();
        ((EditText) ks.findViewById(R.id.et_input_money)).setText("20");
        ks.findViewById(R.id.bt_bet).performClick();
        // The stake is placed only through the confirm dialog's button. The balance then drops
        // from 100.00 by 20 to 80.00.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ServerRule.waitFor(() -> "80.00".equals(ks.tvMyMoney.getText().toString()));

        // The bet shows in the chat (a tap on the input field closes the bet keys over it); its menu cancels it.
        input.getInputView().performClick();
        View[] bet = new View[1];
        // shown matches by contains, so any message holding 投注内容： is found, whatever follows it.
        ServerRule.waitFor(() -> (bet[0] = shown(laidOut(ks), "投注内容：")) != null);
        ((View) bet[0].getParent()).performClick();
        shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "撤单").performClick();
        // The cancel is checked two ways: the toast text, and no shown text still holding 投注内容.
        // The balance is not checked here.
        ServerRule.waitFor(() -> "撤单成功".equals(ShadowToast.getTextOfLatestToast()) && shown(laidOut(ks), "投注内容") == null);

        // The second draw fills the term bar. The result is a comma list, and the test reads
        // fields 3 to 5, so it has at least six. The bar shows them after four spaces, for example
        // fields 4,1,6 as "    4 1 6".
        Map<String, Object> drawn = stand.server.state.drawTerm(room.roomId);
        String[] dice = String.valueOf(drawn.get("result")).split(",");
        ServerRule.waitFor(() -> ks.tv_detail_3.getText().toString().equals("    " + dice[3] + " " + dice[4] + " " + dice[5]));
    }

    @Test
    public void aFollowedBetPlacesEachItemAtItsOwnAmount() {
        Rooms.Room room = FanGames.ks(stand.server.state.rooms.addRoom("KS", "快三初级房"));
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "KS").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        KSRoomActivity ks = Robolectric.buildActivity(KSRoomActivity.class, fromHall).setup().get();
        ServerRule.waitFor(() -> "100.00".equals(ks.tvMyMoney.getText().toString()) && ks.tv_now_issue.getText().toString().endsWith("期截止"));

        // A followed slip of 大 at 10 and 单 at 30: the chat shows the first item's own stake, not the average 20.
        ((KSFragment) ks.gameFragment).showBetConfirmDialog(new String[]{"大", "单"}, 2, 40,
                List.of(Map.<String, Object>of("betPhrase", "big", "betAmount", "10"), Map.<String, Object>of("betPhrase", "odd", "betAmount", "30")), 1, 1, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The whole 40 leaves the balance, giving 60.00. Waiting for any 投注内容：大/ message first
        // lets the assert below check only its amount.
        ServerRule.waitFor(() -> "60.00".equals(ks.tvMyMoney.getText().toString()) && shown(laidOut(ks), "投注内容：大/") != null);
        assertNotNull(shown(laidOut(ks), "投注内容：大/10"));
    }
}
