/*
 * Saves three received messages for one recipient, then checks the per-sender and total unread
 * counts before and after one sender's chat is marked read.
 */
package app.message;

import static org.junit.Assert.assertEquals;

import com.obvenia.im.model.bean.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import cn.jiguang.imui.commons.models.IMessage;

/** The conversation list counts unread chat messages and clears them when the chat is opened. */
@RunWith(RobolectricTestRunner.class)
public class RealmMessageRepositoryTest {
    /**
     * Builds a message received by me from from; all other arguments are fixed.
     */
    private static Message received(String id, String me, String from) {
        return new Message(id, from, "", new Date(), 0, "hi", null, 0, null, "nick", me, from, me, false,
                System.currentTimeMillis(), null, IMessage.MessageStatus.RECEIVE_SUCCEED);
    }

    @Test
    public void savedMessagesCountUnreadUntilMarkedRead() {
        RealmMessageRepository store = new RealmMessageRepository();
        store.saveMessage(received("m1", "7", "9"));
        store.saveMessage(received("m2", "7", "9"));
        store.saveMessage(received("m3", "7", "8"));

        // Two of the three messages come from sender 9, and all three count toward recipient 7's
        // total.
        assertEquals(2, store.countUnreadMessagesFromSender("7", "9"));
        assertEquals(3, store.getUnreadMessageCount("7"));

        store.markMessagesRead("7", "9");
        assertEquals(0, store.countUnreadMessagesFromSender("7", "9"));
        // Marking read clears only sender 9's messages, so sender 8's message still counts.
        assertEquals(1, store.getUnreadMessageCount("7"));
    }
}
