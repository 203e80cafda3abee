/*
 * The single chat variant of BaseChatFragment, with ChatModule as presenter. It builds outgoing
 * Message objects for the other user, keeps only pushed messages sent by that user, and passes the
 * other side's typing state to SingleChatActivity.
 */
package com.obvenia.im.ui.friends.fragment;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.Message;
import com.obvenia.im.model.bean.MessageTypingChange;
import com.obvenia.im.ui.friends.activity.SingleChatActivity;

import app.presenter3.ChatModule;

/**
 * The single chat with the user of the "userId" argument (a String): the stored conversation,
 * text, images and voice sent through ChatModule, pushed messages and the other side's typing state.
 */
public class ChatFragment extends BaseChatFragment<Message, ChatModule> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView2() {
        // Injects the ChatModule presenter that BaseChatFragment uses.
        createComponent().inject(this);
    }

    @Override
    protected Message createTextMessage(String text, String userId) {
        return Message.createTxtSendMessage(text, userId);
    }

    @Override
    protected Message createImageMessage(String imgUrl, String userId) {
        return Message.createImageSendMessage(imgUrl, userId);
    }

    @Override
    protected Message createVoiceMessage(String voiceUrl, int durationSeconds, String userId) {
        return Message.createVoiceSendMessage(voiceUrl, durationSeconds, userId);
    }

    /** A message of this conversation comes from the other user. */
    @Override
    protected boolean belongsHere(Message message) {
        // Only messages whose sender is the other user match, so a push of one's own message is
        // not added here.
        return userId.equals(message.getSender());
    }

    public void onTypingChanged(MessageTypingChange change) {
        // getWho is turned into a String to compare with userId. The state is shown only when the
        // host is a SingleChatActivity.
        if (String.valueOf(change.getWho()).equals(userId) && getActivity() instanceof SingleChatActivity) {
            ((SingleChatActivity) getActivity()).setTyping(change.isTyping());
        }
    }
}
