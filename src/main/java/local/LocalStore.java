/*
 * Declares the persistence contract behind the repository: save, delete and mark-read writes for
 * each message kind, unread counters, paged loads and single-row lookups. Most reads and the
 * mark-read updates take a currentUserId string, while single-row lookups and deletes take a plain
 * id. Counts come back as long and positions as int.
 */
package local;

import com.obvenia.im.model.bean.BalanceHelperBean;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.model.bean.GroupMessage;
import com.obvenia.im.model.bean.HelperMessage;
import com.obvenia.im.model.bean.Message;
import com.obvenia.im.model.bean.NewFriendApply;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.model.bean.UserCache;
import com.obvenia.im.model.bean.WaiterMessage;

import java.util.List;

/**
 * The app's local message store (contacts, chats, helpers, user cache). MessageRepository forwards
 * its local methods here; RealmMessageRepository implements it.
 */
public interface LocalStore {
    void saveMessage(Message message);

    void saveContacts(List<ContactBean> contacts);

    void saveFriendApply(NewFriendApply newFriendApply);

    void saveWaiterMessage(WaiterMessage waiterMessage);

    void saveHelperMessage(HelperMessage helperMessage);

    void saveUserCache(UserCache userCache);

    void saveGroupMessage(GroupMessage message);

    void saveGameMessage(GameMessage gameMessage);

    void saveRecentMessage(RecentMessages recentMessage);

    void saveContact(ContactBean contact);

    void saveBalanceHelpers(List<BalanceHelperBean> balanceHelpers);

    void clearContacts();

    /**
     * Contacts are keyed by a numeric user id, here and in getContact, while recent messages are
     * deleted by a conversation id string.
     */
    void deleteContact(int userId);

    void deleteRecentMessage(String conversationId);

    void markHelperMessagesRead(String currentUserId);

    void markGroupMessagesRead(String currentUserId, String groupId);

    void updateMessageStatus(String currentUserId, int recordId);

    void markBalanceHelpersRead(String currentUserId);

    void clearGroupMessages(int groupId, String currentUserId);

    void deleteWaiterMessage(String msgId);

    void deleteGameMessage(String msgId);

    long getUnreadMessageCount(String currentUserId);

    long getGroupUnreadCount(String currentUserId, String toUser);

    long countGameMessages(String currentUserId, int roomId);

    long getHelperUnreadCount(String currentUserId);

    long countUnreadWaiterMessages(String currentUserId);

    /**
     * Paged by size and offset; for example, size 20 with offset 40 asks for the third page of
     * twenty.
     */
    List<WaiterMessage> loadWaiterMessages(String currentUserId, int recordId, int size, int offset);

    int indexOfWaiterMessage(WaiterMessage message);

    List<HelperMessage> loadHelperMessages(String currentUserId, int size, int offset);

    int indexOfHelperMessage(HelperMessage message);

    List<BalanceHelperBean> getBalanceHelpers(String currentUserId);

    long getBalanceUnreadCount(String currentUserId);

    List<RecentMessages> getRecentMessages(String currentUserId);

    List<RecentMessages> queryRecentMessagesByConversation(String currentUserId, int type);

    List<ContactBean> getContacts(String currentUserId);

    List<NewFriendApply> getFriendApplies(String currentUserId);

    NewFriendApply getFriendApply(String currentUserId, int userId);

    /**
     * ContactDao.findContact reaches this with the user id parsed from its string.
     */
    ContactBean getContact(int userId);

    UserCache findUserCache(int userId);

    int indexOfGameMessage(GameMessage message);

    /**
     * Uses the same size and offset paging as the waiter and helper loads, limited to one roomId.
     */
    List<GameMessage> getGameMessagePage(String currentUserId, int roomId, int size, int offset);
}
