/*
 * Drives the app under Robolectric from the welcome screen through registration, each main tab and
 * settings, the way a user would. tap sends a real down/up touch through the window, and next
 * waits for the intent a screen starts; the test then builds the following activity from that
 * intent itself. After each step, assertControlsFit walks the content view tree with collectFaults
 * and fails with a list of controls that are zero-sized or lie outside the content area. The
 * ServerRule stand supplies the server, which is seeded with one room before any screen starts.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvenia.im.R;
import com.obvenia.im.ui.account.activity.LoginActivity;
import com.obvenia.im.ui.account.activity.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.socket.WebSocketManager;
import support.ServerRule;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touches at the centre of each control:
 * register on the login form, then the four tabs and settings. On each screen every shown control
 * (clickable or editable) has a size and lies in the content area, or in a view that scrolls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aNewUserRegistersAndReachesEachTabByTouch() {
        stand.server.state.rooms.addRoom("04", "赛车初级房");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(welcome)).setup().get();
        // Nothing on the login screen is checked or tapped until WebSocketManager.wsClosed turns
        // false.
        ServerRule.waitFor(() -> !WebSocketManager.wsClosed);
        assertControlsFit(login);

        tap(login, login.findViewById(R.id.btn_reg));
        assertEquals("注册", ((TextView) login.findViewById(R.id.tv_titile_center)).getText().toString());
        // The toggle is tapped only while it shows this label, so a form already in the other mode
        // is left as it is.
        if ("账号注册".equals(((TextView) login.findViewById(R.id.tv_acc_reg)).getText().toString())) {
            tap(login, login.findViewById(R.id.ll_acc_reg));
        }
        ((EditText) login.findViewById(R.id.et_phone_login)).setText("walker");
        ((EditText) login.findViewById(R.id.et_pwd_login)).setText("Secret12");
        assertControlsFit(login);
        tap(login, login.findViewById(R.id.btn_login));
        // Robolectric records started activities but does not launch them, so MainActivity is
        // built from the captured intent.
        Intent toMain = next(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        RecyclerView games = main.findViewById(R.id.rv_games);
        // Waits for more than two games so the layout is checked with a filled list rather than an
        // empty one.
        ServerRule.waitFor(() -> games.getAdapter() != null && games.getAdapter().getItemCount() > 2);
        assertControlsFit(main);
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        // Tab 0 is already showing and was checked above, so the loop starts at 1 and each tap
        // must move the pager to that index.
        for (int tab = 1; tab < 4; tab++) {
            tap(main, tabs.getChildAt(tab));
            assertEquals(tab, main.viewPager.getCurrentItem());
            assertControlsFit(main);
        }
        tap(main, main.findViewById(R.id.ll_settings));
        assertEquals(SettingsActivity.class.getName(), next(main).getComponent().getClassName());
    }

    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept in the one-slot array, which the lambda can write to.
        ServerRule.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A finger's tap at the control's centre, through the window as a user's touch goes. */
    private static void tap(Activity screen, View control) {
        // Idling first finishes pending layout so the location is current; idling again afterwards
        // runs the work the click posted.
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // A control at window position (20, 100) sized 200 by 48 is tapped at (120, 124).
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        // Sent to the decor view, the events go through normal hit testing, so a covered or
        // misplaced control does not receive them.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void assertControlsFit(Activity screen) {
        ShadowLooper.idleMainLooper();
        View content = screen.findViewById(android.R.id.content);
        List<String> faults = new ArrayList<>();
        collectFaults(content, screenRect(content), false, faults);
        // Comparing the whole list as a string puts every fault in the failure message, not only
        // the first.
        assertEquals(screen.getClass().getSimpleName() + " controls", "[]", faults.toString());
    }

    private static Rect screenRect(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Content and controls are both measured in screen coordinates, so the containment check
        // compares like with like.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void collectFaults(View view, Rect content, boolean scrolls, List<String> faults) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        Rect place = screenRect(view);
        if (view.isClickable() || view instanceof EditText) {
            String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
            // isEmpty is true when the width or height is zero.
            if (place.isEmpty()) faults.add(name + " is 0 px");
            else if (!scrolls && !content.contains(place)) faults.add(name + " lies off the screen at " + place.toShortString());
        }
        if (view instanceof ViewGroup) {
            // Once any ancestor scrolls, the flag stays true for the whole subtree. A button far
            // down a ScrollView may then lie below the screen, and only its size is checked.
            boolean inner = scrolls || view instanceof ScrollView || view instanceof HorizontalScrollView
                    || view instanceof AbsListView || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFaults(((ViewGroup) view).getChildAt(i), content, inner, faults);
            }
        }
    }
}
