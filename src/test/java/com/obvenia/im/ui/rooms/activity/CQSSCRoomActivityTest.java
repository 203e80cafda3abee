/*
 * Drives the SSC room screens under Robolectric against the server held by the JUnit rule. Every
 * test adds an SSC room through DrawGames.ssc, draws one term, signs in jack with a balance of 100
 * and opens CQSSCRoomActivity, then polls with ServerRule.waitFor until server pushes reach the
 * views. The static helpers lay out the decor view at a fixed size and walk it depth first to
 * reach the bet button, bet panel cells, section grids and scrolled cells; the PC egg and PK10
 * tests import them. A bet always runs in one order: open the panel, pick a cell, type the amount,
 * press bt_bet, confirm in the latest dialog, then wait for the balance to drop.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.ui.rooms.fragment.CQSSCFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.Predicate;

import server.DrawGames;
import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** SSC: enter a room from the game's room list, bet on a ball against the balance, and see the term's draw pay it. */
@RunWith(RobolectricTestRunner.class)
public class CQSSCRoomActivityTest {
    /**
     * JUnit builds a new instance of this class for each test method, so each test gets its own
     * ServerRule.
     */
    @Rule
    public final ServerRule stand = new ServerRule();

    /** The first view of the laid-out screen that passes the test, or null. */
    static View find(View view, Predicate<View> test) {
        // Preorder, depth first: the view is tested before its children, so a matching group wins
        // over a matching descendant, and the walk stops at the first hit.
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so of two matching siblings the lower index is
            // returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        // Null covers both a leaf that fails and a group with no match, which the waitFor lambdas
        // read as not there yet.
        return null;
    }

    /** The screen, laid out at 1080 x 1920. */
    static View laidOut(android.app.Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs force 1080 by 1920 whatever the views ask for, and the layout call then
        // assigns positions that getTop, getLocationInWindow and the bounds checks in scrolledTo
        // read.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // Returns the same decor view on every call and never null, so waitFor conditions use
        // laidOut(x) != null only to lay the screen out again on each poll.
        return screen;
    }

    /** The bet panel's cell named text. */
    static View cell(View panel, String text) {
        // Matches a TextView with exactly this text whose parent has a click listener, so labels
        // with the same text but no clickable parent are passed over; a null panel, as before the
        // panel inflates, fails the predicate and yields null.
        View name = find(panel, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && ((View) v.getParent()).hasOnClickListeners());
        // The cell is the clickable parent, not the label, since the click listener sits there.
        return name == null ? null : (View) name.getParent();
    }

    /** The grid under the bet panel's section title. */
    static View grid(View title) {
        // The title sits in a header row, and the header's parent holds headers and grids as
        // siblings.
        ViewGroup sections = (ViewGroup) title.getParent().getParent();
        // The grid is the second sibling after the header, so exactly one view lies between them;
        // a header at index 3 gives the grid at index 5.
        return sections.getChildAt(sections.indexOfChild((View) title.getParent()) + 2);
    }

    /** The cell named name in the section of the open play, scrolled into the option pages as a user scrolls to it: shown whole. */
    static View scrolledTo(android.app.Activity room, String section, String name) {
        // Of the TextViews in vp_content with the section's text, only one whose grandparent is
        // ll_add and whose grid holds the named cell counts, so same-titled sections elsewhere are
        // skipped.
        View title = find(laidOut(room).findViewById(R.id.vp_content), v -> v instanceof TextView && section.equals(((TextView) v).getText().toString())
                && ((View) v.getParent().getParent()).getId() == R.id.ll_add && cell(grid(v), name) != null);
        View cell = cell(grid(title), name);
        ((ScrollView) grid(title).getParent().getParent()).scrollTo(0, grid(title).getTop() + cell.getTop());
        View pages = room.findViewById(R.id.vp_content);
        // Window coordinates for the cell and the page view, read after the scroll.
        int[] at = new int[2], box = new int[2];
        cell.getLocationInWindow(at);
        pages.getLocationInWindow(box);
        // Asserts the page view is shown and ends within the 1920 pixel screen, and that the
        // cell's box lies inside the page view's box on all four sides; the failure message names
        // the section and cell.
        assertTrue(section + " " + name, pages.isShown() && box[1] + pages.getHeight() <= 1920 && at[0] >= box[0] && at[1] >= box[1]
                && at[0] + cell.getWidth() <= box[0] + pages.getWidth() && at[1] + cell.getHeight() <= box[1] + pages.getHeight());
        return cell;
    }

    /** The chat input's red button, which opens the bet panel. */
    static View betButton(View screen) {
        // The button has no text, so it is found by the resource its drawable was built from, read
        // through Robolectric's shadow; buttons with no drawable are skipped before the shadow
        // call.
        return find(screen, v -> v instanceof ImageButton && ((ImageButton) v).getDrawable() != null
                && shadowOf(((ImageButton) v).getDrawable()).getCreatedFromResId() == R.drawable.bet);
    }

    @Test
    public void aBallBetIsTakenFromTheBalanceAndTheDrawShowsInTheRoom() {
        Rooms.Room room = DrawGames.ssc(stand.server.state.rooms.addRoom("SSC", "时时彩初级房"));
        // A term is drawn before the room opens, so a previous draw exists on entry.
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        // The hall's SSC tile lists the rooms; a tap on one opens the SSC room.
        RoomsActivity rooms = Robolectric.buildActivity(RoomsActivity.class, new Intent().putExtra("gameType", "SSC")
                .putExtra("gameName", "时时彩").putExtra("gameIcon", "").putExtra("isTwoRows", true)).setup().get();
        // A one-element array lets the lambda keep the grid it found, since captured locals must
        // be effectively final.
        GridView[] grid = new GridView[1];
        // Ready once the list and its adapter exist and exactly one child is laid out, the one
        // room added above.
        ServerRule.waitFor(() -> (grid[0] = rooms.findViewById(R.id.room_list)) != null && grid[0].getAdapter() != null
                && laidOut(rooms) != null && grid[0].getChildCount() == 1);
        // Robolectric records the started intent instead of showing the activity, so the test
        // reads it and builds the room from it, keeping the extras the hall passed.
        grid[0].getChildAt(0).performClick();
        Intent fromHall = shadowOf(rooms).getNextStartedActivity();
        assertEquals(CQSSCRoomActivity.class.getName(), fromHall.getComponent().getClassName());
        CQSSCRoomActivity ssc = Robolectric.buildActivity(CQSSCRoomActivity.class, fromHall).setup().get();
        // The countdown must read 04:ss or 05:ss, and the balance shows two decimals.
        ServerRule.waitFor(() -> ssc.tvMyMoney.getText().toString().equals("100.00") && ssc.tv_countdown.getText().toString().matches("0[45]:\\d\\d"));
        assertEquals("时时彩初级房", ssc.titleView.getText().toString());

        betButton(laidOut(ssc)).performClick();
        View[] pick = new View[1];
        // The panel's cells come after the click, so the lookup polls; until then fl_pk10_bet is
        // null or lacks the cell.
        ServerRule.waitFor(() -> (pick[0] = cell(laidOut(ssc).findViewById(R.id.fl_pk10_bet), "大")) != null);
        // The first ball's pick that the coming draw pays: after the draw the room shows the win.
        boolean big = Integer.parseInt(stand.server.state.rooms.nextResult(room.roomId).split(",")[0]) >= 5;
        if (!big) pick[0] = cell(laidOut(ssc).findViewById(R.id.fl_pk10_bet), "小");
        pick[0].performClick();
        ((EditText) ssc.findViewById(R.id.et_input_money)).setText("10");
        // The stake is taken once btn_confirm is pressed in the dialog that bt_bet opens: 100 - 10
        // = 90.00.
        ssc.findViewById(R.id.bt_bet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ServerRule.waitFor(() -> ssc.tvMyMoney.getText().toString().equals("90.00"));

        // The draw: its balls and their sum show in the term bar, and the win in the balance.
        Map<String, Object> drawn = stand.server.state.drawTerm(room.roomId);
        // The result must hold at least six comma parts: balls[4] goes to tv_pk10_item_num_5 and
        // balls[5] to tv_pk10_item_num_11.
        String[] balls = String.valueOf(drawn.get("result")).split(",");
        // The balance reaches 109.80 as the 90.00 left after the stake plus 19.80 paid on the 10
        // stake.
        String termId = String.valueOf(drawn.get("termId"));
        // The term bar keeps the termId's last 8 characters plus 期: a termId 12345678901 shows
        // 45678901期.
        ServerRule.waitFor(() -> ssc.tv_periods.getText().toString().equals(termId.substring(termId.length() - 8) + "期") // SSC shows 8 digits
                && ((TextView) ssc.findViewById(R.id.tv_pk10_item_num_5)).getText().toString().equals(balls[4])
                && ((TextView) ssc.findViewById(R.id.tv_pk10_item_num_11)).getText().toString().equals(balls[5])
                && ssc.tvMyMoney.getText().toString().equals("109.80"));
    }

    @Test
    public void theLastBallOfThePanelIsScrolledToAndBet() {
        Rooms.Room room = DrawGames.ssc(stand.server.state.rooms.addRoom("SSC", "时时彩初级房"));
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        // Opens the room straight from the extras the room list passes, without going through the
        // hall.
        CQSSCRoomActivity ssc = Robolectric.buildActivity(CQSSCRoomActivity.class, new Intent().putExtra("userId", String.valueOf(room.roomId))
                .putExtra("GroupName", room.roomName).putExtra("gameType", "SSC").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId)).setup().get();
        ServerRule.waitFor(() -> ssc.tvMyMoney.getText().toString().equals("100.00") && !ssc.getRatesByPhrase().isEmpty()); // before the rates the button says 数据加载中

        betButton(laidOut(ssc)).performClick();
        // Waits for the 第五球 title in the laid-out pages first, since scrolledTo asserts rather
        // than polls.
        ServerRule.waitFor(() -> find(laidOut(ssc).findViewById(R.id.vp_content), v -> v instanceof TextView && "第五球".equals(((TextView) v).getText().toString())) != null);
        // The cell is clicked only after scrolledTo has asserted it lies wholly inside the pages.
        scrolledTo(ssc, "第五球", "大").performClick();
        ((EditText) ssc.findViewById(R.id.et_input_money)).setText("10");
        ssc.findViewById(R.id.bt_bet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ServerRule.waitFor(() -> ssc.tvMyMoney.getText().toString().equals("90.00"));
    }

    /** Following (resending) a bet whose phrase the room has no rate for does nothing: no crash, no confirm dialog. */
    @Test
    public void followingABetWithAnUnratedPhraseDoesNothing() {
        Rooms.Room room = DrawGames.ssc(stand.server.state.rooms.addRoom("SSC", "时时彩初级房"));
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        CQSSCRoomActivity ssc = Robolectric.buildActivity(CQSSCRoomActivity.class, new Intent().putExtra("userId", String.valueOf(room.roomId))
                .putExtra("GroupName", room.roomName).putExtra("gameType", "SSC").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId)).setup().get();
        ServerRule.waitFor(() -> ssc.tvMyMoney.getText().toString().equals("100.00") && !ssc.getRatesByPhrase().isEmpty());

        // A GameMessage carrying only bet data, a JSON list with one entry, is what resendBet is
        // given.
        GameMessage bet = new GameMessage();
        bet.setBetData("[{\"betPhrase\":\"牛牛\",\"betAmount\":\"10\",\"betInfo\":\"牛牛\"}]"); // another game's pick
        ((CQSSCFragment) ssc.gameFragment).resendBet(bet);
        // Runs the main looper's queued work so any dialog or crash from resendBet happens before
        // the checks.
        ShadowLooper.idleMainLooper();
        // A dialog from earlier may still be the latest, so the check passes when there is none or
        // it is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ssc.isFinishing());
    }

    /** The room is left within the second after a new term arrives, before its start notice is posted. */
    @Test
    public void leavingJustAfterANewTermDoesNotCrash() {
        Rooms.Room room = DrawGames.ssc(stand.server.state.rooms.addRoom("SSC", "时时彩初级房"));
        stand.server.state.drawTerm(room.roomId);
        SignedIn.user(stand, "jack", 100);
        // The controller is kept so the test can drive the activity's lifecycle after the new
        // term.
        org.robolectric.android.controller.ActivityController<CQSSCRoomActivity> screen = Robolectric.buildActivity(CQSSCRoomActivity.class, new Intent().putExtra("userId", String.valueOf(room.roomId))
                .putExtra("GroupName", room.roomName).putExtra("gameType", "SSC").putExtra("iconUrl", "").putExtra("chatType", 3).putExtra("GroupId", room.roomId)).setup();
        CQSSCRoomActivity ssc = screen.get();
        ServerRule.waitFor(() -> ssc.tvMyMoney.getText().toString().equals("100.00") && !ssc.getRatesByPhrase().isEmpty()); // joined: the room hears the draw

        // This second draw starts a new term; the period wait shows the room has received it.
        String termId = String.valueOf(stand.server.state.drawTerm(room.roomId).get("termId"));
        ServerRule.waitFor(() -> ssc.tv_periods.getText().toString().equals(termId.substring(termId.length() - 8) + "期"));
        // Pause, stop and destroy run in Android's lifecycle order.
        screen.pause().stop().destroy();
        // Advances the main looper by one second so work the room delayed after the term runs on
        // the destroyed activity; the test passes if nothing throws.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
