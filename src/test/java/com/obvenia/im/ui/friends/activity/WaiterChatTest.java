/*
 * A second client, staff, registers over its own raw websocket, while the app user signs in
 * through SignedIn and MainActivity is built. staffSends writes a header and request frame and
 * returns the body of the answer carrying the same handback. In one test, the server state gets a
 * group and bob's invite; the user opens it from the conversation list and taps it to join. In the
 * other, the user reaches customer service from the Mine tab and writes, and staff answers into
 * the open chat. Unlike the single-chat tests, nextFrame here never idles the main looper.
 */
package com.obvenia.im.ui.friends.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.WaiterMessage;
import com.obvenia.im.ui.friends.view.ChatView;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.main.fragment.MineFragment;
import com.obvenia.im.ui.main.fragment.MsgFragment;
import com.obvenia.im.ui.main.view.EaseConversationList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.storage.UserManager;
import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.messages.MsgListAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import server.State;
import support.ServerRule;
import support.SignedIn;

/**
 * The user opens customer service from the Mine tab and writes; the stand-in hands the text to
 * a staff account (a second client on its own socket), whose reply comes back to the open chat.
 */
@RunWith(RobolectricTestRunner.class)
public class WaiterChatTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /**
     * Filled from OkHttp's reader thread by the listener in connect, so a blocking queue is used.
     */
    private final BlockingQueue<String[]> staffFrames = new LinkedBlockingQueue<>();
    private WebSocket staff;

    @After
    public void close() {
        if (staff != null) staff.close(1000, null);
    }

    /**
     * The header is changed in place with the handback. The answer is found by substring: the raw
     * header line must contain "handback":"url" with no spaces, as Gson's default compact output
     * writes it.
     */
    private JsonObject staffSends(JsonObject header, String url, JsonObject body) throws InterruptedException {
        JsonObject request = new JsonObject();
        request.addProperty("url", url);
        request.addProperty("action", "CREATE");
        request.add("body", body);
        header.addProperty("handback", url);
        staff.send(header + "\n" + request);
        return JsonParser.parseString(nextFrame(f -> f[0].contains("\"handback\":\"" + url + "\""))[1]).getAsJsonObject();
    }

    /**
     * Waits in 100 ms polls for up to 10 seconds and drops every frame that doesn't match. The
     * main looper is not idled here, so app work posted there stays pending while the test waits.
     */
    private String[] nextFrame(java.util.function.Predicate<String[]> wanted) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            String[] frame = staffFrames.poll(100, TimeUnit.MILLISECONDS);
            if (frame != null && wanted.test(frame)) return frame;
        }
        throw new AssertionError("staff got no such frame");
    }

    /** A second client registers userName on its own socket; its access token. */
    private String connect(String userName) throws InterruptedException {
        // Each call replaces the staff socket, so a test has a single second client, and @After
        // closes only the latest one.
        staff = new OkHttpClient().newWebSocket(new Request.Builder().url(stand.server.wsUrl()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                staffFrames.add(text.split("\n"));
            }
        });
        JsonObject account = new JsonObject();
        account.addProperty("userName", userName);
        account.addProperty("password", "Secret12");
        return staffSends(new JsonObject(), "/user/register/account", account).getAsJsonObject("body").get("accessToken").getAsString();
    }

    /** bob invites the user to his group: the message assistant lists the invite once, and a tap on it joins the group. */
    @Test
    public void aGroupInviteIsListedOnceAndATapJoinsTheGroup() throws Exception {
        // bob registers first, because the group is created under his server account.
        String token = connect("bob");
        SignedIn.user(stand, "tom", 0);
        State state = stand.server.state;
        // The group is made directly in server state, not through a request, so only the invite
        // goes over the socket.
        int groupId = state.groups.createGroup("sailors", state.account("bob"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsonObject header = new JsonObject();
        header.addProperty("$accessToken", token);
        JsonObject invite = new JsonObject();
        invite.addProperty("groupId", groupId);
        // memberIds is built as JSON array text holding the one id of tom.
        invite.add("memberIds", JsonParser.parseString("[" + state.account("tom").userId + "]"));
        assertEquals(200, staffSends(header, "/group/member/invitation", invite).get("status").getAsInt());

        MsgFragment msg = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MsgFragment) msg = (MsgFragment) f;
        EaseConversationList list = msg.getView().findViewById(R.id.list);
        // The one-slot array lets the lambda record the row. If several rows match, the last index
        // is kept.
        int[] row = {-1};
        ServerRule.waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) if ("[进群邀请]".equals(list.getMessage(i).getText())) row[0] = i;
            return row[0] >= 0;
        });
        // Unread count 1 is what shows the invite was listed only once.
        assertEquals(1, list.getMessage(row[0]).getUnReaderNum());
        list.performItemClick(null, row[0], 0);
        // The chat screen is built from the intent the row tap started, so it opens with whatever
        // extras the list put in.
        WaiterChatActivity helper = Robolectric.buildActivity(WaiterChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = helper.getWindow().getDecorView();
        // Measuring and laying out at 1080x1920 gives the RecyclerView its children. Without this,
        // getChildAt(0) would be null.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        RecyclerView messages = ((ChatView) helper.findViewById(R.id.chat_view)).getMessageListView();
        assertEquals(1, messages.getAdapter().getItemCount());
        messages.getChildAt(0).findViewById(cn.jiguang.imui.R.id.ll_text).performClick();
        // Joining is checked in server state, polling until tom is a member of the group.
        ServerRule.waitFor(() -> state.groups.isMember(groupId, state.account("tom")));
    }

    @Test
    public void aMessageToCustomerServiceIsAnsweredByStaff() throws Exception {
        // The customer-service group is put into server state before the user signs in, so it is
        // already there when the app loads it.
        Map<String, Object> group = new HashMap<>();
        group.put("recordId", 1);
        group.put("groupName", "在线客服");
        stand.server.state.waiterGroups.add(group);
        String token = connect("mia");
        // mia's account gets userType "06" after registering, so the server treats her account as
        // staff.
        stand.server.state.account("mia").userType = "06";
        int user = SignedIn.user(stand, "tom", 0).getUserId();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        // The waiter icon is tapped only after the app has loaded its waiter groups and its home
        // data reports open_csm as "y". The click is then expected to start WaiterChatActivity.
        ServerRule.waitFor(() -> UserManager.getInstance().getWaiterGroups(main) != null && "y".equals(App.getHomeBean().getOpen_csm()));
        mine.getView().findViewById(R.id.iv_waiter).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WaiterChatActivity.class.getName(), opened.getComponent().getClassName());

        WaiterChatActivity chat = Robolectric.buildActivity(WaiterChatActivity.class, opened).setup().get();
        ChatView view = chat.findViewById(R.id.chat_view);
        ChatInputView input = view.getChatInputView();
        input.getInputView().setText("where is my deposit?");
        input.getmSendBtn().performClick();

        String[] asked = nextFrame(f -> f[1].contains("where is my deposit?"));
        // The staff frame's header names the user's id as sender, compared as a string.
        assertEquals(String.valueOf(user), JsonParser.parseString(asked[0]).getAsJsonObject().get("sender").getAsString());
        JsonObject header = new JsonObject();
        header.addProperty("$accessToken", token);
        header.addProperty("receiver", user);
        // The reply goes to the user's id with chatType "03" and msgType "01", authorised by mia's
        // token.
        header.addProperty("chatType", "03");
        header.addProperty("msgType", "01");
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "credited just now");
        assertEquals(200, staffSends(header, "/message/send", reply).get("status").getAsInt());

        @SuppressWarnings("unchecked")
        MsgListAdapter<WaiterMessage> messages = (MsgListAdapter<WaiterMessage>) view.getMessageListView().getAdapter();
        // Two items are expected, and the staff reply sits at index 0, so the adapter shows the
        // newest message first.
        ServerRule.waitFor(() -> messages.getItemCount() == 2 && "credited just now".equals(messages.getItem(0).getText()));
    }
}
