/*
 * Checks the saoleicai betting screen against the local server. The first test enters a room whose
 * last draw is known, picks digit 0 in the first three places of the number grid, and bets 10
 * through the confirm dialog. It then waits for the lower balance and the newly drawn mines. The
 * second test checks that the all-in chip on a balance of 100.50 fills in only the whole 100. Both
 * tests first wait for the balance and the issue line, which show that the room's data has loaded.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** Saoleicai: join, pick three safe cells against the mines and bet against the balance, and see the term's mines drawn. */
@RunWith(RobolectricTestRunner.class)
public class SaoleicaiActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    private static String mines(SaoleicaiActivity slc) {
        // Joins the five mine cells in order, so the drawn digits read as one five-character
        // string that can be compared with a draw's result.
        return "" + slc.tvNum1.getText() + slc.tvNum2.getText() + slc.tvNum3.getText() + slc.tvNum4.getText() + slc.tvNum5.getText();
    }

    @Test
    public void aBetOnThreeCellsIsTakenFromTheBalanceAndTheMinesShow() {
        Rooms.Room room = stand.server.state.baobao.saoleicaiRoom("扫雷彩初级房");
        // Drawn before the room is entered, so the screen's first mines must equal this result.
        String before = (String) stand.server.state.drawTerm(room.roomId).get("result"); // the room shows its last mines on entry
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "06").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        SaoleicaiActivity slc = Robolectric.buildActivity(SaoleicaiActivity.class, fromHall).setup().get();
        ServerRule.waitFor(() -> slc.tvMyMoney.getText().toString().equals("100.00") && slc.tvNowIssue.getText().toString().endsWith("期截止")
                && mines(slc).equals(before));

        // Digit 0 in 万, 千 and 百 (the grid holds digit j of place i at j * 5 + i).
        ViewGroup grid = slc.findViewById(R.id.gv_swipe);
        // Five places a row: the last cell (digit 9 of the fifth place) lies within the screen's width.
        CQSSCRoomActivityTest.laidOut(slc);
        int[] at = new int[2];
        // Child 49 is digit 9 of place 4 (9 * 5 + 4), the last cell. Its right edge must stay
        // within 1080.
        grid.getChildAt(49).getLocationInWindow(at);
        assertTrue(at[0] + grid.getChildAt(49).getWidth() <= 1080);
        // Children 0, 1 and 2 are digit 0 (j = 0) of places 0, 1 and 2.
        for (int place = 0; place < 3; place++) grid.getChildAt(place).findViewById(R.id.tv_num).performClick();
        ((EditText) slc.findViewById(R.id.et_input_money)).setText("10");
        // 97000 / 72900 = 1.3306..., which is shown to two places as 1.33.
        assertEquals("赔率 1.33 倍", ((TextView) slc.findViewById(R.id.tv_num_selected)).getText().toString()); // 0.97 * 100000 / (9 * 9 * 9 * 10 * 10)
        slc.findViewById(R.id.bt_bet).performClick();
        // A bet needs confirmation in a dialog, and the latest dialog is the one bt_bet opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // 100 minus the bet of 10.
        ServerRule.waitFor(() -> slc.tvMyMoney.getText().toString().equals("90.00"));

        // A new term is drawn on the server after the bet. The screen must update its mines to
        // this draw without further input.
        String drawn = (String) stand.server.state.drawTerm(room.roomId).get("result");
        ServerRule.waitFor(() -> mines(slc).equals(drawn));
    }

    @Test
    public void theAllInChipOnAFractionalBalanceFillsInWholeUnits() {
        Rooms.Room room = stand.server.state.baobao.saoleicaiRoom("扫雷彩初级房");
        // A fractional balance of 100.5, which the screen shows as 100.50.
        SignedIn.user(stand, "jack", 100.5);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "06").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        SaoleicaiActivity slc = Robolectric.buildActivity(SaoleicaiActivity.class, fromHall).setup().get();
        ServerRule.waitFor(() -> slc.tvMyMoney.getText().toString().equals("100.50") && slc.tvNowIssue.getText().toString().endsWith("期截止"));
        // The all-in chip turns 100.5 into 100, so the fraction is dropped, not rounded half up.
        slc.findViewById(R.id.iv_moneysh).performClick();
        ShadowLooper.idleMainLooper(); // runs ButterKnife's posted re-enable, so a later test's clicks are taken
        assertEquals("100", ((EditText) slc.findViewById(R.id.et_input_money)).getText().toString());
    }
}
