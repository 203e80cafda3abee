/*
 * Hosts the group chat fragment under a title bar whose detail icon opens the group info screen.
 * initView picks the title, then showChatFragment passes this activity's extras, with that title
 * added, to the fragment. Every close goes through finishActivity, which also tells the fragment
 * the chat was left and asks for an unread recount. The group info screen can trigger the same
 * close through its result.
 */
package com.obvenia.im.ui.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.friends.fragment.GroupChatFragment;
import com.obvenia.im.ui.main.activity.GroupInfoActivity;

/**
 * 群聊: hosts GroupChatFragment the way SingleChatActivity hosts ChatFragment. Extras (from
 * MsgFragment): "userId" (the group id as a String, read by the fragment), "nickName" (the group
 * name, shown as the title) and "recordId" (the group id as an int).
 */
public class GroupChatActivity extends SimpleActivity {
	/**
	 * Marks the group info request so that onActivityResult ignores any other result.
	 */
	private static final int REQUEST_GROUP_INFO = 1;

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_detail)
	ImageView ivDetail;

	private GroupChatFragment chatFragment;

	/**
	 * Builds the chat fragment from this activity's intent extras, adding the group name as the
	 * nick shown by the fragment.
	 */
	private void showChatFragment(String nickName) {
		chatFragment = new GroupChatFragment();
		// getExtras returns a copy, so adding UserNick leaves the intent's own extras unchanged.
		Bundle bundle = getIntent().getExtras();
		// With no extras the fragment gets null arguments and no nick.
		if (null != bundle) {
			bundle.putString("UserNick", nickName);
		}
		chatFragment.setArguments(bundle);
		// The activity draws its own title bar, so the fragment's title bar is turned off.
		chatFragment.setTitleBarVisible(false);
		chatFragment.setNickVisible(false);
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
	}

	/**
	 * Notifies the fragment and broadcasts a recount of unread messages after the base finish.
	 */
	@Override
	public void finishActivity() {
		super.finishActivity();
		// chatFragment is set in initView, so this call relies on initView having run.
		chatFragment.onChatExit();
		//通知已读消息
		sendBroadcast(new Intent("unreadMessageRecount"));
	}

	@OnClick({R.id.iv_detail, R.id.iv_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finishActivity();
				break;
			case R.id.iv_detail:
				startActivityForResult(new Intent(this, GroupInfoActivity.class)
						.putExtra("groupId", getIntent().getIntExtra("recordId", 0)), REQUEST_GROUP_INFO);
				break;
		}
	}

	/** GroupInfoActivity answers RESULT_OK when the group was left or dissolved: the chat closes. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_GROUP_INFO && resultCode == RESULT_OK) {
			// Closing through finishActivity also notifies the fragment and sends the recount
			// broadcast.
			finishActivity();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_group_chat;
	}

	@Override
	protected void initView() {
		statusBarHelper.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
		findViewById(R.id.ll_right_container).setVisibility(View.VISIBLE);
		ivDetail.setVisibility(View.VISIBLE);
		String nickName = getIntent().getStringExtra("nickName");
		// An empty or missing nickName falls back to the group id string. For example, with no
		// name and userId "1024" the title is 1024. That same text, trimmed, becomes UserNick.
		tvTitle.setText(nickName == null || nickName.isEmpty() ? getIntent().getStringExtra("userId") : nickName);
		showChatFragment(tvTitle.getText().toString().trim());
	}
}
