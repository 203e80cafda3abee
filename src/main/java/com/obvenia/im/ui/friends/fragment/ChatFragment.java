package com.obvenia.im.ui.friends.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.model.bean.Message;
import com.obvenia.im.model.bean.MessageTypingChange;
import com.obvenia.im.ui.friends.activity.SingleChatActivity;
import com.obvenia.im.ui.friends.view.ChatView;

import app.presenter3.ChatModule;
import app.storage.UserManager;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.messages.MsgListAdapter;

/**
 * The single chat with the user of the "userId" argument (a String): the stored conversation,
 * text sent through ChatModule, pushed messages and the other side's typing state.
 */
public class ChatFragment extends BaseFragment<ChatModule> {

    static final int PAGE_SIZE = 20;

    LinearLayout llMenus;

    private Unbinder unbinder;

    private ChatView chatView;

    private MsgListAdapter<Message> adapter;

    private boolean titleBarVisible = true;

    private boolean nickVisible = true;

    private String userId;

    private String currentUserId;

    /** Whether the other side was told that this user is typing. */
    private boolean typing;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView2() {
        createComponent().inject(this);
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        userId = args == null ? "" : args.getString("userId", "");
        currentUserId = String.valueOf(UserManager.getInstance().getCurrentUser().getUserId());
        rootView.findViewById(R.id.rl_title).setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        TextView tvNick = rootView.findViewById(R.id.tv_nick);
        tvNick.setText(args == null ? "" : args.getString("UserNick", ""));
        tvNick.setVisibility(nickVisible ? View.VISIBLE : View.GONE);

        chatView = rootView.findViewById(R.id.chat_view);
        adapter = new MsgListAdapter<>();
        chatView.getMessageListView().setAdapter(adapter);
        adapter.addToEnd(presenter.loadMessages(currentUserId, Integer.parseInt(userId), 0, PAGE_SIZE));
        presenter.markRead(currentUserId, userId);

        final ChatInputView input = chatView.getChatInputView();
        input.setOnMenuClickListener(new ChatInputView.OnMenuClickListener() {
            @Override
            public boolean onSendTextMessage(CharSequence text) {
                if (TextUtils.isEmpty(text.toString().trim())) {
                    return false;
                }
                Message message = Message.createTxtSendMessage(text.toString(), userId);
                adapter.addToStart(message, true);
                presenter.sendTextMessage(message, Integer.parseInt(userId));
                return true;
            }

            @Override
            public void onSendVoice(String filePath, int durationSeconds) {
                // voice needs the file upload, which this screen does not do
                showToast("暂不支持发送语音");
            }
        });
        input.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setTyping(s.length() > 0);
            }
        });
    }

    private void setTyping(boolean typing) {
        if (this.typing != typing) {
            this.typing = typing;
            presenter.sendTyping(Integer.parseInt(currentUserId), Integer.parseInt(userId), typing);
        }
    }

    /** A pushed message (already stored): shown when it belongs to this conversation. */
    public void onMessageReceived(Message message) {
        if (adapter != null && userId.equals(message.getSender())) {
            adapter.addToStart(message, true);
            presenter.markRead(currentUserId, userId);
        }
    }

    public void onMessageStatusChanged(Message message) {
        if (adapter != null) {
            adapter.updateMessage(message);
        }
    }

    public void onTypingChanged(MessageTypingChange change) {
        if (String.valueOf(change.getWho()).equals(userId) && getActivity() instanceof SingleChatActivity) {
            ((SingleChatActivity) getActivity()).setTyping(change.isTyping());
        }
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

    /** Leaving the chat: ends the typing state and marks the conversation read. */
    public void onChatExit() {
        if (presenter == null || userId == null) {
            return;
        }
        setTyping(false);
        presenter.markRead(currentUserId, userId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
