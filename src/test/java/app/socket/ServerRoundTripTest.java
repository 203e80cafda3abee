/*
 * Exercises requests end to end against the test server started by ServerRule. The setup opens the
 * socket through WebSocketManager and waits for its listener to report onFinished. Only then does
 * it take the shared MessageRepository from the App component. Each test turns a request
 * Observable into a parsed HttpResponse through call.
 */
package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.helper.JsonUtils;
import io.reactivex.Observable;
import support.ServerRule;

import static support.ServerRule.waitFor;

/** Requests go through the shared repository and the socket to the server stand-in, and back. */
@RunWith(RobolectricTestRunner.class)
public class ServerRoundTripTest {
    @Rule
    public final ServerRule stand = new ServerRule();
    private MessageRepository model;

    @Before
    public void connect() throws Exception {
        AtomicBoolean open = new AtomicBoolean();
        // The listener's onFinished sets the flag the setup waits on; onClosed does nothing.
        WebSocketManager.getInstanceWithListener(new WebSocketManager.ConnectionListener() {
            public void onClosed() {
            }

            public void onFinished() {
                open.set(true);
            }
        });
        waitFor(open::get);
        model = App.getInstance().getAppComponent().getModel();
    }

    /**
     * Subscribes with only a value handler, waits until a reply string is stored, then parses it
     * with the shared Gson into the type the caller's TypeToken captures.
     */
    private static <T> HttpResponse<T> call(Observable<String> request, TypeToken<HttpResponse<T>> type) throws InterruptedException {
        AtomicReference<String> reply = new AtomicReference<>();
        request.subscribe(reply::set);
        waitFor(() -> reply.get() != null);
        return JsonUtils.getGson().fromJson(reply.get(), type.getType());
    }

    @Test
    public void registersLogsInAndIsRefusedAWrongPassword() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", "alice");
        params.put("password", "Secret12");
        // The empty braces create an anonymous TypeToken subclass, so the generic
        // HttpResponse<User> type survives erasure.
        HttpResponse<User> registered = call(model.registerByAccount(params), new TypeToken<HttpResponse<User>>() {});
        assertEquals(200, registered.getStatus());
        assertEquals("alice", registered.getBody().getUserName());

        HttpResponse<User> login = call(model.login("alice", "Secret12", "", "2", "test"), new TypeToken<HttpResponse<User>>() {});
        assertEquals(200, login.getStatus());
        assertNotNull(login.getBody().getAccessToken());

        HttpResponse<User> wrong = call(model.login("alice", "nope", "", "2", "test"), new TypeToken<HttpResponse<User>>() {});
        // A wrong password gets a normal reply with status 500 and the server's message text.
        assertEquals(500, wrong.getStatus());
        assertEquals("密码错误", wrong.getMessage());
    }

    @Test
    public void aRequestWithoutTokenGets401() throws Exception {
        // No login happens in this test, so the request carries no token.
        HttpResponse<User> reply = call(model.getUserInfo(), new TypeToken<HttpResponse<User>>() {});
        assertEquals(401, reply.getStatus());
    }

    @Test
    public void aRequestLeftUnansweredGets999AfterTenSeconds() throws Exception {
        // Marks the /user/baseInfo path so that the server leaves the getUserInfo request
        // unanswered.
        stand.server.unanswered.add("/user/baseInfo");
        long start = System.currentTimeMillis();
        HttpResponse<User> reply = call(model.getUserInfo(), new TypeToken<HttpResponse<User>>() {});
        assertEquals(999, reply.getStatus());
        // The 999 reply must arrive no sooner than 10000 ms after the request was sent.
        assertTrue(System.currentTimeMillis() - start >= 10000);
    }
}
