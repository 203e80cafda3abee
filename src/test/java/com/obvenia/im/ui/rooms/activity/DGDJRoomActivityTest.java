/*
 * Tests a DGDJ room in three stages, each waiting on text the activity updates from server
 * replies. First a two-pick batch bet is placed from the panel. Next a server draw is shown. Last,
 * the drawn term's bet message is followed from its popup menu into the next term. The expected
 * balance comes from the drawn sum, using the same helpers as CQSSCRoomActivityTest.
 */
package com.obvenia.im.ui.rooms.activity;

import static com.obvenia.im.ui.rooms.activity.CQSSCRoomActivityTest.betButton;
import static com.obvenia.im.ui.rooms.activity.CQSSCRoomActivityTest.cell;
import static com.obvenia.im.ui.rooms.activity.CQSSCRoomActivityTest.find;
import static com.obvenia.im.ui.rooms.activity.CQSSCRoomActivityTest.laidOut;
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

import java.util.Map;

import server.DrawGames;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** DGDJ: a batch bet from the bet panel is taken from the balance, the draw shows, and the bet is followed into the next term. */
@RunWith(RobolectricTestRunner.class)
public class DGDJRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aBatchBetIsPlacedTheDrawShowsAndTheBetIsFollowed() {
        // The room is set up by DrawGames.pc28, and its gameType "41" matches the extra passed
        // below.
        Rooms.Room room = DrawGames.pc28(stand.server.state.rooms.addRoom("41", "对决初级房"));
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "41").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        DGDJRoomActivity dgdj = Robolectric.buildActivity(DGDJRoomActivity.class, fromHall).setup().get();
        // The "期已开" suffix shows the seeding draw's term has loaded.
        ServerRule.waitFor(() -> dgdj.tvMyMoney.getText().toString().equals("100.00") && dgdj.tv_now_issue.getText().toString().endsWith("期已开"));

        betButton(laidOut(dgdj)).performClick();
        View[] picks = new View[2];
        // Both picks are found in the same poll. The first lookup lays out the screen, so the
        // second can read the panel directly.
        ServerRule.waitFor(() -> (picks[0] = cell(laidOut(dgdj).findViewById(R.id.fl_pk10_bet), "大")) != null
                && (picks[1] = cell(dgdj.findViewById(R.id.fl_pk10_bet), "单")) != null);
        picks[0].performClick();
        picks[1].performClick();
        ((EditText) dgdj.findViewById(R.id.et_input_money)).setText("10");
        dgdj.findViewById(R.id.bt_bet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The two picks at 10 each make a batch of 20: 100 - 20 = 80.
        ServerRule.waitFor(() -> dgdj.tvMyMoney.getText().toString().equals("80.00"));

        Map<String, Object> drawn = stand.server.state.drawTerm(room.roomId);
        // The detail line shows the result's fields separated by spaces instead of commas.
        ServerRule.waitFor(() -> dgdj.tv_detail.getText().toString().equals(String.valueOf(drawn.get("result")).replace(",", " ")));

        // The bet of the drawn term is followed from its menu into the new term.
        ((ChatInputView) dgdj.findViewById(R.id.chat_input)).getInputView().performClick(); // closes the chat input's bet menu
        View[] bet = new View[1];
        // The drawn term's bet shows in the chat as a message containing "投注内容", and its parent
        // takes the click that opens the menu.
        ServerRule.waitFor(() -> (bet[0] = find(laidOut(dgdj), v -> v instanceof TextView && ((TextView) v).getText().toString().contains("投注内容"))) != null);
        ((View) bet[0].getParent()).performClick();
        // The menu is a PopupWindow, so it is found through the application shadow rather than in
        // the activity's view tree.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(menu, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("跟投")).performClick();
        // The new bet's reply brings the balance with the drawn term's wins (10 at 1.98 on 大 if the sum is 14 or more, on 单 if odd).
        int sum = Integer.parseInt(String.valueOf(drawn.get("result")).split(",")[3]);
        // Each winning pick pays 10 * 1.98 = 19.8. A sum of 15 wins both picks, giving 39.6. A sum
        // of 14 (only "大") or 13 (only "单") gives 19.8.
        double won = ((sum >= 14 ? 1 : 0) + sum % 2) * 19.8;
        // The follow bet takes another 20, so the base is 80 - 20 = 60. A sum of 15 then expects
        // "99.60".
        ServerRule.waitFor(() -> dgdj.tvMyMoney.getText().toString().equals(String.format("%.2f", 60 + won)));
    }
}
