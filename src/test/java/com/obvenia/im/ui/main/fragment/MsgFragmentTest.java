/*
 * Tests the conversation list of MainActivity's MsgFragment against the ServerRule server.
 * requestRow signs two accounts in and sends a friend request from the second to the first. It
 * then makes the first the app user again and opens the main screen, where it finds the request
 * row by type 4 and checks its text and the tab badge. The accept and refuse tests open that row's
 * dialog. The last test seeds a group and an older chat and checks that the group row shows no
 * time.
 */
package com.obvenia.im.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.main.view.EaseConversationList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.message.RealmMessageRepository;
import app.storage.UserManager;
import support.ServerRule;
import support.SignedIn;

/** A friend request from a second account is a row of the conversation list; accepting it makes them friends, refusing drops it. */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    private User alice;
    private User bob;
    /**
     * Set by requestRow or by the group test; the tests click and read rows through it.
     */
    private EaseConversationList list;

    /** bob asks alice to be friends; alice's conversation list shows it: the row's index. */
    private int requestRow() {
        // Bob signs in last, so the friend request below goes out under his login, addressed to
        // alice's id.
        alice = SignedIn.user(stand, "alice", 0);
        bob = SignedIn.user(stand, "bob", 0);
        String[] sent = new String[1];
        App.getAppComponent().getModel().sendFriendRequest(alice.getUserId()).subscribe(r -> sent[0] = r);
        ServerRule.waitFor(() -> sent[0] != null);
        // Alice is saved back as the app user so the main screen loads her conversations.
        UserManager.getInstance().saveUser(alice);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MsgFragment msg = null;
        // The fragment is found by type among the fragment manager's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MsgFragment) msg = (MsgFragment) f;
        list = msg.getView().findViewById(R.id.list);
        int[] row = {-1};
        ServerRule.waitFor(() -> {
            // Rows of type 4 hold the requests; the scan keeps the last such index.
            for (int i = 0; i < list.getCount(); i++) if (list.getMessage(i).getType() == 4) row[0] = i;
            return row[0] >= 0;
        });
        RecentMessages request = list.getMessage(row[0]);
        assertEquals("bob 请求添加您为好友", request.getText());
        // the pending request is counted on the messages tab
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1)).getChildAt(1);
        // One pending request: the badge must be visible and read 1.
        ServerRule.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        return row[0];
    }

    @Test
    public void aFriendRequestIsListedAndAcceptingMakesFriends() {
        int row = requestRow();
        // No view is passed; the item click gets only the row's position.
        list.performItemClick(null, row, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitFor(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
        ServerRule.waitFor(() -> {
            // Polls alice's local contact store until bob's id appears.
            for (ContactBean c : new RealmMessageRepository().getContacts(alice.getUserId() + "")) if (c.getUserId() == bob.getUserId()) return true;
            return false;
        });
    }

    @Test
    public void refusingAFriendRequestDropsItsRowAndMakesNoFriends() {
        int row = requestRow();
        list.performItemClick(null, row, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ServerRule.waitFor(() -> {
            // Done once no type 4 row is left.
            for (int i = 0; i < list.getCount(); i++) if (list.getMessage(i).getType() == 4) return false;
            return true;
        });
        String[] left = new String[1];
        App.getAppComponent().getModel().getNotifications().subscribe(r -> left[0] = r);
        ServerRule.waitFor(() -> left[0] != null);
        // The refused request leaves no notification on the server, and the server does not count
        // the two as friends.
        assertEquals(0, JsonParser.parseString(left[0]).getAsJsonObject().getAsJsonArray("body").size());
        assertFalse(stand.server.state.areFriends(stand.server.state.account("alice"), stand.server.state.account("bob")));
    }

    /** A group with no message of its own shows no time, not the time of the last message of another chat. */
    @Test
    public void aGroupWithNoMessagesShowsNoTimeBesideARecentChat() {
        alice = SignedIn.user(stand, "alice", 0);
        bob = SignedIn.user(stand, "bob", 0);
        UserManager.getInstance().saveUser(alice);
        // The group has no messages of its own; its row is type 5.
        stand.server.state.groups.createGroup("sailors", stand.server.state.account("alice"), stand.server.state.account("bob"));
        // bob's text of a minute ago, kept in alice's store by an earlier run
        String him = bob.getUserId() + "";
        // A one-minute-old chat row from bob, saved in alice's local store to sit beside the
        // group.
        new RealmMessageRepository().saveRecentMessage(new RecentMessages(him, null, "bob", "hello", "", him, "bob", him,
                System.currentTimeMillis() - 60000, 1, "", alice.getUserId() + ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MsgFragment msg = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MsgFragment) msg = (MsgFragment) f;
        list = msg.getView().findViewById(R.id.list);
        int[] row = {-1};
        ServerRule.waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) if (list.getMessage(i).getType() == 5) row[0] = i;
            return row[0] >= 0;
        });
        View group = list.getAdapter().getView(row[0], null, list);
        assertEquals("sailors", ((TextView) group.findViewById(R.id.name)).getText().toString());
        // The time field must be empty rather than showing the chat's timestamp.
        assertEquals("", ((TextView) group.findViewById(cn.jiguang.imui.R.id.time)).getText().toString());
    }
}
