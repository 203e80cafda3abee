/*
 * Exercises group chat end to end against the ServerRule server, with a second account on a raw
 * OkHttp WebSocket beside the app. connectBob opens that socket, registers over it and waits for
 * the matching reply. The socket's listener splits every incoming frame into header and body lines
 * and queues them in bobFrames, and nextFrame drains that queue until a frame passes a predicate.
 * Tests then drive the app's screens with Robolectric and check what arrives on the second socket
 * or in the server state.
 */
package com.obvenia.im.ui.friends.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.ui.friends.view.ChatView;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.main.activity.GroupInfoActivity;
import com.obvenia.im.ui.main.activity.SelectContactActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.storage.UserManager;
import cn.jiguang.imui.chatinput.ChatInputView;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import server.State;
import support.ServerRule;
import support.SignedIn;

/**
 * Alice (the app's user) writes in a group she shares with bob (a second client on its own
 * socket): the stand-in relays the text to bob as a group chat push, and the group's info screen,
 * opened from the chat, shows the group's name and members and lets its owner rename it. A group
 * made with 创建群组 from two team members is created on the stand-in and invites them.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** bob's frames: each one a header line and a body line. */
    private final BlockingQueue<String[]> bobFrames = new LinkedBlockingQueue<>();
    /**
     * Null until connectBob runs; close skips it in that case.
     */
    private WebSocket bob;

    /**
     * An absent field reads as an empty string, so the predicates can compare with equals without
     * null checks.
     */
    private static String field(JsonObject json, String name) {
        return json.has(name) ? json.get(name).getAsString() : "";
    }

    /**
     * Polls in 100 ms steps for up to 10 seconds. Frames that fail the predicate are taken off the
     * queue and lost, so later calls never see them.
     */
    private String[] nextFrame(java.util.function.Predicate<String[]> wanted) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            String[] frame = bobFrames.poll(100, TimeUnit.MILLISECONDS);
            if (frame != null && wanted.test(frame)) return frame;
        }
        throw new AssertionError("bob got no such frame");
    }

    /** bob registers on his own socket, which then stays his; with an invite code he joins that team. */
    private void connectBob(int inviteCode) throws InterruptedException {
        // The listener runs on OkHttp's thread; the blocking queue hands each frame to the test
        // thread.
        bob = new OkHttpClient().newWebSocket(new Request.Builder().url(stand.server.wsUrl()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                bobFrames.add(text.split("\n"));
            }
        });
        JsonObject account = new JsonObject();
        account.addProperty("userName", "bob");
        account.addProperty("password", "Secret12");
        // The invite code is added only when it is positive; 0 registers without one.
        if (inviteCode > 0) account.addProperty("inviteCode", inviteCode);
        JsonObject request = new JsonObject();
        request.addProperty("url", "/user/register/account");
        request.addProperty("action", "CREATE");
        request.add("body", account);
        JsonObject header = new JsonObject();
        header.addProperty("handback", "register");
        // One text frame made of the header JSON, a newline and the request JSON, the same layout
        // the listener splits.
        bob.send(header + "\n" + request);
        // The handback in the reply header pairs the reply with this request; any frames before it
        // are dropped.
        nextFrame(f -> "register".equals(field(JsonParser.parseString(f[0]).getAsJsonObject(), "handback")));
    }

    @After
    public void close() {
        // Code 1000 closes the socket normally.
        if (bob != null) bob.close(1000, null);
    }

    @Test
    public void aTextSentInTheGroupReachesTheOtherMemberAndTheInfoShowsTheNameMembersAndOwnerRights() throws Exception {
        // The second account registers before alice signs in; the group is then made directly in
        // the server state with both accounts.
        connectBob(0);
        SignedIn.user(stand, "alice", 0);
        State state = stand.server.state;
        // createGroup returns the id the chat screen is opened with.
        int groupId = state.groups.createGroup("sailors", state.account("alice"), state.account("bob"));

        // as MsgFragment opens a group conversation
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent()
                .putExtra("userId", "" + groupId).putExtra("nickName", "sailors").putExtra("recordId", groupId)).setup().get();
        assertEquals("sailors", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        ChatInputView input = ((ChatView) chat.findViewById(R.id.chat_view)).getChatInputView();
        input.getInputView().setText("hello crew");
        input.getmSendBtn().performClick();

        // Waits for the frame whose body has signalType 1001, skipping earlier frames on the
        // socket.
        String[] push = nextFrame(f -> "1001".equals(field(JsonParser.parseString(f[1]).getAsJsonObject(), "signalType")));
        JsonObject head = JsonParser.parseString(push[0]).getAsJsonObject();
        assertEquals(String.valueOf(groupId), field(head, "groupId"));
        // The sender in the header must be the signed-in app user's id.
        assertEquals(String.valueOf(UserManager.getInstance().getUser().getUserId()), field(head, "sender"));
        assertEquals("hello crew", JsonParser.parseString(push[1]).getAsJsonObject().getAsJsonObject("signalData").get("message").getAsString());

        chat.findViewById(R.id.iv_detail).performClick();
        Intent asked = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), asked.getComponent().getClassName());
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, asked).setup().get();
        TextView name = info.findViewById(R.id.tv_nick);
        // The name comes from the server later, so it is polled.
        ServerRule.waitFor(() -> "sailors".equals(name.getText().toString()));
        // Two members, the two accounts passed to createGroup.
        assertEquals(2, ((GridView) info.findViewById(R.id.gv_contacts)).getAdapter().getCount());
        // As owner, alice sees 解散群组 on this button.
        assertEquals("解散群组", ((Button) info.findViewById(R.id.btn_to_save)).getText().toString());

        // the owner renames the group
        info.findViewById(R.id.rl_nick).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> edits = new ArrayList<>();
        // The rename dialog's field is found by the current name it is prefilled with.
        rename.getWindow().getDecorView().findViewsWithText(edits, "sailors", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) edits.get(0)).setText("deckhands");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new name shows once the server has taken the rename.
        ServerRule.waitFor(() -> "deckhands".equals(name.getText().toString()));
    }

    @Test
    public void creatingAGroupOfTwoTeamMembersInvitesThemIntoANewGroupAliceOwns() throws Exception {
        User alice = SignedIn.user(stand, "alice", 0);
        // Bob registers with alice's user id as his invite code, which puts him in her team.
        connectBob(alice.getUserId());
        State state = stand.server.state;
        // Adds carol as a second member under alice.
        state.agents.subordinate(state.account("alice"), "carol", "Secret12", "01");

        // as MsgFragment's 创建群组 opens it
        SelectContactActivity select = Robolectric.buildActivity(SelectContactActivity.class).setup().get();
        ListView contacts = select.findViewById(R.id.rv_contacts);
        // Exactly two contacts are expected, the two team members.
        ServerRule.waitFor(() -> contacts.getAdapter().getCount() == 2);
        contacts.getAdapter().getView(0, null, contacts).performClick();
        contacts.getAdapter().getView(1, null, contacts).performClick();
        // Both rows were clicked to select them; tv_text confirms the pick.
        select.findViewById(R.id.tv_text).performClick();

        // The invite frame is picked out by chatType 06 in its header, which also carries the new
        // group id.
        String[] invite = nextFrame(f -> "06".equals(field(JsonParser.parseString(f[0]).getAsJsonObject(), "chatType")));
        int groupId = JsonParser.parseString(invite[0]).getAsJsonObject().get("groupId").getAsInt();
        assertTrue(state.groups.isMember(groupId, state.account("alice")));
        // The picker finishes once the group is made.
        ServerRule.waitFor(select::isFinishing);
    }

    /** A refusal with no member rows (alice's login ended: she signed in elsewhere) shows its message on 创建群组's contact list. */
    @Test
    public void aRefusedContactListShowsTheRefusalsMessage() {
        SignedIn.user(stand, "alice", 0);
        String[] elsewhere = new String[1];
        // Logs in again from another device id, which ends the app's session on the server; the
        // reply is awaited before going on.
        App.getAppComponent().getModel().login("alice", "Secret12", "other-phone", "2", "1").subscribe(r -> elsewhere[0] = r);
        ServerRule.waitFor(() -> elsewhere[0] != null);

        // the app still holds the old login, which the stand-in now refuses (401, no body)
        Robolectric.buildActivity(SelectContactActivity.class).setup();
        // The refusal shows as this toast.
        ServerRule.waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
