/*
 * Shows a one-to-one chat screen. It reads the peer id from the intent, looks up a display name
 * through the contact presenter, sets the title, and hosts a ChatFragment with its own title bar
 * and nickname hidden. The shown title is remembered so setTyping can swap in a typing notice and
 * later restore it. Leaving through the back icon or the home menu item runs finishActivity, which
 * also tells the fragment the chat ended and broadcasts a request to recount unread messages.
 */
package com.obvenia.im.ui.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.ui.friends.fragment.ChatFragment;

import app.helper.StringUtils;

import app.presenter3.ContactPresenter;

/**
 * 单聊
 */
public class SingleChatActivity extends BaseActivity<ContactPresenter> {
 
	private ChatFragment chatFragment;
	public String userId ="";
	public String nickName ="";
	private TextView titleView;
	private String defaultTitle;

	private void showChatFragment(String avatar,String nickName) {
		chatFragment = new ChatFragment();
		// Reuses the intent's extras as fragment arguments; when there are none, the nick and
		// avatar are not added and the fragment gets null arguments.
		Bundle bundle = getIntent().getExtras();
		if(null != bundle){
			bundle.putString("UserNick",nickName);
			bundle.putString("UserAvatar",avatar);
		}
		chatFragment.setArguments(bundle);
		chatFragment.setTitleBarVisible(false);
		chatFragment.setNickVisible(false);
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
	}

	@Override
	public void finishActivity() {
		super.finishActivity();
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
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_single_chat;
	}

	@Override
	protected void injectComponent() {
		createComponent().inject(this);
	}


	@Override
	protected void initView() {
		statusBarHelper.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
		userId = getIntent().getExtras().getString("userId","User");
		ContactBean contactBean = presenter.getContact(Integer.valueOf(userId));
		if (contactBean != null ){
			if (StringUtils.isNotEmpty(contactBean.getNickName())) {
				nickName = contactBean.getNickName();
			}
		}
		findViewById(R.id.ll_right_container).setVisibility(View.GONE);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishActivity();
			}
		});
		titleView = (TextView)findViewById(R.id.tv_title);
		// The id -10005 gets a fixed assistant title. For other ids an empty nickname falls back
		// to the raw id, so id 42 with no nickname shows 42, and that same text is passed on as
		// the fragment's UserNick.
		if(!userId.equals("-10005")) {
			titleView.setText(nickName.isEmpty() ? userId : nickName);
		}else {
			titleView.setText("消息小助手");
		}
		defaultTitle=titleView.getText().toString();
		showChatFragment(contactBean!=null?contactBean.getAvatar():"",titleView.getText().toString().trim());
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
