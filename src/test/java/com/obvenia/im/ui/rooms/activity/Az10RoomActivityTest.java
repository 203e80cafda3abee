/*
 * Drives the AZ10 fan-tan room against the test server. Each test adds the room, draws a term so
 * the room has a last draw, signs in with a balance of 100 and starts the activity with the extras
 * the hall passes. The first test follows the race web page through its JavaScript bridge, places
 * a fan bet from the bet panel and checks the balance, the result bar, the race page and the
 * history list after a new draw. The second test replays a two-pick bet message and checks that
 * the stake and the payout reach the balance. laidOut and shown are reused to find visible labels.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.ui.friends.view.ChatView;
import com.obvenia.im.ui.rooms.fragment.Az10Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import server.FanGames;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** AZ10: join the fan-tan room, bet a fan on the bet panel against the balance, and see the draw in the bar and the race page. */
@RunWith(RobolectricTestRunner.class)
public class Az10RoomActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /**
     * Lays the decor view out at 1080×1920 and returns it, so shown can search views that have
     * been laid out.
     */
    static View laidOut(DragonRoomActivity room) {
        View screen = room.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return screen;
    }

    /** The shown view whose text is text, or null. */
    static View shown(View view, String text) {
        // Depth-first: a view matches only if it is a TextView with exactly this text and isShown,
        // so hidden copies of a label are skipped. The first match in child order is returned.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aFanBetIsTakenFromTheBalanceAndTheDrawReachesTheBarAndTheRacePage() {
        Rooms.Room room = FanGames.az10(stand.server.state.rooms.addRoom("AZ10", "澳洲番摊初级房"));
        Map<String, Object> before = stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "AZ10").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        Az10RoomActivity az10 = Robolectric.buildActivity(Az10RoomActivity.class, fromHall).setup().get();
        // The room is ready once the balance reads 100.00 and the issue label ends with the
        // deadline suffix.
        ServerRule.waitFor(() -> "100.00".equals(az10.tvMyMoney.getText().toString()) && az10.tv_now_issue.getText().toString().endsWith("期截止"));

        // The race page loads with the room's game type and, once it asks for data, gets the last draw.
        ShadowWebView race = shadowOf((WebView) az10.findViewById(R.id.wv_car));
        // The page URL must carry the access token and gameType=AZ10; the URL itself is the
        // assertion message when this fails.
        assertTrue(race.getLastLoadedUrl(), race.getLastLoadedUrl().contains("/#/car?accessToken=") && race.getLastLoadedUrl().contains("&gameType=AZ10&height="));
        ((Az10RoomActivity.CarJsBridge) race.getJavascriptInterface("android")).getData();
        // Calling the bridge's getData by hand stands in for the page asking for data; the
        // activity answers by loading an initCar javascript URL that holds the last result.
        ServerRule.waitFor(() -> race.getLastLoadedUrl().startsWith("javascript:initCar(") && race.getLastLoadedUrl().contains("AZ10," + before.get("result")));

        ((ViewGroup) ((ChatView) az10.findViewById(R.id.chat_view)).getChatInputView().getChildAt(0)).getChildAt(4).performClick();
        View[] fan = new View[1];
        ServerRule.waitFor(() -> (fan[0] = shown(laidOut(az10), "3番")) != null);
        ((View) fan[0].getParent()).performClick();
        ((EditText) az10.findViewById(R.id.et_input_money)).setText("10");
        az10.findViewById(R.id.bt_bet).performClick();
        // The bet is charged only after the confirm dialog's button, so 100 − 10 = 90.00.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ServerRule.waitFor(() -> "90.00".equals(az10.tvMyMoney.getText().toString()));

        Map<String, Object> drawn = stand.server.state.drawTerm(room.roomId);
        // The six comma-separated fields of the draw fill the bar: the first three summed in
        // tv_detail, the fourth in tv_detail_2, and the fifth and sixth in tv_detail_3.
        String[] cars = String.valueOf(drawn.get("result")).split(",");
        ServerRule.waitFor(() -> az10.tv_detail.getText().toString().equals(cars[0] + "   +   " + cars[1] + "   +   " + cars[2] + "   =   ")
                && az10.tv_detail_2.getText().toString().equals(cars[3]) && az10.tv_detail_3.getText().toString().equals("   " + cars[4] + "   " + cars[5])
                && race.getLastLoadedUrl().startsWith("javascript:carStop(") && race.getLastLoadedUrl().contains("AZ10," + drawn.get("result")));
        // The term drawn before moves into the history list.
        String[] earlier = String.valueOf(before.get("result")).split(",");
        // History item 0 holds the earlier term, formatted as the bar would show it but as one
        // string.
        assertEquals(earlier[0] + "   +   " + earlier[1] + "   +   " + earlier[2] + "   =   " + earlier[3] + "   " + earlier[4] + "   " + earlier[5],
                ((DragonRoomActivity.PeriodInfo) az10.listNums.getAdapter().getItem(0)).getDetail());
    }

    @Test
    public void aFollowedBetKeepsTheAmountOfEachPick() {
        Rooms.Room room = FanGames.az10(stand.server.state.rooms.addRoom("AZ10", "澳洲番摊初级房"));
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        Intent fromHall = new Intent().putExtra("userId", String.valueOf(room.roomId)).putExtra("GroupName", room.roomName)
                .putExtra("gameType", "AZ10").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId);
        Az10RoomActivity az10 = Robolectric.buildActivity(Az10RoomActivity.class, fromHall).setup().get();
        // Waiting for the "fan1" rate means the rates have loaded, which the replayed bet needs.
        ServerRule.waitFor(() -> "100.00".equals(az10.tvMyMoney.getText().toString()) && az10.getRatesByPhrase().containsKey("fan1"));

        // A bet message of 10 on the coming draw's fan and 5 on another fan, followed.
        int fan = stand.server.state.rooms.nextResult(room.roomId).split(",")[4].charAt(0) - '0';
        GameMessage message = new GameMessage();
        message.setBetData("[{\"betPhrase\":\"fan" + fan + "\",\"betAmount\":\"10\",\"betAdd\":1},{\"betPhrase\":\"fan" + (fan % 4 + 1) + "\",\"betAmount\":\"5\",\"betAdd\":1}]");
        ((Az10Fragment) az10.gameFragment).resendBet(message);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ServerRule.waitFor(() -> "85.00".equals(az10.tvMyMoney.getText().toString()));
        stand.server.state.drawTerm(room.roomId);
        ServerRule.waitFor(() -> "123.00".equals(az10.tvMyMoney.getText().toString())); // 85 + 10 * 3.8
    }
}
