/*
 * Checks CircleActivity against posts held by the server: a text post with a comment and a like,
 * and an image post whose thumbnails open a large view. openCircle builds the screen and hands it
 * back through a one-slot array, because the tests need it for shadowOf. A comment goes through
 * CommitInputActivity, started for a result whose answer is fed back to the circle. Rows are
 * rebuilt from the adapter on every read so each check sees the current data, and reopening the
 * circle shows what the server kept.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.CirclesBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.ServerRule;
import support.SignedIn;

/**
 * The circle lists the posts the server holds, links and images; a comment typed in the input box and a like
 * reach the server, show in the row at once, and are there when the circle is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /**
     * Puts the new activity into screen[0] and returns the list once its adapter holds more than
     * one item.
     */
    private static ListView openCircle(CircleActivity[] screen) {
        screen[0] = Robolectric.buildActivity(CircleActivity.class).setup().get();
        ListView list = screen[0].findViewById(R.id.lv_circle);
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }

    @Test
    public void aCommentAndALikeReachTheServerAndShowInTheList() {
        // alice is signed in last, so she is the one who comments and likes, as the assertions
        // below show.
        SignedIn.user(stand, "bob", 0);
        SignedIn.user(stand, "alice", 0);
        stand.server.state.circles.post(stand.server.state.account("bob"), "first day at sea", "");

        CircleActivity[] screen = new CircleActivity[1];
        ListView list = openCircle(screen);
        // The post is item 0 of the adapter.
        assertEquals("first day at sea", ((CirclesBean.CircleBean) list.getAdapter().getItem(0)).getContent());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("bob", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString());

        // Tapping the comment count asks for CommitInputActivity with a result.
        row.findViewById(R.id.tv_commit).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen[0]).getNextStartedActivityForResult();
        assertEquals(CommitInputActivity.class.getName(), asked.intent.getComponent().getClassName());
        CommitInputActivity input = Robolectric.buildActivity(CommitInputActivity.class, asked.intent).setup().get();
        ((EditText) input.findViewById(R.id.et_commit)).setText("nice view ");
        // Sending finishes the input screen with its result.
        input.findViewById(R.id.btn_commit).performClick();
        assertTrue(input.isFinishing());
        // Feeding that result to the circle is what makes it post the comment.
        shadowOf(screen[0]).receiveResult(asked.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // The comment count turns to "1" once the server has accepted the comment; the row is
        // rebuilt on every poll so the new value shows.
        ServerRule.waitFor(() -> ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_commit)).getText().toString().equals("1"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_zan).performClick();
        // The like counter turns to "1" in the same way.
        ServerRule.waitFor(() -> ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_zan)).getText().toString().equals("1"));

        // opened again, the row is built from what the server now holds
        ListView again = openCircle(screen);
        View fresh = again.getAdapter().getView(0, null, again);
        assertEquals("1", ((TextView) fresh.findViewById(R.id.tv_zan)).getText().toString());
        // The single liker's name is shown in gl_zan_avatars.
        assertEquals("alice", ((TextView) fresh.findViewById(R.id.gl_zan_avatars)).getText().toString());
        TextView comment = ((android.view.ViewGroup) fresh.findViewById(R.id.ll_commits)).getChildAt(0).findViewById(R.id.tv_content);
        // The trailing space typed into the comment is gone, and the author and the text are
        // joined by a full-width colon.
        assertEquals("alice：nice view", comment.getText().toString());
    }

    @Test
    public void anImagePostShowsItsPicturesAndATapEnlargesOne() {
        SignedIn.user(stand, "bob", 0);
        // Both image URLs point at the test server's file address.
        String[] images = {stand.server.fileUrl() + "/f/a.png", stand.server.fileUrl() + "/f/b.png"};
        // The images are posted as one string joined with ";".
        stand.server.state.circles.post(stand.server.state.account("bob"), "two shots", "2", String.join(";", images));

        CircleActivity[] screen = new CircleActivity[1];
        ListView list = openCircle(screen);
        View row = list.getAdapter().getView(0, null, list);
        // Two images show the image strip with its second slot filled and the third hidden; the
        // link cover is hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_images).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_url_cover).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_circle2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_circle3).getVisibility());

        row.findViewById(R.id.iv_circle2).performClick();
        Intent big = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(CircleBigImageActivity.class.getName(), big.getComponent().getClassName());
        // The "position" extra indexes the "images" array, so tapping the second picture opens
        // images[1].
        assertEquals(images[1], big.getStringArrayExtra("images")[big.getIntExtra("position", 0)]);
    }
}
