/*
 * Binds BaseChatModule to Message and ChatFragment with chat type "01". Paging and read marking go
 * straight to the Realm store, while a sent message is saved through the MessageRepository. Typing
 * changes from the bus reach the fragment while it is attached.
 */
package app.presenter3;

import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.Message;
import com.obvenia.im.model.bean.MessageTypingChange;
import com.obvenia.im.ui.friends.fragment.ChatFragment;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Presenter of the single chat (chatType "01"): the conversation with one user, and the typing
 * changes of the bus passed to the fragment.
 */
public class ChatModule extends BaseChatModule<Message, ChatFragment> {

    static final String CHAT_TYPE = "01";

    public ChatModule(MessageRepository model) {
        super(model, Message.class, CHAT_TYPE);
        // Registered after super, which has already subscribed to Message pushes.
        registerEvent(MessageTypingChange.class, new Consumer<MessageTypingChange>() {
            @Override
            public void accept(MessageTypingChange change) {
                if (view != null) {
                    view.onTypingChanged(change);
                }
            }
        });
    }

    /** Messages with userId, newest first, from index start, at most count of them. */
    @Override
    public List<Message> loadMessages(String currentUserId, int userId, int start, int count) {
        // userId is the other party; pages follow on by offset, e.g. start 0 then 20 with count
        // 20.
        return store().getMessagePage(currentUserId, userId, start, count);
    }

    @Override
    public void markRead(String currentUserId, String userId) {
        store().markMessagesRead(currentUserId, userId);
    }

    @Override
    protected String senderOf(Message message) {
        return message.getSender();
    }

    @Override
    protected long sendTimeOf(Message message) {
        return message.getSendTime();
    }

    @Override
    protected void saveWithStatus(Message message, IMessage.MessageStatus status) {
        // Set first, so the saved message carries the new status.
        message.setMessageStatus(status);
        model.saveMessage(message);
    }
}
