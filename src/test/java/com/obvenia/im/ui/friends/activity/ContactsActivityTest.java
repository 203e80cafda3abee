/*
 * Signs up bob, carol and alice, makes alice friends with both directly in the server state, then
 * blocks carol through the app's model. It opens ContactsActivity, expects one contact, bob, and
 * deletes him through the long-press dialog. It finally checks that the count drops to zero and
 * that the server drops the friendship both ways.
 */
package com.obvenia.im.ui.friends.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.ui.friends.view.EaseContactList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import support.ServerRule;
import support.SignedIn;

/** A friend deleted from the contact list (long press, "删除好友") leaves the list and the stand-in's friends; a blocked friend is not listed. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aDeletedFriendLeavesTheListAndTheServer() {
        SignedIn.user(stand, "bob", 0);
        SignedIn.user(stand, "carol", 0);
        // Alice is signed in last, and the later steps act as her.
        SignedIn.user(stand, "alice", 0);
        State state = stand.server.state;
        state.befriend(state.account("alice"), state.account("bob"));
        state.befriend(state.account("alice"), state.account("carol"));
        // a friend alice blocked is not listed
        String[] blocked = new String[1];
        App.getAppComponent().getModel().blockContact(state.account("carol").userId).subscribe(r -> blocked[0] = r);
        // The block reply is awaited before the contact screen is built, so the list loads with
        // carol already blocked.
        ServerRule.waitFor(() -> blocked[0] != null);

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        TextView title = contacts.findViewById(R.id.tv_title);
        ServerRule.waitFor(() -> title.getText().toString().equals("联系人（1）"));
        ListView list = ((EaseContactList) contacts.findViewById(R.id.contact_list)).getListView();
        int row = 0;
        while (!(list.getItemAtPosition(row) instanceof ContactBean)) row++;
        assertEquals("bob", ((ContactBean) list.getItemAtPosition(row)).getDisplayName());
        // The long-press listener is called directly, with a null view and both position and id
        // set to the row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);

        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first dialog item is the "删除好友" action.
        actions.getListView().performItemClick(null, 0, 0);
        ServerRule.waitFor(() -> title.getText().toString().equals("联系人（0）"));
        assertFalse(state.areFriends(state.account("alice"), state.account("bob")));
        // Both directions are checked because the server keeps the friendship from each side.
        assertFalse(state.areFriends(state.account("bob"), state.account("alice")));
    }
}
