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
import com.obvenia.im.ui.friends.view.ChatView;

import app.presenter3.BaseChatModule;
import app.storage.UserManager;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;

/**
 * What the single and the group chat screens share: the conversation whose id is the "userId"
 * argument (a String), its stored messages, text sent through the presenter, pushed messages and
 * this user's typing state.
 */
public abstract class BaseChatFragment<M extends IMessage, P extends BaseChatModule<M, ?>> extends BaseFragment<P> {

    static final int PAGE_SIZE = 20;

    LinearLayout llMenus;

    private Unbinder unbinder;

    private ChatView chatView;

    private MsgListAdapter<M> adapter;

    private boolean titleBarVisible = true;

    private boolean nickVisible = true;

    /** The other user's id, or the group's id. */
    protected String userId;

    protected String currentUserId;

    /** Whether the other side was told that this user is typing. */
    private boolean typing;

    /** A new outgoing text message to userId. */
    protected abstract M createTextMessage(String text, String userId);

    /** Whether a pushed message belongs to this conversation. */
    protected abstract boolean belongsHere(M message);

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
                M message = createTextMessage(text.toString(), userId);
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
    public void onMessageReceived(M message) {
        if (adapter != null && belongsHere(message)) {
            adapter.addToStart(message, true);
            presenter.markRead(currentUserId, userId);
        }
    }

    public void onMessageStatusChanged(M message) {
        if (adapter != null) {
            adapter.updateMessage(message);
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
