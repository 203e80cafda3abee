/*
 * Registers bob and alice through the app's repository and saves alice as the local user. Alice
 * then searches for bob, opens his profile and sends a friend request from it. The test saves bob
 * instead, reads his notifications and accepts the single request with direct repository calls,
 * then opens ContactsActivity and looks for alice's user id among its rows. Which account each
 * step acts for follows the user saved in UserManager, so the saveUser calls must come before the
 * steps meant for that user. The register and call helpers both turn an asynchronous Observable
 * into a parsed reply by polling a one-element array.
 */
package com.obvenia.im.ui.friends.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.NotificationBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helper.JsonUtils;
import app.socket.WebSocketManager;
import app.storage.UserManager;
import support.ServerRule;

/**
 * Alice finds bob by name, sends him a friend request from his profile, bob accepts it, and
 * bob's contact list then holds alice.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** Registers an account on the stand-in through the app's repository. */
    static User register(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", name);
        params.put("password", "Secret12");
        String[] reply = new String[1];
        // getInstance sets up the app's socket, and registration waits until the socket is open
        // before sending.
        WebSocketManager.getInstance();
        ServerRule.waitFor(() -> !WebSocketManager.wsClosed);
        App.getAppComponent().getModel().registerByAccount(params).subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        // The anonymous TypeToken subclass keeps the generic HttpResponse<User> type, which Gson
        // needs to build the body as a User.
        HttpResponse<User> response = JsonUtils.getGson().fromJson(reply[0], new TypeToken<HttpResponse<User>>() {}.getType());
        return response.getBody();
    }

    /**
     * Subscribes, polls until the first reply string arrives and parses it with the given
     * TypeToken, so callers get a typed response.
     */
    private static <T> HttpResponse<T> call(io.reactivex.Observable<String> request, TypeToken<HttpResponse<T>> type) {
        String[] reply = new String[1];
        request.subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        return JsonUtils.getGson().fromJson(reply[0], type.getType());
    }

    @Test
    public void searchedUserAddedAndAcceptedShowsInContacts() {
        User bob = register("bob");
        User alice = register("alice");
        // Alice is saved after both accounts exist, so the search and the request are made as her.
        UserManager.getInstance().saveUser(alice);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.editText2)).setText("bob");
        search.findViewById(R.id.iv_search).performClick();
        ListView users = search.findViewById(R.id.lv_users);
        // Exactly one match for "bob" is awaited before the row is read.
        ServerRule.waitFor(() -> users.getAdapter().getCount() == 1);
        assertEquals("bob", ((User) users.getAdapter().getItem(0)).getNickName());
        // Clicking position 0 with a null view still fires the list's item listener, which opens
        // the profile.
        users.performItemClick(null, 0, 0);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());

        UserDetailsActivity profile = Robolectric.buildActivity(UserDetailsActivity.class, details).setup().get();
        assertEquals("bob", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        Button add = profile.findViewById(R.id.btn_msg);
        // The button reads "添加好友" because the two are not friends yet.
        assertEquals("添加好友", add.getText().toString());
        add.performClick();
        // The profile finishes only once the request has been sent.
        ServerRule.waitFor(profile::isFinishing);

        // bob, on his side, reads his friend requests and accepts alice's, as FriendPresenter does
        UserManager.getInstance().saveUser(bob);
        MessageRepository model = App.getAppComponent().getModel();
        List<NotificationBean> requests = call(model.getNotifications(), new TypeToken<HttpResponse<List<NotificationBean>>>() {}).getBody();
        // Exactly one notification is expected: alice's request.
        assertEquals(1, requests.size());
        assertEquals(200, call(model.acceptFriendApply(requests.get(0).getNotificationId()), new TypeToken<HttpResponse<Object>>() {}).getStatus());

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        TextView title = contacts.findViewById(R.id.tv_title);
        ServerRule.waitFor(() -> title.getText().toString().equals("联系人（1）"));
        boolean listed = false;
        ListView list = findList(contacts.findViewById(R.id.contact_list));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Contact rows sit among other row types, so only ContactBean rows are compared; |=
            // keeps the result true once alice is seen.
            listed |= row instanceof ContactBean && alice.getUserId() == ((ContactBean) row).getUserId();
        }
        assertTrue("alice is in bob's contacts", listed);
    }

    /**
     * Searches the view tree depth first and returns the first ListView it meets, or null if there
     * is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
