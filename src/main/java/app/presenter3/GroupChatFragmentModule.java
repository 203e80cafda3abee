package app.presenter3;

import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.GroupMessage;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.friends.fragment.GroupChatFragment;

import java.util.List;

import app.api2.MessageApi;
import app.api2.MessageApiFactory;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.message.RealmMessageRepository;
import app.message.RealmMessageRepositoryProvider;

import com.obvenia.im.base.BasePresenter2;
import io.reactivex.functions.Consumer;

/**
 * Presenter of the group chat (chatType "05"): it reads the group's messages from the local store,
 * sends text and typing states (/message/send, /message/typing, /message/typingFinish) and passes
 * pushed group messages of the bus to the fragment.
 */
public class GroupChatFragmentModule extends BasePresenter2<GroupChatFragment> {

    static final String CHAT_TYPE = "05";

    static final String MSG_TYPE_TEXT = "01";

    private MessageRepository model;

    private MessageApi messageApi = MessageApiFactory.create();

    /** The message pages are read from Realm directly: the store interface has no page call. */
    private RealmMessageRepository store;

    public GroupChatFragmentModule(MessageRepository model) {
        this.model = model;
        registerEvent(GroupMessage.class, new Consumer<GroupMessage>() {
            @Override
            public void accept(GroupMessage message) {
                if (view != null) {
                    view.onMessageReceived(message);
                }
            }
        });
    }

    private RealmMessageRepository store() {
        if (store == null) {
            store = RealmMessageRepositoryProvider.create();
        }
        return store;
    }

    /** Messages of group groupId, newest first, from index start, at most count of them. */
    public List<GroupMessage> loadMessages(String currentUserId, int groupId, int start, int count) {
        return store().getGroupMessagePage(currentUserId, groupId, start, count);
    }

    public void markRead(String currentUserId, String groupId) {
        store().markGroupMessagesRead(currentUserId, groupId);
    }

    /**
     * Sends the message, then stores it (the store only adds) with status SEND_SUCCEED on status
     * 200, else SEND_FAILED (with the server's message shown), and the fragment redraws it.
     */
    public void sendTextMessage(final GroupMessage message, int receiver) {
        addDisposable(messageApi.sendMessage(Integer.parseInt(message.getSender()), receiver, receiver,
                String.valueOf(message.getSendTime()), MSG_TYPE_TEXT, message.getText(), CHAT_TYPE)
                .compose(RxSchedulers.<String>ioMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        HttpResponse httpResponse = JsonUtils.getGson().fromJson(response, HttpResponse.class);
                        boolean sent = httpResponse != null && httpResponse.getStatus() == 200;
                        onSendResult(message, sent, httpResponse == null ? null : httpResponse.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onSendResult(message, false, null);
                    }
                }));
    }

    private void onSendResult(GroupMessage message, boolean sent, String error) {
        message.setMessageStatus(sent ? IMessage.MessageStatus.SEND_SUCCEED : IMessage.MessageStatus.SEND_FAILED);
        model.saveGroupMessage(message);
        if (view != null) {
            view.onMessageStatusChanged(message);
            if (!sent && error != null) {
                view.showToast(error);
            }
        }
    }

    /** Tells the group receiver that the user started (true) or stopped (false) typing. */
    public void sendTyping(int sender, int receiver, boolean typing) {
        String now = String.valueOf(System.currentTimeMillis());
        addDisposable((typing ? messageApi.sendTyping(sender, receiver, receiver, now, MSG_TYPE_TEXT, CHAT_TYPE)
                : messageApi.sendTypingFinish(sender, receiver, receiver, now, MSG_TYPE_TEXT, CHAT_TYPE))
                .compose(RxSchedulers.<String>ioMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }
}
