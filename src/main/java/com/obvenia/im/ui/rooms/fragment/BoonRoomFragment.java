/*
 * Adapts the dragon game fragment to a boon room. Betting opens the red-packet sender with
 * "isBoon" set, and the game record is hidden. Users of type "06" also get a more button whose
 * menu opens the album or the camera.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.Intent;
import android.view.View;

import cn.jiguang.imui.chatinput.ChatInputView;

import com.obvenia.im.ui.friends.activity.SendRedPacketActivity;

import app.storage.UserManager;

public class BoonRoomFragment extends DragonGameFragment {
    @Override
    protected void onBetButtonClick() {
        mChatView.getChatInputView().dismissMenuLayout();
        Intent intent = new Intent(getContext(), SendRedPacketActivity.class);
        intent.putExtra("isBoon", true);
        // Uses request code 1001, unlike the bomb room's 100.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void initView() {
        super.initView();
        tvGameRecord.setVisibility(View.GONE);
        // Only user type "06" gets the more button and the picture and camera menu.
        if (UserManager.getInstance().getUser().getUserType().equals("06")) {
            mChatView.getChatInputView().showMoreButton(true);
            mChatView.getChatInputView().setShowRedAndQuick(true, false);
            mChatView.getChatInputView().setMenuClickListener(new ChatInputView.chatMenuClickListener() {
                @Override
                public void onPicClicked() {
                    openAlbum();
                }
                @Override
                public void onCameraClicked() {
                    openCamera();
                }
            });
        }
    }
}
