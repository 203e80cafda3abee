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
import com.obvenia.im.model.bean.GroupMessage;
import com.obvenia.im.ui.friends.view.ChatView;

import app.presenter3.GroupChatFragmentModule;
import app.storage.UserManager;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.messages.MsgListAdapter;

/**
 * The group chat of the group whose id is the "userId" argument (a String, as MsgFragment passes
 * it): the stored messages, text sent through GroupChatFragmentModule and pushed messages.
 */
public class GroupChatFragment extends BaseFragment<GroupChatFragmentModule> {

    static final int PAGE_SIZE = 20;

    LinearLayout llMenus;

    private Unbinder unbinder;

    private ChatView chatView;

    private MsgListAdapter<GroupMessage> adapter;

    private boolean titleBarVisible = true;

    private boolean nickVisible = true;

    /** The group's id. */
    private String userId;

    private String currentUserId;

    /** Whether the group was told that this user is typing. */
    private boolean typing;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_chat;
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
                GroupMessage message = GroupMessage.createTxtSendMessage(text.toString(), userId);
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

    /** A pushed message (already stored): shown when it was sent to this group. */
    public void onMessageReceived(GroupMessage message) {
        if (adapter != null && userId.equals(message.getToUser())) {
            adapter.addToStart(message, true);
            presenter.markRead(currentUserId, userId);
        }
    }

    public void onMessageStatusChanged(GroupMessage message) {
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
