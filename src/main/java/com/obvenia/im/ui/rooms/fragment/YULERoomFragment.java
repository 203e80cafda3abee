/*
 * Adapts DragonGameFragment: after the base setup it hides the game-record view and, for user type
 * "06", shows the chat input's extra menu with camera and album actions. The bet button opens
 * SendRedPacketActivity.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.Intent;
import android.view.View;

import cn.jiguang.imui.chatinput.ChatInputView;

import app.storage.UserManager;
import com.obvenia.im.ui.friends.activity.SendRedPacketActivity;

public class YULERoomFragment extends DragonGameFragment {
    @Override
    protected void initView() {
        super.initView();
        tvGameRecord.setVisibility(View.GONE);

    // 用户类型为"06"时显示更多菜单
    if (UserManager.getInstance().getUser().getUserType().equals("06")) {
        mChatView.getChatInputView().showMoreButton(true);
        mChatView.getChatInputView().setShowRedAndQuick(true,false);
        mChatView.getChatInputView().setMenuClickListener(new ChatInputView.chatMenuClickListener() {
            @Override
            public void onCameraClicked() {
                openCamera();
            }

            @Override
            public void onPicClicked() {
                openAlbum();
            }

        });

    }
    }





    @Override
    protected void onBetButtonClick() {

        mChatView.getChatInputView().dismissMenuLayout();
        Intent intent = new Intent(getContext(), SendRedPacketActivity.class).putExtra("isBoon", true);
        // Extra "isBoon" is true; the result comes back to onActivityResult under request code
        // 1001.
        startActivityForResult(intent, 1001);
    }
}
