/*
 * Checks the hall tab of MainActivity: its game tiles, its balance and its banner. openHall signs
 * in hank with 100, builds MainActivity and waits until the game list's adapter holds more than
 * two items, which means /home has loaded. Idling the main looper then runs the posted view
 * updates. The first test adds rooms and lays out the screen so the recycler has view holders to
 * read, and the second adds a banner whose click asks for a room id.
 */
package com.obvenia.im.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obvenia.im.R;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.rooms.activity.RoomsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import support.ServerRule;
import support.SignedIn;

/** The hall shows the games and banners of /home; a room id the server lacks is refused. */
@RunWith(RobolectricTestRunner.class)
public class HallFragmentTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    private HallFragment openHall() {
        SignedIn.user(stand, "hank", 100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HallFragment[] hall = new HallFragment[1];
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HallFragment) hall[0] = (HallFragment) f;
        }
        ServerRule.waitFor(() -> hall[0].rvGames.getAdapter() != null && hall[0].rvGames.getAdapter().getItemCount() > 2);
        ShadowLooper.idleMainLooper();
        return hall[0];
    }

    /**
     * Finds the ViewPager among the banner's direct children and fails the test if there is none.
     */
    private static ViewPager pager(ViewGroup banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) return (ViewPager) banner.getChildAt(i);
        }
        throw new AssertionError("banner without pages");
    }

    @Test
    public void theHallShowsATileForEachGameAndATapOpensItsRooms() {
        // Three rooms in two game types, 04 twice and 05 once, so two tiles are expected.
        stand.server.state.rooms.addRoom("04", "赛车初级房");
        stand.server.state.rooms.addRoom("05", "飞艇初级房");
        stand.server.state.rooms.addRoom("04", "赛车高级房");
        HallFragment hall = openHall();

        View screen = hall.getActivity().getWindow().getDecorView();
        // Without an explicit measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // Adapter position 1 holds the grid of game tiles.
        ViewGroup tiles = hall.rvGames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gv_games);
        assertEquals(2, tiles.getChildCount());
        // 100.00 is hank's opening balance shown with two decimals.
        assertEquals("100.00", hall.mineMoneyText.getText().toString());
        // The unit the rooms show amounts in is the site's money name.
        assertEquals("元", com.obvenia.im.app.App.getInstance().getSiteName());

        ((ViewGroup) tiles.getChildAt(1)).getChildAt(0).performClick();
        Intent next = shadowOf(hall.getActivity()).getNextStartedActivity();
        // Other activities may have been started first, so the loop skips them until it reaches
        // the RoomsActivity intent.
        while (next != null && !RoomsActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(hall.getActivity()).getNextStartedActivity();
        }
        // The second tile carries game type 05.
        assertEquals("05", next.getStringExtra("gameType"));
    }

    @Test
    public void aRoomIdTheServerLacksIsRefused() {
        Map<String, Object> askForRoom = new LinkedHashMap<>();
        askForRoom.put("name", "进入房间");
        askForRoom.put("code", "room");
        askForRoom.put("type", "02");
        askForRoom.put("url", stand.server.fileUrl() + "/banner.png");
        // A banner with code room asks for a room id when clicked; it is the only banner, as the
        // pager count confirms.
        askForRoom.put("val", "0");
        stand.server.state.headBanners.add(askForRoom);
        HallFragment hall = openHall();

        ViewPager pages = pager(hall.banner);
        assertEquals(1, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();

        Dialog input = ShadowDialog.getLatestDialog();
        EditText roomId = input.findViewById(R.id.et1);
        // The id is entered one character at a time with append.
        for (char c : "4242".toCharArray()) roomId.append(String.valueOf(c));
        input.findViewById(R.id.btn_confirm).performClick();

        // The refusal is a toast; no loading dialog stays on screen.
        ServerRule.waitFor(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        Intent next;
        // Drains every started intent; none may carry a GroupName extra.
        while ((next = shadowOf(hall.getActivity()).getNextStartedActivity()) != null) {
            assertNull("no room opens", next.getStringExtra("GroupName"));
        }
    }
}
