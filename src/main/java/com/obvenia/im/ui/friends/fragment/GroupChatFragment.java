/*
 * The group variant of BaseChatFragment: userId holds the group id, outgoing messages are
 * GroupMessage objects addressed to the group, and GroupChatFragmentModule sends them.
 */
package com.obvenia.im.ui.friends.fragment;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.GroupMessage;

import app.presenter3.GroupChatFragmentModule;

/**
 * The group chat of the group whose id is the "userId" argument (a String, as MsgFragment passes
 * it): the stored messages, text, images and voice sent through GroupChatFragmentModule and pushed
 * messages.
 */
public class GroupChatFragment extends BaseChatFragment<GroupMessage, GroupChatFragmentModule> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_chat;
    }

    @Override
    protected void initView2() {
        // Injects the GroupChatFragmentModule presenter that BaseChatFragment uses.
        createComponent().inject(this);
    }

    @Override
    protected GroupMessage createTextMessage(String text, String groupId) {
        return GroupMessage.createTxtSendMessage(text, groupId);
    }

    @Override
    protected GroupMessage createImageMessage(String imgUrl, String groupId) {
        return GroupMessage.createImageSendMessage(imgUrl, groupId);
    }

    @Override
    protected GroupMessage createVoiceMessage(String voiceUrl, int durationSeconds, String groupId) {
        return GroupMessage.createVoiceSendMessage(voiceUrl, durationSeconds, groupId);
    }

    /** A message of this group was sent to the group. */
    @Override
    protected boolean belongsHere(GroupMessage message) {
        // A group message is addressed to the group, so any member's message with toUser equal to
        // this group id is shown.
        return userId.equals(message.getToUser());
    }
}
