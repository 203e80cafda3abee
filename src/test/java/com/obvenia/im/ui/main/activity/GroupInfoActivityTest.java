/*
 * Checks that leaving a group from GroupInfoActivity removes the signed-in member on the server
 * and closes the group chat. The chat is opened with the extras of a group conversation, its
 * detail button starts the info screen, and leaving needs the confirm dialog. The info screen
 * finishes with RESULT_OK, and the test feeds that result back to the chat, which then finishes.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.obvenia.im.R;
import com.obvenia.im.ui.friends.activity.GroupChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import support.ServerRule;
import support.SignedIn;

/** A member leaves a group from its info screen: the stand-in drops her and the chat closes. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aMemberLeavesTheGroupAndItsChatCloses() {
        SignedIn.user(stand, "bob", 0);
        SignedIn.user(stand, "alice", 0);
        State state = stand.server.state;
        // A group with bob and alice; alice, signed in last, is the member who leaves.
        int groupId = state.groups.createGroup("sailors", state.account("bob"), state.account("alice"));

        // as MsgFragment opens a group conversation
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent()
                .putExtra("userId", "" + groupId).putExtra("nickName", "sailors").putExtra("recordId", groupId)).setup().get();
        // The detail icon starts GroupInfoActivity, which is caught as the next started activity.
        chat.findViewById(R.id.iv_detail).performClick();
        Intent asked = shadowOf(chat).getNextStartedActivity();
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, asked).setup().get();
        Button leave = info.findViewById(R.id.btn_to_save);
        // For this member the bottom button reads 退出群组.
        assertEquals("退出群组", leave.getText().toString());
        leave.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The leave goes ahead only after the dialog's confirm button is pressed.
        confirm.findViewById(R.id.btn_confirm).performClick();

        // The screen finishes after the server answers, hence the wait.
        ServerRule.waitFor(info::isFinishing);
        // Only alice is removed; bob remains a member.
        assertFalse(state.groups.isMember(groupId, state.account("alice")));
        assertTrue(state.groups.isMember(groupId, state.account("bob")));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The chat closes when it gets RESULT_OK from the info screen.
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(chat.isFinishing());
    }
}
