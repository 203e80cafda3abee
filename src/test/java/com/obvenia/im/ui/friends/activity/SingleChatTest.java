/*
 * Each test registers a second user, bob, over a raw OkHttp websocket, signs alice in as the app's
 * user, and then exercises one direction. In the first direction, the test drives alice's chat
 * screen and waits for the frames that reach bob. In the other, bob sends requests and the test
 * waits for alice's screen, storage or conversation list to reflect them. Every frame is a header
 * line and a body line; bob's listener splits each one and queues it. nextFrame drains that queue
 * until a predicate matches. bob tags each request with its url as handback, so the server's
 * answer can be picked out by that field.
 */
package com.obvenia.im.ui.friends.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.friends.view.ChatView;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.main.fragment.MsgFragment;
import com.obvenia.im.ui.main.view.EaseConversationList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;
import app.message.RealmMessageRepository;
import app.storage.UserManager;
import cn.jiguang.imui.chatinput.ChatInputView;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import support.ServerRule;

/**
 * Alice (the app's user) and bob (a second client on its own socket) talk through the
 * stand-in: what alice sends (a text, a picture she picks, uploaded) reaches bob as a 1001 push, and what bob sends is stored unread by
 * alice's app and listed among her conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** bob's frames: each one a header line and a body line. */
    private final BlockingQueue<String[]> bobFrames = new LinkedBlockingQueue<>();
    /**
     * Set by connectBob; the other tests' requests are written through this socket.
     */
    private WebSocket bob;
    private int bobId;
    /**
     * Stays null until registration answers, so the register request itself goes out without a
     * token.
     */
    private String bobToken;

    /**
     * Sends one frame, the header and then a request naming the url, action CREATE and the body,
     * and blocks until a frame whose header echoes that handback. It returns that frame as
     * [header, body]. The header object is changed in place, and any other frame taken from the
     * queue while waiting is dropped.
     */
    private String[] bobSends(JsonObject header, String url, JsonObject body) throws InterruptedException {
        JsonObject request = new JsonObject();
        request.addProperty("url", url);
        request.addProperty("action", "CREATE");
        request.add("body", body);
        header.addProperty("handback", url);
        if (bobToken != null) header.addProperty("$accessToken", bobToken);
        bob.send(header + "\n" + request);
        return nextFrame(f -> url.equals(field(JsonParser.parseString(f[0]).getAsJsonObject(), "handback")));
    }

    /**
     * A missing field reads as "" rather than null, so the predicates can call equals without null
     * checks.
     */
    private static String field(JsonObject json, String name) {
        return json.has(name) ? json.get(name).getAsString() : "";
    }

    /**
     * Polls in 100 ms slices for up to 10 seconds. Each slice also idles the main looper, so the
     * app's main-thread callbacks keep running while the test thread waits. Frames that don't
     * match are consumed and lost to later calls. Time running out raises an AssertionError.
     */
    private String[] nextFrame(java.util.function.Predicate<String[]> wanted) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); // the app's uploads answer on the main looper
            String[] frame = bobFrames.poll(100, TimeUnit.MILLISECONDS);
            if (frame != null && wanted.test(frame)) return frame;
        }
        throw new AssertionError("bob got no such frame");
    }

    private void connectBob() throws InterruptedException {
        // onMessage runs on OkHttp's reader thread, which is why the frames go into a thread-safe
        // blocking queue. Only elements 0 and 1 of the split frame are ever read.
        bob = new OkHttpClient().newWebSocket(new Request.Builder().url(stand.server.wsUrl()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                bobFrames.add(text.split("\n"));
            }
        });
        JsonObject account = new JsonObject();
        account.addProperty("userName", "bob");
        account.addProperty("password", "Secret12");
        // The register answer's body carries the new userId and accessToken; both are kept for
        // addressing and authorising bob's later requests.
        JsonObject user = JsonParser.parseString(bobSends(new JsonObject(), "/user/register/account", account)[1]).getAsJsonObject().getAsJsonObject("body");
        bobId = user.get("userId").getAsInt();
        bobToken = user.get("accessToken").getAsString();
    }

    /** An open chat screen; closed after the test, as its user leaves it (it marks its chat read). */
    private ActivityController<SingleChatActivity> chatScreen;

    @After
    public void close() {
        // Destroying in pause, stop, destroy order runs the screen's exit path. Each field is
        // checked for null because a test may fail before assigning it. 1000 is the websocket
        // normal-closure code.
        if (chatScreen != null) chatScreen.pause().stop().destroy();
        if (bob != null) bob.close(1000, null);
    }

    @Test
    public void aTextSentInTheChatReachesTheOtherUserAsAPush() throws Exception {
        connectBob();
        // alice is saved as the signed-in user before the screen is built, so the screen starts as
        // her.
        UserManager.getInstance().saveUser(AddFriendTest.register("alice"));

        chatScreen = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent().putExtra("userId", String.valueOf(bobId)).putExtra("chatType", 1)).setup();
        SingleChatActivity chat = chatScreen.get();
        ChatInputView input = ((ChatView) chat.findViewById(R.id.chat_view)).getChatInputView();
        input.getInputView().setText("hello bob");
        input.getmSendBtn().performClick();

        // bob's socket also gets alice's typing pushes (1003); the text comes as a 1001 push
        String[] push = nextFrame(f -> "1".equals(field(JsonParser.parseString(f[0]).getAsJsonObject(), "signal"))
                && "1001".equals(field(JsonParser.parseString(f[1]).getAsJsonObject(), "signalType")));
        JsonObject event = JsonParser.parseString(push[1]).getAsJsonObject();
        // The push header's sender must be alice's own id, compared as a string.
        assertEquals(String.valueOf(UserManager.getInstance().getUser().getUserId()), field(JsonParser.parseString(push[0]).getAsJsonObject(), "sender"));
        assertEquals("hello bob", event.getAsJsonObject("signalData").get("message").getAsString());
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndReachesTheOtherUserAsAnImage() throws Exception {
        connectBob();
        UserManager.getInstance().saveUser(AddFriendTest.register("alice"));
        chatScreen = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent().putExtra("userId", String.valueOf(bobId)).putExtra("chatType", 1)).setup();
        SingleChatActivity chat = chatScreen.get();
        ChatInputView input = ((ChatView) chat.findViewById(R.id.chat_view)).getChatInputView();
        // The input view's first child is taken as the icon bar. The loop keeps the last visible
        // ImageButton, so if none is visible, more stays null and the click throws.
        ViewGroup bar = (ViewGroup) input.getChildAt(0);
        View more = null; // the last icon shown in the bar
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton && bar.getChildAt(i).getVisibility() == View.VISIBLE) more = bar.getChildAt(i);
        }
        more.performClick();
        // The gallery icon is only reached after the panel opened by the previous click.
        input.findViewById(cn.jiguang.imui.chatinput.R.id.iv_gallery).performClick();

        // the gallery answers with a picture
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The content Uri is made up. Registering a stream on the shadow resolver makes reads of
        // that Uri return these bytes, so the upload carries exactly "a picture".
        Uri picture = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = "a picture".getBytes();
        shadowOf(chat.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        // Uploading and then sending run asynchronously. nextFrame idles the main looper while
        // polling, which lets the upload's answer turn into the send.
        String[] push = nextFrame(f -> "1".equals(field(JsonParser.parseString(f[0]).getAsJsonObject(), "signal"))
                && "1001".equals(field(JsonParser.parseString(f[1]).getAsJsonObject(), "signalType")));
        JsonObject sent = JsonParser.parseString(push[1]).getAsJsonObject().getAsJsonObject("signalData");
        assertEquals("05", sent.get("msgType").getAsString());
        // The pushed message is a URL. Fetching it must return the same bytes, which shows the
        // upload stored the content unchanged.
        try (okhttp3.Response image = new OkHttpClient().newCall(new Request.Builder().url(sent.get("message").getAsString()).build()).execute()) {
            assertArrayEquals(bytes, image.body().bytes());
        }
    }

    @Test
    public void whenTheOtherUserTypesTheOpenChatSaysSo() throws Exception {
        connectBob();
        User alice = AddFriendTest.register("alice");
        UserManager.getInstance().saveUser(alice);
        chatScreen = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent().putExtra("userId", String.valueOf(bobId)).putExtra("chatType", 1)).setup();
        android.widget.TextView title = chatScreen.get().findViewById(R.id.tv_title);
        // bob is no contact of alice, so the title shows his id; the typing checks below compare
        // against this same text.
        assertEquals(String.valueOf(bobId), title.getText().toString());

        JsonObject header = new JsonObject();
        // One header is reused for both requests; bobSends overwrites its handback each time.
        header.addProperty("receiver", alice.getUserId());
        header.addProperty("chatType", "01");
        bobSends(header, "/message/typing", new JsonObject());
        ServerRule.waitFor(() -> "对方正在输入...".equals(title.getText().toString()));
        bobSends(header, "/message/typingFinish", new JsonObject());
        // After typingFinish, the title must return to bob's id, not stay on the typing notice.
        ServerRule.waitFor(() -> String.valueOf(bobId).equals(title.getText().toString()));
    }

    @Test
    public void aPushedTextIsStoredUnreadAndListedInTheConversations() throws Exception {
        connectBob();
        User alice = AddFriendTest.register("alice");
        UserManager.getInstance().saveUser(alice);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        JsonObject header = new JsonObject();
        header.addProperty("sender", bobId);
        header.addProperty("receiver", alice.getUserId());
        header.addProperty("chatType", "01");
        header.addProperty("msgType", "01");
        // Both texts share this header, so they carry the same sendTime, in milliseconds as a
        // string.
        header.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
        for (String said : new String[]{"hello", "hi alice"}) {
            JsonObject text = new JsonObject();
            text.addProperty("message", said);
            bobSends(header, "/message/send", text);
        }

        String me = String.valueOf(alice.getUserId());
        // The Realm store must count exactly two unread messages from bob to alice before the UI
        // is checked.
        ServerRule.waitFor(() -> new RealmMessageRepository().countUnreadMessagesFromSender(me, String.valueOf(bobId)) == 2);

        // one row for bob (not a contact: titled with his id), and the messages tab counts both texts
        MsgFragment msg = null;
        // The last MsgFragment found wins. If there is none, msg stays null and the next line
        // throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MsgFragment) msg = (MsgFragment) f;
        EaseConversationList list = msg.getView().findViewById(R.id.list);
        // The badge is found by position, the second child of the second tab, so a change in the
        // tab layout's child order breaks this lookup.
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1)).getChildAt(1);
        List<RecentMessages> rows = new ArrayList<>();
        // Retried until it holds, and rows is cleared on every attempt, so rows from earlier
        // passes don't pile up.
        ServerRule.waitFor(() -> {
            rows.clear();
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getMessage(i).getType() == 1 && String.valueOf(bobId).equals(list.getMessage(i).getConversationId())) rows.add(list.getMessage(i));
            }
            // The row must show the later text, "hi alice", and the badge must count both
            // messages.
            return rows.size() > 0 && "hi alice".equals(rows.get(rows.size() - 1).getText()) && "2".equals(badge.getText().toString());
        });
        // Two messages from bob still give a single conversation row.
        assertEquals(1, rows.size());
        assertEquals(String.valueOf(bobId), rows.get(0).getRoomName());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
