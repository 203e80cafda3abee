/*
 * Hosts a WaiterChatFragment as a one-to-one chat screen. Its title comes from the intent's
 * nickName extra and is kept so setTyping can show a typing notice and restore it. The fragment is
 * created and added inside injectComponent, right after dependency injection, and receives the
 * intent extras unchanged. Leaving through the back icon or the home menu item runs
 * finishActivity, which tells the fragment the chat ended and broadcasts a request to recount
 * unread messages.
 */
package com.obvenia.im.ui.friends.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.MessageTypingChange;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.WaiterMessage;
import com.obvenia.im.ui.friends.fragment.WaiterChatFragment;

import app.misc.LoadingDialog;

import contract.WaiterChatView;

import app.presenter3.WaiterChatPresenter;

/**
 * 单聊
 */
public class WaiterChatActivity extends BaseActivity<WaiterChatPresenter> implements WaiterChatView {
 
	private WaiterChatFragment chatFragment;
	public String recordId ="";
	public String nickName ="";
	private TextView titleView;
	private String defaultTitle;

	private void showChatFragment() {
		chatFragment = new WaiterChatFragment();
		chatFragment.setArguments(getIntent().getExtras());
		chatFragment.setTitleBarVisible(false);
		chatFragment.setNickVisible(false);
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
	}


	@Override
	public void finishActivity() {
		super.finishActivity();
		// Uses chatFragment, which only showChatFragment sets, from injectComponent.
		chatFragment.onChatExit();
		//通知已读消息
		sendBroadcast(new Intent("unreadMessageRecount"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case android.R.id.home:
				finishActivity();
				break;
		}
		// The home item still falls through to the superclass after finishing.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_single_chat;
	}

	@Override
	protected void injectComponent() {
		createComponent().inject(this);
		showChatFragment();
	}

	@Override
	public void onLoadingChanged(boolean loading) {

	}

	@Override
	public void onDataCleared() {

	}

	@Override
	public void onUserLoaded(User user) {

	}

	@Override
	public void onUserStatusChanged(User user, int position, boolean remove) {

	}

	@Override
	public void onMessageReceived(WaiterMessage message) {

	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onTypingChanged(MessageTypingChange change) {

	}

	@Override
	protected void initView() {
		statusBarHelper.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
		// Closes any open loading dialog; this screen never shows one itself.
		LoadingDialog.dismiss();
		// Stored as text, so a missing recordId extra yields the string "-1".
		recordId = "" + getIntent().getIntExtra("recordId",-1);
		findViewById(R.id.ll_right_container).setVisibility(View.GONE);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishActivity();
			}
		});
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(getIntent().getStringExtra("nickName"));
		// Captured after the title is set, so setTyping(false) brings back the nickname.
		defaultTitle=titleView.getText().toString();
	}

	public void setTyping(boolean typing){
		if(null != titleView){
			if(typing){
				titleView.setText("对方正在输入...");
			}else {
				titleView.setText(defaultTitle);
			}
		}
	}




}
