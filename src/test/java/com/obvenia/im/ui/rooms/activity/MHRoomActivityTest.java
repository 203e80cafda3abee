/*
 * Drives the MH room activity through a bet and a cancel. The test builds a room with one earlier
 * draw and a user with 100, bets 10 on 坎 from the bet panel, and cancels it from the chat
 * message's popup menu. A second draw's result and trigram must then show in the term bar. The
 * file also holds laidOut and shown, which the other room tests import. laidOut re-lays out the
 * window and returns it, and shown searches that tree for visible text.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.ui.friends.view.ChatView;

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

import server.FanGames;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** MH: join the trigram room, bet a trigram on the bet panel, cancel it from the chat, see the draw. */
@RunWith(RobolectricTestRunner.class)
public class MHRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /**
     * Measures and lays out the whole window at an exact 1080 by 1920 on every call, so views
     * added since the last pass get sizes before they are searched. Because the parameter type is
     * DragonRoomActivity, every activity passed in extends it. Returning the decor view lets
     * callers chain straight into shown or findViewById.
     */
    static View laidOut(DragonRoomActivity room) {
        View screen = room.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return screen;
    }

    /** The shown view whose text holds text, or null. */
    static View shown(View view, String text) {
        // The search is depth-first, and the first match in child order wins. Matching is by
        // contains, so "投注内容" finds "投注内容：坎/10". A TextView that is hidden, or under a hidden
        // ancestor, does not match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTrigramBetIsTakenFromTheBalanceCancelledFromTheChatAndTheDrawShowsItsTrigram() {
        Rooms.Room room = FanGames.mh(stand.server.state.rooms.addRoom("MH", "乾坤初级房"));
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "MH").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        MHRoomActivity mh = Robolectric.buildActivity(MHRoomActivity.class, fromHall).setup().get();
        ServerRule.waitFor(() -> "100.00".equals(mh.tvMyMoney.getText().toString()) && mh.tv_now_issue.getText().toString().endsWith("期截止"));

        // The red button opens the bet panel; its third page holds the trigrams.
        ChatInputView input = ((ChatView) mh.findViewById(R.id.chat_view)).getChatInputView();
        ((ViewGroup) input.getChildAt(0)).getChildAt(4).performClick();
        ListView[] pages = new ListView[1];
        // Exactly three rows must be laid out before the third one, at index 2, is clicked.
        ServerRule.waitFor(() -> laidOut(mh) != null && (pages[0] = mh.findViewById(R.id.lv_left)) != null && pages[0].getChildCount() == 3);
        pages[0].performItemClick(pages[0].getChildAt(2), 2, 2);
        View[] kan = new View[1];
        // The trigram's cell label holds 坎3. The label's parent is the view that takes the click.
        ServerRule.waitFor(() -> (kan[0] = shown(laidOut(mh), "坎3")) != null);
        ((View) kan[0].getParent()).performClick();
        ((EditText) mh.findViewById(R.id.et_input_money)).setText("10");
        mh.findViewById(R.id.bt_bet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // 100 less the 10 stake reads 90.00.
        ServerRule.waitFor(() -> "90.00".equals(mh.tvMyMoney.getText().toString()));

        // The room shows the bet in the chat (a tap on the input field closes the bet keys over it); its menu cancels it.
        input.getInputView().performClick();
        View[] bet = new View[1];
        // The exact message text checks both the trigram and the stake 10.
        ServerRule.waitFor(() -> (bet[0] = shown(laidOut(mh), "投注内容：坎/10")) != null);
        ((View) bet[0].getParent()).performClick();
        shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "撤单").performClick();
        ServerRule.waitFor(() -> "撤单成功".equals(ShadowToast.getTextOfLatestToast()) && shown(laidOut(mh), "投注内容") == null);

        Map<String, Object> drawn = stand.server.state.drawTerm(room.roomId);
        // n is the result's first character. The assert below uses it as an index, n - 1, into the
        // eight names: a result starting with 3 gives 坎, and the expected text is then "坎\n3\n".
        String n = String.valueOf(drawn.get("result")).substring(0, 1);
        // tv_detail_3 must show the whole result once its padding is trimmed.
        ServerRule.waitFor(() -> mh.tv_detail_3.getText().toString().trim().equals(drawn.get("result")));
        assertEquals("乾巽坎艮坤震离兑".charAt(Integer.parseInt(n) - 1) + "\n" + n + "\n", mh.tv_detail_2.getText().toString());
    }
}
