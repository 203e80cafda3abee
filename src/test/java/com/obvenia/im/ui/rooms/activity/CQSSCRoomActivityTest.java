package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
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
import java.util.function.Predicate;

import server.DrawGames;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** J8 (SSC): join a room, bet on a ball on the bet panel against the balance, and see the term's draw. */
@RunWith(RobolectricTestRunner.class)
public class CQSSCRoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** The first view of the laid-out screen that passes the test, or null. */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen, laid out at 1080 x 1920. */
    static View laidOut(android.app.Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return screen;
    }

    /** The bet panel's cell named text. */
    static View cell(View panel, String text) {
        View name = find(panel, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && ((View) v.getParent()).hasOnClickListeners());
        return name == null ? null : (View) name.getParent();
    }

    /** The chat input's red button, which opens the bet panel. */
    static View betButton(View screen) {
        return find(screen, v -> v instanceof ImageButton && ((ImageButton) v).getDrawable() != null
                && shadowOf(((ImageButton) v).getDrawable()).getCreatedFromResId() == R.drawable.bet);
    }

    @Test
    public void aBallBetIsTakenFromTheBalanceAndTheDrawShowsInTheRoom() {
        // The app holds no game-type code for SSC: the room is started with the extras its activity reads.
        Rooms.Room room = DrawGames.ssc(stand.server.state.rooms.addRoom("SSC", "时时彩初级房"));
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "SSC").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        CQSSCRoomActivity ssc = Robolectric.buildActivity(CQSSCRoomActivity.class, fromHall).setup().get();
        ServerRule.waitFor(() -> ssc.tvMyMoney.getText().toString().equals("100.00") && ssc.tv_countdown.getText().toString().matches("0[45]:\\d\\d"));
        assertEquals("时时彩初级房", ssc.titleView.getText().toString());

        betButton(laidOut(ssc)).performClick();
        View[] big = new View[1];
        ServerRule.waitFor(() -> (big[0] = cell(laidOut(ssc).findViewById(R.id.fl_pk10_bet), "大")) != null);
        big[0].performClick(); // the first ball's 大
        ((EditText) ssc.findViewById(R.id.et_input_money)).setText("10");
        ssc.findViewById(R.id.bt_bet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ServerRule.waitFor(() -> ssc.tvMyMoney.getText().toString().equals("90.00"));

        // The draw: its balls and their sum show in the term bar.
        Map<String, Object> drawn = stand.server.state.drawTerm(room.roomId);
        String[] balls = String.valueOf(drawn.get("result")).split(",");
        ServerRule.waitFor(() -> ssc.tv_periods.getText().toString().equals(drawn.get("termId") + "期")
                && ((TextView) ssc.findViewById(R.id.tv_pk10_item_num_5)).getText().toString().equals(balls[4])
                && ((TextView) ssc.findViewById(R.id.tv_pk10_item_num_11)).getText().toString().equals(balls[5]));
    }
}
