/*
 * Tests the hongbaocai room against the seeded server. A one-tail bet is taken from the balance,
 * and the term's draw then fills the six number views and adds a readable chat line. A two-tail
 * group that costs more than the balance is refused. The typed find searches the view tree,
 * betButton limits its search to the chat input, and layout is repeated inside each poll so new
 * rows and cells exist.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.jiguang.imui.chatinput.ChatInputView;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** Hongbaocai: join, bet a tail digit on the bet panel against the balance, and see the term's six packets drawn. */
@RunWith(RobolectricTestRunner.class)
public class HongbaocaiRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** The first view under view that is a T and passes the test, or null. */
    static <T extends View> T find(View view, Class<T> type, java.util.function.Predicate<T> test) {
        // The search is depth-first with the view checked first, and only views of the given type
        // are passed to the test.
        if (type.isInstance(view) && test.test(type.cast(view))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The chat input's red (bet) button, shown with the given icon. */
    static View betButton(View screen, int icon) {
        // Only the chat input's own buttons are searched, so another ImageButton with the same
        // drawable elsewhere on screen cannot match.
        ChatInputView input = find(screen, ChatInputView.class, v -> true);
        return find(input, ImageButton.class, b -> b.getDrawable() != null && shadowOf(b.getDrawable()).getCreatedFromResId() == icon);
    }

    static void layout(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aTailBetIsTakenFromTheBalanceAndTheDrawnPacketsShow() {
        Rooms.Room room = stand.server.state.baobao.hongbaocaiRoom("hongbaocai", "红包彩初级房");
        stand.server.state.drawTerm(room.roomId); // the room shows its last draw on entry
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "hongbaocai").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        HongbaocaiRoomActivity hbc = Robolectric.buildActivity(HongbaocaiRoomActivity.class, fromHall).setup().get();
        View screen = hbc.getWindow().getDecorView();
        ServerRule.waitFor(() -> {
            layout(screen);
            // All four must hold in the same poll: the balance, an issue line ending "期截止", a chat
            // line with "】开始", and a one-character tvNum6 that shows the last draw has loaded.
            return hbc.tvMyMoney.getText().toString().equals("100.00") && hbc.tv_now_issue.getText().toString().endsWith("期截止")
                    && find(screen, TextView.class, t -> t.getText().toString().contains("】开始")) != null && hbc.tvNum6.getText().length() == 1;
        });

        betButton(screen, R.drawable.bet).performClick();
        View[] three = new View[1];
        ServerRule.waitFor(() -> {
            layout(screen);
            // The cell label is matched exactly as "3" inside the bet panel, and its parent is the
            // clickable cell.
            return (three[0] = find(hbc.fl_pk10_bet, TextView.class, t -> t.getText().toString().equals("3"))) != null;
        });
        ((View) three[0].getParent()).performClick(); // 一尾: 3
        ((EditText) hbc.findViewById(R.id.et_input_money)).setText("10");
        hbc.findViewById(R.id.bt_bet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The stake of 10 leaves 100 - 10 = 90.
        ServerRule.waitFor(() -> hbc.tvMyMoney.getText().toString().equals("90.00"));

        Map<String, Object> drawn = stand.server.state.drawTerm(room.roomId);
        String luckyNo = (String) drawn.get("result");
        // Each number view shows one part of the result, and the six of them joined in order must
        // equal the whole result string.
        ServerRule.waitFor(() -> (hbc.tvNum1.getText() + "" + hbc.tvNum2.getText() + hbc.tvNum3.getText() + hbc.tvNum4.getText()
                + hbc.tvNum5.getText() + hbc.tvNum6.getText()).equals(luckyNo));
        // the chat reads the draw, not its JSON
        ServerRule.waitFor(() -> {
            layout(screen);
            // The draw's chat line must contain "期开奖 " followed by the result.
            return find(screen, TextView.class, t -> t.getText().toString().contains("期开奖 " + luckyNo)) != null;
        });
        // No text anywhere on screen may contain "{", so no raw JSON is shown.
        assertNull(find(screen, TextView.class, t -> t.getText().toString().contains("{")));
    }

    @Test
    public void aTwoTailGroupIsCheckedAgainstTheBalanceByItsPairs() {
        Rooms.Room room = stand.server.state.baobao.hongbaocaiRoom("hongbaocai", "红包彩初级房");
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "hongbaocai").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        HongbaocaiRoomActivity hbc = Robolectric.buildActivity(HongbaocaiRoomActivity.class, fromHall).setup().get();
        View screen = hbc.getWindow().getDecorView();
        ServerRule.waitFor(() -> {
            layout(screen);
            return hbc.tvMyMoney.getText().toString().equals("100.00") && find(screen, TextView.class, t -> t.getText().toString().contains("】开始")) != null;
        });

        betButton(screen, R.drawable.bet).performClick();
        TextView[] twoTail = new TextView[1];
        ServerRule.waitFor(() -> {
            layout(screen);
            // The title must sit two levels under ll_add, so a "二尾" label outside the panel's
            // sections is skipped.
            return (twoTail[0] = find(hbc.fl_pk10_bet, TextView.class, t -> t.getText().toString().equals("二尾") && ((View) t.getParent().getParent()).getId() == R.id.ll_add)) != null;
        });
        View grid = CQSSCRoomActivityTest.grid(twoTail[0]);
        // Each digit cell is found in the two-tail grid and toggled on.
        for (String digit : new String[]{"1", "2", "3", "4"}) CQSSCRoomActivityTest.cell(grid, digit).performClick();
        ((EditText) hbc.findViewById(R.id.et_input_money)).setText("20");
        // No confirm follows, because the dialog this click opens is the refusal that is checked
        // next.
        hbc.findViewById(R.id.bt_bet).performClick();
        // Four digits make C(4,2) = 6 pairs: 6 * 20 = 120 is more than the balance of 100.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, t -> t.getText().toString().equals("余额不足，请充值")));
    }
}
