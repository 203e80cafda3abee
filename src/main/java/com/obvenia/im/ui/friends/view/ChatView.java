/*
 * A vertical LinearLayout that makes sure a MessageList and a ChatInputView exist and exposes them
 * to the chat fragments. initModule runs once the children are known: from the code constructor at
 * once, or after inflation from onFinishInflate. It looks each child up by id anywhere below this
 * view, so a layout may nest it, and builds any child that is missing.
 */
package com.obvenia.im.ui.friends.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvenia.im.R;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.messages.MessageList;

/**
 * The chat area of the chat and game-room screens: the message list (R.id.msg_list) above the
 * input bar (R.id.chat_input). A layout may give either child inside this view (also nested, e.g.
 * the list in a SwipeRefreshLayout); a missing one is built here, the list taking the free height.
 */
public class ChatView extends LinearLayout {

    private MessageList mMsgList;

    private ChatInputView mChatInput;

    /**
     * Built in code there are no children yet, so both parts are created here.
     */
    public ChatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initModule();
    }

    /**
     * When inflated, the children from XML are not added yet; initModule waits for
     * onFinishInflate.
     */
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initModule();
    }

    /** Takes the children the layout gave and builds the missing ones. */
    private void initModule() {
        // findViewById searches the whole subtree, so a list nested inside another container is
        // still found and kept where it is.
        View list = findViewById(R.id.msg_list);
        if (list instanceof MessageList) {
            mMsgList = (MessageList) list;
        } else {
            mMsgList = new MessageList(getContext());
            mMsgList.setId(R.id.msg_list);
            // Placed first with height 0 and weight 1, so the list fills whatever height the input
            // bar leaves.
            addView(mMsgList, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        View input = findViewById(R.id.chat_input);
        if (input instanceof ChatInputView) {
            mChatInput = (ChatInputView) input;
        } else {
            mChatInput = new ChatInputView(getContext());
            mChatInput.setId(R.id.chat_input);
            // Added last, so it sits at the bottom below the list and takes only its own height.
            addView(mChatInput, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public MessageList getMessageListView() {
        return mMsgList;
    }

    public ChatInputView getChatInputView() {
        return mChatInput;
    }
}
