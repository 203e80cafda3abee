/*
 * Runs the customer-service chat, or the read-only message assistant when recordId is
 * HELPER_RECORD_ID. initView loads stored messages from WaiterChatPresenter. In assistant mode it
 * also registers the group-invite handler and makes a tap on an invite join the group. Outgoing
 * text, and voice after FileUploader has uploaded it, are shown at once and posted with
 * MessageApiFactory. The reply sets the message status, which is then stored and redrawn. The
 * presenter calls back through the WaiterChatView methods for pushes, typing, loading and user
 * data. Pending sends live in a CompositeDisposable that onDestroyView clears.
 */
package com.obvenia.im.ui.friends.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.model.bean.HelperMessage;
import com.obvenia.im.model.bean.MessageTypingChange;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.WaiterMessage;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.friends.activity.WaiterChatActivity;
import com.obvenia.im.ui.friends.view.ChatView;

import java.io.File;

import app.api2.MessageApiFactory;
import app.helper.FileUploader;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.presenter3.WaiterChatPresenter;
import app.storage.UserManager;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MsgListAdapter;
import contract.WaiterChatView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer-service chat (arguments "userId" and "recordId", ints) and, for recordId -10005,
 * the message assistant (read only). Stored messages come from WaiterChatPresenter, pushes through
 * its bus handlers; text and recorded voice (uploaded first) go to /message/send with chatType "03".
 */
public class WaiterChatFragment extends BaseFragment<WaiterChatPresenter> implements WaiterChatView {

    /** Answers WaiterChatPresenter.loadUserForChat. */
    public interface UserSelectCallback {
        /**
         * Receives the user that the presenter loaded.
         */
        void onUserSelected(User user);
    }

    static final int PAGE_SIZE = 20;

    /**
     * recordId that turns this fragment into the read-only message assistant.
     */
    static final int HELPER_RECORD_ID = -10005;

    LinearLayout llMenus;

    private Unbinder unbinder;

    private ChatView chatView;

    private MsgListAdapter<WaiterMessage> adapter;

    /**
     * Holds in-flight send requests so onDestroyView can dispose them together.
     */
    private final CompositeDisposable sends = new CompositeDisposable();

    private boolean titleBarVisible = true;

    private boolean nickVisible = true;

    /**
     * -1 when the argument is missing.
     */
    private int userId;

    private int recordId;

    private String currentUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waiter_chat;
    }

    @Override
    protected void initView2() {
        createComponent().inject(this);
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        userId = args == null ? -1 : args.getInt("userId", -1);
        recordId = args == null ? -1 : args.getInt("recordId", -1);
        currentUserId = String.valueOf(UserManager.getInstance().getCurrentUser().getUserId());
        rootView.findViewById(R.id.rl_title).setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        TextView tvNick = rootView.findViewById(R.id.tv_nick);
        tvNick.setText(args == null ? "" : args.getString("nickName", ""));
        tvNick.setVisibility(nickVisible ? View.VISIBLE : View.GONE);

        chatView = rootView.findViewById(R.id.chat_view);
        adapter = new MsgListAdapter<>();
        chatView.getMessageListView().setAdapter(adapter);
        if (recordId == HELPER_RECORD_ID) {
            presenter.registerGroupInviteHandler();
            // The first page is loaded with offset 0. Each helper message is converted and given
            // its text type, which the click listener below uses to recognise group invites.
            for (HelperMessage message : presenter.loadHelperMessages(currentUserId, 0, PAGE_SIZE)) {
                WaiterMessage waiterMessage = message.toWaiterMessage();
                waiterMessage.setTextType(message.getTextType());
                adapter.addToEnd(java.util.Collections.singletonList(waiterMessage));
            }
            // a tap on a group invite joins that group
            adapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<WaiterMessage>() {
                @Override
                public void onMessageClick(WaiterMessage message, BaseMessageViewHolder holder) {
                    // Only invites react. Their text is JSON holding an int "groupId", and the
                    // tapped message is passed along with it.
                    if (message.getTextType() != IMessage.TextType.GROUP_INVITE) return;
                    try {
                        presenter.joinGroup(new JSONObject(message.getText()).getInt("groupId"), message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Hides the input bar, so nothing can be sent from the assistant.
            setReadOnly(true);
        } else {
            adapter.addToEnd(presenter.loadWaiterMessages(currentUserId, recordId, 0, PAGE_SIZE));
            // Opening a service chat marks its stored messages read.
            presenter.updateMessageStatus(currentUserId, recordId);
        }
        chatView.getChatInputView().setOnMenuClickListener(new ChatInputView.OnMenuClickListener() {
            @Override
            public boolean onSendTextMessage(CharSequence text) {
                if (TextUtils.isEmpty(text.toString().trim())) {
                    return false;
                }
                sendText(text.toString());
                return true;
            }

            @Override
            public void onSendVoice(String filePath, int durationSeconds) {
                sendVoice(new File(filePath), durationSeconds);
            }
        });
    }

    private void sendText(String text) {
        // msgType "01" marks text.
        send(WaiterMessage.createTxtSendMessage(text, String.valueOf(userId), recordId), "01");
    }

    /** Uploads the recording, then sends its address as a voice message. */
    private void sendVoice(File file, final int durationSeconds) {
        FileUploader.uploadFile(file, file.getName(), new FileUploader.PathCallback() {
            @Override
            protected void onUploaded(String url) {
                // msgType "02" marks voice. A failed upload only shows its message and sends
                // nothing.
                send(WaiterMessage.createVoiceSendMessage(url, durationSeconds, String.valueOf(userId), recordId), "02");
            }

            @Override
            protected void onFailed(String message) {
                showToast(message);
            }
        });
    }

    /**
     * Shows the message (msgType "01" text, "02" voice), sends it, then stores it with the send
     * result as its status.
     */
    private void send(final WaiterMessage message, String msgType) {
        // Shown before the request, so the list shows the message while it is being sent; onSent
        // later updates it in place.
        adapter.addToStart(message, true);
        // userId is passed twice, and "03" is the chatType of this chat. The send time travels as
        // a String.
        sends.add(MessageApiFactory.create().sendMessage(Integer.parseInt(currentUserId), userId, userId,
                String.valueOf(message.getSendTime()), msgType, message.getText(), "03")
                .compose(RxSchedulers.<String>ioMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        HttpResponse httpResponse = JsonUtils.getGson().fromJson(response, HttpResponse.class);
                        // Only status 200 counts as sent. A reply that parses to null is marked
                        // failed without a toast, and any other status shows the server's message.
                        boolean sent = httpResponse != null && httpResponse.getStatus() == 200;
                        onSent(message, sent);
                        if (!sent && httpResponse != null) {
                            showToast(httpResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network or parse error marks the message failed, with no toast.
                        onSent(message, false);
                    }
                }));
    }

    /**
     * The message is stored only here, after the outcome is known, so the stored status matches
     * what is shown.
     */
    private void onSent(WaiterMessage message, boolean sent) {
        message.setMessageStatus(sent ? IMessage.MessageStatus.SEND_SUCCEED : IMessage.MessageStatus.SEND_FAILED);
        presenter.saveWaiterMessage(message);
        adapter.updateMessage(message);
    }

    @Override
    public void onMessageReceived(WaiterMessage message) {
        if (adapter != null) {
            adapter.addToStart(message, true);
        }
    }

    @Override
    public void onTypingChanged(MessageTypingChange change) {
        // Both ids are ints; typing is shown only for the user this chat is with, and only inside
        // WaiterChatActivity.
        if (change.getWho() == userId && getActivity() instanceof WaiterChatActivity) {
            ((WaiterChatActivity) getActivity()).setTyping(change.isTyping());
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        if (chatView != null) {
            chatView.getChatInputView().setVisibility(readOnly ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Only the end of loading is handled: it closes the shared loading dialog.
        if (!loading) {
            app.misc.LoadingDialog.dismiss();
        }
    }

    @Override
    public void onDataCleared() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void onUserLoaded(User user) {
        // getUserId may be null, so it is checked first and the comparison with userId then
        // unboxes it safely.
        if (rootView != null && user != null && user.getUserId() != null && user.getUserId() == userId) {
            ((TextView) rootView.findViewById(R.id.tv_nick)).setText(user.getNickName());
        }
    }

    @Override
    public void onUserStatusChanged(User user, int position, boolean remove) {
        app.misc.LoadingDialog.dismiss();
    }

    @Override
    public void onConnected() {
    }

    public void setTitleBarVisible(boolean visible) {
        this.titleBarVisible = visible;
        if (rootView != null) {
            rootView.findViewById(R.id.rl_title).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setNickVisible(boolean visible) {
        this.nickVisible = visible;
        if (rootView != null) {
            rootView.findViewById(R.id.tv_nick).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Leaving the chat marks its messages read. */
    public void onChatExit() {
        // The assistant is skipped, as its messages are never marked through updateMessageStatus.
        if (presenter != null && currentUserId != null && recordId != HELPER_RECORD_ID) {
            presenter.updateMessageStatus(currentUserId, recordId);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing pending sends keeps their callbacks away from the destroyed view. A message
        // still in flight is then never stored with a status.
        sends.clear();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
