/*
 * Generic base for chat presenters over one message type M. The constructor subscribes to bus
 * events of that class and forwards them to the attached view. send posts a message with its text
 * as content and the subclass's chatType, and onSendResult has the subclass store it with a
 * success or failure status before the view redraws it. Subclasses supply paging, read marking,
 * sender and time, and storing.
 */
package app.presenter3;

import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.friends.fragment.BaseChatFragment;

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
 * What the single and the group chat presenters share: the local store, sending text, images, voice
 * and typing states (/message/send, /message/typing, /message/typingFinish) under the chat's
 * chatType, and passing pushed messages of the message class on the bus to the fragment.
 */
public abstract class BaseChatModule<M extends IMessage, V extends BaseChatFragment<M, ?>> extends BasePresenter2<V> {

    /**
     * msgType codes of the send request; typing notices always carry the text code.
     */
    static final String MSG_TYPE_TEXT = "01";

    static final String MSG_TYPE_VOICE = "02";

    static final String MSG_TYPE_IMAGE = "05";

    /**
     * Given by the subclass and sent unchanged with every send and typing request.
     */
    private final String chatType;

    protected MessageRepository model;

    private MessageApi messageApi = MessageApiFactory.create();

    /** The message pages are read from Realm directly: the store interface has no page call. */
    private RealmMessageRepository store;

    BaseChatModule(MessageRepository model, Class<M> messageClass, String chatType) {
        this.model = model;
        this.chatType = chatType;
        // Registered in the constructor, so pushes are taken for the presenter's whole life; those
        // arriving with no view attached are dropped.
        registerEvent(messageClass, new Consumer<M>() {
            @Override
            public void accept(M message) {
                if (view != null) {
                    view.onMessageReceived(message);
                }
            }
        });
    }

    protected RealmMessageRepository store() {
        if (store == null) {
            // Made on first use only, so a presenter that never pages or marks read never opens
            // the store.
            store = RealmMessageRepositoryProvider.create();
        }
        return store;
    }

    /** Messages of the conversation with id, newest first, from index start, at most count. */
    public abstract List<M> loadMessages(String currentUserId, int id, int start, int count);

    public abstract void markRead(String currentUserId, String id);

    protected abstract String senderOf(M message);

    protected abstract long sendTimeOf(M message);

    /** Sets the status and stores the message (the store only adds). */
    protected abstract void saveWithStatus(M message, IMessage.MessageStatus status);

    /**
     * Sends the message, then stores it with status SEND_SUCCEED on status 200, else SEND_FAILED
     * (with the server's message shown), and the fragment redraws it.
     */
    public void sendTextMessage(final M message, int receiver) {
        send(message, receiver, MSG_TYPE_TEXT);
    }

    /** Sends a voice or an image message, as sendTextMessage; its text is the uploaded file's address. */
    public void sendMediaMessage(final M message, int receiver, boolean voice) {
        send(message, receiver, voice ? MSG_TYPE_VOICE : MSG_TYPE_IMAGE);
    }

    private void send(final M message, int receiver, String msgType) {
        // The sender id must be numeric text, or parseInt throws before any request. The receiver
        // fills two parameters, and the send time goes as its decimal string.
        addDisposable(messageApi.sendMessage(Integer.parseInt(senderOf(message)), receiver, receiver,
                String.valueOf(sendTimeOf(message)), msgType, message.getText(), chatType)
                .compose(RxSchedulers.<String>ioMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        HttpResponse httpResponse = JsonUtils.getGson().fromJson(response, HttpResponse.class);
                        // A reply that parses to null counts as failed. For example, status 500
                        // with message "x" stores SEND_FAILED and shows "x".
                        boolean sent = httpResponse != null && httpResponse.getStatus() == 200;
                        onSendResult(message, sent, httpResponse == null ? null : httpResponse.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Request errors, and exceptions thrown while handling the reply, end
                        // here: the message is marked failed with no toast.
                        onSendResult(message, false, null);
                    }
                }));
    }

    private void onSendResult(M message, boolean sent, String error) {
        // Stored before the view is told, so its redraw sees the final status. This runs even with
        // no view, keeping the store current.
        saveWithStatus(message, sent ? IMessage.MessageStatus.SEND_SUCCEED : IMessage.MessageStatus.SEND_FAILED);
        if (view != null) {
            view.onMessageStatusChanged(message);
            if (!sent && error != null) {
                view.showToast(error);
            }
        }
    }

    /** Tells receiver that the user started (true) or stopped (false) typing. */
    public void sendTyping(int sender, int receiver, boolean typing) {
        String now = String.valueOf(System.currentTimeMillis());
        // Same order of arguments as send: the receiver twice, the current time, the text code.
        addDisposable((typing ? messageApi.sendTyping(sender, receiver, receiver, now, MSG_TYPE_TEXT, chatType)
                : messageApi.sendTypingFinish(sender, receiver, receiver, now, MSG_TYPE_TEXT, chatType))
                .compose(RxSchedulers.<String>ioMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                    }
                }, new Consumer<Throwable>() {
                    // Replies and errors are both ignored; this empty consumer keeps a failed
                    // notice out of RxJava's global error handler.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }
}
