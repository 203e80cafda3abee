package app.message;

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

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import local.LocalStore;

public class RealmMessageRepository implements LocalStore {
    private String currentUserId;
    /**
     * Every instance opens its own Realm on the file "myRealm.realm" as soon as it is constructed.
     * All reads and writes below go through this one instance, so it is used on the thread that
     * created it.
     */
    private Realm realm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded()
            .name("myRealm.realm").build());
    private int roomId;
    private List<GameMessage> gameMessages;
    private List<Message> messages;
    private List<GroupMessage> groupMessages;
    private List<WaiterMessage> waiterMessages;
    private List<HelperMessage> helperMessages;
    /**
     * Together with roomId and currentUserId, this keys the cached page lists. The defaults of 0
     * and null mean the first page call always runs a fresh query.
     */
    private int recordId;

    @Override
    public void saveMessage(Message message) {
        // The commit sits in finally so the transaction is always closed, even when the write
        // throws. Anything written before the failure is still committed, and the exception is
        // only printed, never rethrown.
        try {
            realm.beginTransaction();
            realm.copyToRealm(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    @Override
    public void saveContacts(List<ContactBean> contacts) {
        // The whole list is written in one transaction, so an empty list commits an empty
        // transaction.
        try {
            realm.beginTransaction();
            realm.copyToRealm(contacts);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    @Override
    public void saveFriendApply(NewFriendApply newFriendApply) {
        try {
            realm.beginTransaction();
            // The presenters rebuild a handled request and save it again: it replaces the stored one.
            realm.where(NewFriendApply.class).equalTo("currentUserId", newFriendApply.getCurrentUserId())
                    .equalTo("notificationId", newFriendApply.getNotificationId()).findAll().deleteAllFromRealm();
            realm.copyToRealm(newFriendApply);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    @Override
    public void saveWaiterMessage(WaiterMessage waiterMessage) {
        try {
            realm.beginTransaction();
            realm.copyToRealm(waiterMessage);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    @Override
    public void saveHelperMessage(HelperMessage helperMessage) {
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(helperMessage);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    @Override
    public void saveUserCache(UserCache userCache) {
        try {
            realm.beginTransaction();
            realm.copyToRealm(userCache);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    @Override
    public void saveGroupMessage(GroupMessage message) {
        try {
            realm.beginTransaction();
            realm.copyToRealm(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    @Override
    public void saveGameMessage(GameMessage gameMessage) {
        try {
            realm.beginTransaction();
            realm.copyToRealm(gameMessage);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    @Override
    public void saveRecentMessage(RecentMessages recentMessage) {
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(recentMessage);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    @Override
    public void saveContact(ContactBean contact) {
        try {
            realm.beginTransaction();
            realm.copyToRealm(contact);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    @Override
    public void saveBalanceHelpers(List<BalanceHelperBean> balanceHelpers) {
        try {
            realm.beginTransaction();
            realm.copyToRealm(balanceHelpers);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.commitTransaction();
        }
    }

    @Override
    public void clearContacts() {
        // Removes contacts of every user in this Realm, not only the current one.
        realm.beginTransaction();
        realm.where(ContactBean.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Once a page has been loaded, this returns the size of the cached list and ignores both
     * arguments. Only before that does it count in the database.
     */
    public long countMessages(String currentUserId, int userId) {
        if(messages != null){
            return messages.size();
        }else{
            return realm.where(Message.class).equalTo("currentUserId", currentUserId).equalTo("toUser", userId + "").count();
        }

    }

    /**
     * This needs getMessagePage to have run first; until then messages is null and this call
     * throws.
     */
    public int indexOfMessage(Message message) {
        return messages.indexOf(message);
    }
    @Override
    public void deleteContact(int userId) {
        // The lookup runs before the transaction and the delete inside it. A missing id still
        // opens and commits an empty transaction.
        ContactBean contact = realm.where(ContactBean.class).equalTo("userId", userId).findFirst();
        realm.beginTransaction();
        if (contact != null) {
            contact.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    @Override
    public void deleteRecentMessage(String conversationId) {
        RecentMessages recent = realm.where(RecentMessages.class)
                .equalTo("conversationId", conversationId)
                .findFirst();
        realm.beginTransaction();
        if (recent != null) {
            recent.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    public void deleteMessage(String messageId) {
        Message message = realm.where(Message.class).equalTo("msgId", messageId).findFirst();
        realm.beginTransaction();
        if (message != null) {
            message.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    /**
     * The query and the updates share one transaction, so all matches are marked read in a single
     * commit.
     */
    public void markMessagesRead(String currentUserId, String chatUserId) {
        realm.beginTransaction();
        // 查询所有相关消息中未读的消息
        RealmResults<Message> messages = realm.where(Message.class)
                .equalTo("currentUserId", currentUserId)
                .equalTo("toUser", chatUserId)
                .or()
                .equalTo("sender", chatUserId)
                .equalTo("isRead", false)
                .findAll();

        // 更新每条未读消息的isRead字段为true
        for (Message message : messages) {
            message.setRead(true);
        }

        realm.commitTransaction();
    }


    @Override
    public void markGroupMessagesRead(String currentUserId, String groupId) {
        realm.beginTransaction();
        // 查询所有相关消息中未读的消息
        RealmResults<GroupMessage> messages = realm.where(GroupMessage.class)
                .equalTo("currentUserId", currentUserId)
                .equalTo("toUser", groupId)
                .or()
                .equalTo("sender", groupId)
                .equalTo("isRead", false)
                .findAll();

        // 更新每条未读消息的isRead字段为true
        for (GroupMessage message : messages) {
            message.setRead(true);
        }

        realm.commitTransaction();
    }



    @Override
    public void markHelperMessagesRead(String currentUserId) {
        realm.beginTransaction();
        RealmResults<HelperMessage> messages = realm.where(HelperMessage.class)
                .equalTo("currentUserId", currentUserId).findAll();

        // 将每条消息的isRead字段设为true
        for (HelperMessage message : messages) {
            message.setRead(true);
        }
        realm.commitTransaction();
    }

    @Override
    public void updateMessageStatus(String currentUserId, int recordId) {
        realm.beginTransaction();
        RealmResults<WaiterMessage> messages = realm.where(WaiterMessage.class)
                .equalTo("currentUserId", currentUserId)
                .equalTo("recordId", recordId).findAll();

        // 将每条消息的isRead字段设为true
        for (WaiterMessage message : messages) {
            message.setRead(true);
        }
        realm.commitTransaction();
    }

    @Override
    public void markBalanceHelpersRead(String currentUserId) {
        realm.beginTransaction();
        RealmResults<BalanceHelperBean> messages = realm.where(BalanceHelperBean.class)
                .equalTo("currentUserId", currentUserId).equalTo("isRead", false)
                .findAll();
        // 更新每条未读消息的isRead字段为true
        for (BalanceHelperBean message : messages) {
            message.setRead(true);
        }
        realm.commitTransaction();
    }

    @Override
    public void clearGroupMessages(int groupId, String currentUserId) {
        realm.beginTransaction();
        realm.where(GroupMessage.class)
                .equalTo("currentUserId", currentUserId)
                .equalTo("toUser", groupId + "")
                .findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    @Override
    public void deleteWaiterMessage(String msgId) {
        WaiterMessage message = realm.where(WaiterMessage.class).equalTo("msgId", msgId).findFirst();
        realm.beginTransaction();
        if (message != null) {
            message.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    public void deleteGroupMessage(String msgId) {
        GroupMessage message = realm.where(GroupMessage.class).equalTo("msgId", msgId).findFirst();
        realm.beginTransaction();
        if (message != null) {
            message.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    @Override
    public void deleteGameMessage(String msgId) {
        GameMessage message = realm.where(GameMessage.class).equalTo("msgId", msgId).findFirst();
        realm.beginTransaction();
        if (message != null) {
            message.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    /**
     * The ids are stored as strings, so the int arguments are concatenated with "" to match. The
     * result is the newest by date, or null when nothing matches.
     */
    public Message getLatestMessage(int currentUserId, int chatUserId) {
        RealmResults<Message> messages = realm.where(Message.class)
                .equalTo("currentUserId", currentUserId+"")
                .equalTo("toUser", chatUserId + "")
                .or()
                .equalTo("sender", chatUserId + "")
                .findAll()
                .sort("date", Sort.DESCENDING);
        if(messages != null && messages.size() != 0){
            return messages.get(0);
        }
        return null;
    }

    public HelperMessage getLastHelperMessage(String currentUserId) {
        RealmResults<HelperMessage> messages =   realm.where(HelperMessage.class)
                .equalTo("currentUserId", currentUserId)
                .findAll()
                .sort("date", Sort.DESCENDING);
        if(messages != null && messages.size() != 0){
            return messages.get(0);
        }
        return null;
    }


    /**
     * The result list is rebuilt only when currentUserId changes or no list is cached yet.
     * Otherwise the earlier query result is reused as it is. Here size is the start index and
     * offset is the count: with size 20 and offset 20, 50 results give items 20 to 39, 30 results
     * give 20 to 29, and 20 or fewer give an empty list.
     */
    public List<Message> getMessagePage(String currentUserId, int toUserId, int size, int offset) {
        if(!currentUserId.equals(this.currentUserId) || messages == null){
            this.currentUserId = currentUserId;
                messages = realm.where(Message.class)
                    .equalTo("currentUserId", currentUserId)
                    .equalTo("toUser", toUserId + "")
                    .or()
                    .equalTo("sender", toUserId + "")
                    .findAll()
                    .sort("date", Sort.DESCENDING);
        }
        // The start index must be below the list size, otherwise subList would throw. That is why
        // an empty list is returned instead.
        if(messages.size() > size){
            if(messages.size() >= size + offset){
                new StringBuilder().append("RealmHelper剩余足够，随意加载").append(size).append("  ,  ").append(size + offset);
                // subList returns a view of the cached list, not a copy.
                return messages.subList(size, size + offset);
            }else{
                new StringBuilder().append("RealmHelper剩余不够一页").append(size).append("  ,  ").append(messages.size());
                return messages.subList(size, messages.size());
            }
        }
        return new ArrayList<>();
    }

    /**
     * Same paging rule as getMessagePage, applied to group messages. The cache is shared through
     * the same currentUserId field, so a message page call for a different user also causes the
     * next group page to be queried again.
     */
    public List<GroupMessage> getGroupMessagePage(String currentUserId, int toUserId, int size, int offset) {
        if(!currentUserId.equals(this.currentUserId) || groupMessages == null){
            this.currentUserId = currentUserId;
            groupMessages = realm.where(GroupMessage.class)
                    .equalTo("currentUserId", currentUserId)
                    .equalTo("toUser", toUserId + "")
                    .or()
                    .equalTo("sender", toUserId + "")
                    .findAll()
                    .sort("date", Sort.DESCENDING);
        }
        if(groupMessages.size() > size){
            if(groupMessages.size() >= size + offset){
                new StringBuilder().append("RealmHelper剩余足够，随意加载").append(size).append("  ,  ").append(size + offset);
                return groupMessages.subList(size, size + offset);
            }else{
                new StringBuilder().append("RealmHelper剩余不够一页").append(size).append("  ,  ").append(groupMessages.size());
                return groupMessages.subList(size, groupMessages.size());
            }
        }
        return new ArrayList<>();
    }

    public long countUnreadMessagesFromSender(String currentUserId, String sender) {
        long count = realm.where(Message.class)
                .equalTo("currentUserId", currentUserId)
                .equalTo("sender", sender)
                .equalTo("isRead", false)
                .count();
        return count;
    }



    @Override
    public long getUnreadMessageCount(String currentUserId) {
        long count = realm.where(Message.class)
                .equalTo("currentUserId", currentUserId)
                .equalTo("isRead", false)
                .count();
        return count;
    }

    @Override
    public long getGroupUnreadCount(String currentUserId, String toUser) {
        long count = realm.where(GroupMessage.class)
                .equalTo("currentUserId", currentUserId)
                .notEqualTo("sender", currentUserId)
                .equalTo("toUser", toUser)
                .equalTo("isRead", false)
                .count();
        return count;
    }

    /**
     * As with countMessages, once a game page is cached its size is returned, whatever roomId is
     * passed in.
     */
    @Override
    public long countGameMessages(String currentUserId, int roomId) {
        if(gameMessages != null){
            return gameMessages.size();
        }else{
            return realm.where(GameMessage.class)
                    .equalTo("currentUserId", currentUserId)
                    .equalTo("roomId", roomId)
                    .count();
        }
    }

    @Override
    public long getHelperUnreadCount(String currentUserId) {
        long count = realm.where(HelperMessage.class)
                .equalTo("currentUserId", currentUserId)
                .equalTo("isRead", false)
                .count();
        return count;
    }

    /**
     * The results carry no sort order, so the element returned is whichever comes last in the
     * order Realm gives back. Null is returned when nothing matches.
     */
    public WaiterMessage getLastWaiterMessage(int recordId, String currentUserId) {
        RealmResults<WaiterMessage> results = realm.where(WaiterMessage.class)
                .equalTo("recordId",recordId)
                .equalTo("currentUserId",currentUserId)
                .findAll();
        if(results != null && results.size() > 0){
            return results.get(results.size() - 1);
        }else {
            return null;
        }
    }

    @Override
    public long countUnreadWaiterMessages(String currentUserId) {
        RealmResults<WaiterMessage> results = realm.where(WaiterMessage.class)
                .equalTo("currentUserId",currentUserId)
                .equalTo("isRead",false)
                .findAll();
        return results.size();
    }

    public long getWaiterUnreadCount(int recordId, String currentUserId) {
        RealmResults<WaiterMessage> results = realm.where(WaiterMessage.class)
                .equalTo("currentUserId",currentUserId)
                .equalTo("recordId",recordId)
                .equalTo("isRead",false)
                .findAll();
        return results.size();
    }

    /**
     * The cache is rebuilt when either recordId or the user changes. There is no null check, so
     * the first call must differ from the initial recordId of 0 or the initial null user. With a
     * null cached user, equals is always false, so the first call does rebuild.
     */
    @Override
    public List<WaiterMessage> loadWaiterMessages(String currentUserId, int recordId,int size, int offset) {

        if(this.recordId != recordId || !currentUserId.equals(this.currentUserId)){
            this.recordId = recordId;
            this.currentUserId = currentUserId;
            waiterMessages = realm.where(WaiterMessage.class)
                    .equalTo("recordId",recordId)
                    .equalTo("currentUserId",currentUserId)
                    .findAll()
                    .sort("date", Sort.DESCENDING);
        }
        if(waiterMessages.size() > size){
            if(waiterMessages.size() >= size + offset){
                new StringBuilder().append("RealmHelper剩余足够，随意加载").append(size).append("  ,  ").append(size + offset);
                return waiterMessages.subList(size, size + offset);
            }else{
                new StringBuilder().append("RealmHelper剩余不够一页").append(size).append("  ,  ").append(waiterMessages.size());
                return waiterMessages.subList(size, waiterMessages.size());
            }
        }
        return new ArrayList<>();
    }

    @Override
    public int indexOfWaiterMessage(WaiterMessage message) {
        // This is only valid after loadWaiterMessages has filled waiterMessages.
        return waiterMessages.indexOf(message);
    }

    @Override
    public List<HelperMessage> loadHelperMessages(String currentUserId, int size, int offset) {
        if(!currentUserId.equals(this.currentUserId) || helperMessages == null){
            this.currentUserId = currentUserId;
            helperMessages = realm.where(HelperMessage.class)
                    .equalTo("currentUserId",currentUserId)
                    .findAll()
                    .sort("date", Sort.DESCENDING);
        }
        if(helperMessages.size() > size){
            if(helperMessages.size() >= size + offset){
                new StringBuilder().append("RealmHelper剩余足够，随意加载").append(size).append("  ,  ").append(size + offset);
                return helperMessages.subList(size, size + offset);
            }else{
                new StringBuilder().append("RealmHelper剩余不够一页").append(size).append("  ,  ").append(helperMessages.size());
                return helperMessages.subList(size, helperMessages.size());
            }
        }
        return new ArrayList<>();
    }

    @Override
    public int indexOfHelperMessage(HelperMessage message) {
        return helperMessages.indexOf(message);
    }

    @Override
    public List<BalanceHelperBean> getBalanceHelpers(String currentUserId) {
       // The live Realm results are returned, sorted with the oldest dateTime first.
       RealmResults<BalanceHelperBean> balanceHelpers = realm.where(BalanceHelperBean.class)
                .equalTo("currentUserId",currentUserId)
                .findAll()
                //按dateTime升序
                .sort("dateTime", Sort.ASCENDING);
        return balanceHelpers;
    }

    @Override
    public long getBalanceUnreadCount(String currentUserId) {
        long count = realm.where(BalanceHelperBean.class)
                .equalTo("currentUserId",currentUserId)
                .findAll().size();
        // Only this unread count is returned; the total count computed above is replaced by it.
        count = realm.where(BalanceHelperBean.class).equalTo("isRead",false)
                .equalTo("currentUserId",currentUserId)
                .count();
        return count;
    }

    @Override
    public List<RecentMessages> getRecentMessages(String currentUserId) {
        // Only rows with recordId 0 are listed here.
        return realm.where(RecentMessages.class)
                .equalTo("currentUserId",currentUserId)
                .equalTo("recordId",0)
                .findAll();
    }

    @Override
    public List<RecentMessages> queryRecentMessagesByConversation(String currentUserId, int type) {
        return realm.where(RecentMessages.class)
                .equalTo("currentUserId",currentUserId)
                .equalTo("recordId",0)
                .equalTo("type", 0)
                .notEqualTo("conversationId",type + "")
                .findAll().sort("timeLong",Sort.DESCENDING);
    }

    @Override
    public List<NewFriendApply> getFriendApplies(String currentUserId) {
        return realm.where(NewFriendApply.class)
                .equalTo("currentUserId", currentUserId).equalTo("handleStatus", 0).findAll();
    }

    @Override
    public List<ContactBean> getContacts(String currentUserId) {
        return realm.where(ContactBean.class)
                .equalTo("currentUserId", currentUserId).findAll();
    }

    @Override
    public NewFriendApply getFriendApply(String currentUserId, int userId) {
        return realm.where(NewFriendApply.class).equalTo("currentUserId", currentUserId).equalTo("userId", userId).findFirst();
    }

    @Override
    public ContactBean getContact(int userId) {
        return realm.where(ContactBean.class).equalTo("userId", userId).findFirst();
    }

    @Override
    public UserCache findUserCache(int userId) {
        return realm.where(UserCache.class).equalTo("userId", userId).findFirst();
    }

    /**
     * This is only valid after getGroupMessagePage has filled groupMessages.
     */
    public int indexOfGroupMessage(GroupMessage message) {
        return groupMessages.indexOf(message);
    }

    @Override
    public int indexOfGameMessage(GameMessage message) {
        // This is only valid after getGameMessagePage has filled gameMessages.
        return gameMessages.indexOf(message);
    }

    @Override
    public List<GameMessage> getGameMessagePage(String currentUserId, int roomId, int size, int offset) {
        // 查询结果按用户和房间缓存，分页时从缓存中截取
        if(this.roomId != roomId || !currentUserId.equals(this.currentUserId)){
            this.roomId = roomId;
            this.currentUserId = currentUserId;
            gameMessages = realm.where(GameMessage.class)
                    .equalTo("roomId",roomId)
                    .equalTo("currentUserId",currentUserId)
                    .findAll()
                    .sort("date", Sort.DESCENDING);
        }
        if(gameMessages.size() > size){
            if(gameMessages.size() >= size + offset){
                new StringBuilder().append("RealmHelper剩余足够，随意加载").append(size).append("  ,  ").append(size + offset);
                return gameMessages.subList(size, size + offset);
            }else{
                new StringBuilder().append("RealmHelper剩余不够一页").append(size).append("  ,  ").append(gameMessages.size());
                return gameMessages.subList(size, gameMessages.size());
            }
        }
        return new ArrayList<>();
    }
}
