/*
 * Group-chat presenter built on BaseChatModule: the constructor passes up the GroupMessage class
 * and chat type "05", and the overrides map the base's generic steps onto the group-message calls
 * of the store and the repository.
 */
package app.presenter3;

import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.GroupMessage;
import com.obvenia.im.ui.friends.fragment.GroupChatFragment;

import java.util.List;

/**
 * Presenter of the group chat (chatType "05"): the messages of one group.
 */
public class GroupChatFragmentModule extends BaseChatModule<GroupMessage, GroupChatFragment> {

    /**
     * Package-visible and handed to BaseChatModule by the constructor.
     */
    static final String CHAT_TYPE = "05";

    public GroupChatFragmentModule(MessageRepository model) {
        super(model, GroupMessage.class, CHAT_TYPE);
    }

    /** Messages of group groupId, newest first, from index start, at most count of them. */
    @Override
    public List<GroupMessage> loadMessages(String currentUserId, int groupId, int start, int count) {
        return store().getGroupMessagePage(currentUserId, groupId, start, count);
    }

    @Override
    public void markRead(String currentUserId, String groupId) {
        store().markGroupMessagesRead(currentUserId, groupId);
    }

    @Override
    protected String senderOf(GroupMessage message) {
        return message.getSender();
    }

    @Override
    protected long sendTimeOf(GroupMessage message) {
        return message.getSendTime();
    }

    @Override
    protected void saveWithStatus(GroupMessage message, IMessage.MessageStatus status) {
        // The status is set on the message before it is saved, so the stored copy carries the new
        // status.
        message.setMessageStatus(status);
        model.saveGroupMessage(message);
    }
}
