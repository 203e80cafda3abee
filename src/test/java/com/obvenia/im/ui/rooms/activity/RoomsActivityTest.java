/*
 * Drives the room-list screen against the local server the rule starts. Rooms are added on the
 * server, a user is signed in, and the activity is built from the extras the hall passes. The
 * first test checks four things: the list holds only the rooms of the chosen game type, a tap
 * starts the room screen with that room's id and name, the help button shows the rules held on the
 * server, and the screen stays open after a return from the background. The second test checks
 * that a hall holding a single top winner still builds the screen.
 */
package com.obvenia.im.ui.rooms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.HomeBean;
import com.obvenia.im.model.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Rooms;
import support.ServerRule;
import support.SignedIn;

/** The room list of one game shows the rooms the server holds for it and opens the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class RoomsActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void theRoomsOfTheGameAreListedAndATapEntersOne() {
        // Two rooms of game 04 and one of game 05. The list must show only the two 04 rooms, in
        // the order they were added, so child 1 of the grid is vip.
        Rooms.Room first = stand.server.state.rooms.addRoom("04", "赛车初级房");
        Rooms.Room vip = stand.server.state.rooms.addRoom("04", "赛车贵宾房");
        stand.server.state.rooms.addRoom("05", "飞艇初级房");
        SignedIn.user(stand, "iris", 100);

        // The extras the hall's game tile passes.
        Intent fromHall = new Intent().putExtra("gameType", "04").putExtra("gameName", "北京赛车")
                .putExtra("gameIcon", "").putExtra("isTwoRows", true);
        ActivityController<RoomsActivity> shown = Robolectric.buildActivity(RoomsActivity.class, fromHall).setup();
        RoomsActivity rooms = shown.get();
        GridView[] grid = new GridView[1];
        // The one-element array lets the lambda hand the found grid out. The wait ends once the
        // grid has an adapter, after the server's room list has arrived.
        ServerRule.waitFor(() -> (grid[0] = rooms.findViewById(R.id.room_list)) != null && grid[0].getAdapter() != null);
        View screen = rooms.getWindow().getDecorView();
        // A GridView creates its child views only when it is laid out, so without this measure and
        // layout getChildCount would be 0.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);

        assertEquals("房间列表", rooms.title_name.getText().toString());
        assertEquals(2, grid[0].getChildCount());
        TextView name = grid[0].getChildAt(1).findViewById(R.id.room_name);
        assertEquals("赛车贵宾房", name.getText().toString());

        // The click goes through the cell's own handler. Robolectric records the started intent
        // instead of launching it, and the next line reads it back.
        grid[0].getChildAt(1).performClick();
        Intent next = shadowOf(rooms).getNextStartedActivity();
        assertEquals(Pk10RoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(vip.roomId, next.getIntExtra("GroupId", 0));
        assertEquals("赛车贵宾房", next.getStringExtra("GroupName"));

        // The help button opens the game's rules as the server gives them.
        first.gameDesc = "<p>猜冠军车号</p>"; // the game's rules, kept with its rooms
        rooms.findViewById(R.id.help).performClick();
        next = shadowOf(rooms).getNextStartedActivity();
        // Robolectric does not start the recorded activity, so the intro screen is built here from
        // the intent.
        GameIntroductionActivity intro = Robolectric.buildActivity(GameIntroductionActivity.class, next).setup().get();
        TextView rules = intro.findViewById(R.id.content);
        ServerRule.waitFor(() -> rules.getText().toString().contains("猜冠军车号"));

        // Back to the list, whose notice marquee holds no line: it stays up past the marquee's 3 s turn.
        shown.pause().stop().restart().start().resume();
        screen.dispatchWindowVisibilityChanged(View.VISIBLE); // the window shows again (Robolectric reports it hidden)
        // Four seconds of main-looper time passes the marquee's 3 s turn while its notice list is
        // empty. The screen must still be open afterwards.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(rooms.isFinishing());
    }

    @Test
    public void aHallWithFewerThanFiveWinnersStillOpensTheRoomList() {
        SignedIn.user(stand, "iris", 100);
        User winner = new User();
        winner.setNickName("ada");
        HomeBean home = new HomeBean();
        home.setTopUsers(List.of(winner));
        // This is set before the activity is built, so onCreate finds a top-winner list with one
        // entry, fewer than five.
        App.setHomeBean(home);
        RoomsActivity rooms = Robolectric.buildActivity(RoomsActivity.class, new Intent().putExtra("gameType", "04").putExtra("gameName", "北京赛车")).setup().get();
        // Building the screen without an exception is the main check. The first winner slot then
        // shows the one name.
        assertEquals("ada", rooms.tvGod1.getText().toString());
    }
}
