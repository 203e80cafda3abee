/*
 * A ListView that shows RecentMessages rows through a RecentMessagesAdapter. When the view is
 * inflated, text sizes, colors and avatar radius come from the EaseConversationList styleable.
 * setupAdapter then builds a fresh adapter over the given list and repository, passes it the
 * formatter and the two text sizes, and attaches it. setMessages reuses setupAdapter while keeping
 * the last formatter, and refreshList posts a redraw request through a handler that merges calls
 * made before it runs. getMessage needs setupAdapter to have run first, because adapter starts out
 * null.
 */
package com.obvenia.im.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ListView;

import ui.adapter.RecentMessagesAdapter;

import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.RecentMessages;

import app.message.RealmMessageRepository;

import java.util.ArrayList;
import java.util.List;


public class EaseConversationList extends ListView {

	protected Context context;
	
	protected RecentMessagesAdapter adapter;
	
	protected int primaryColor;
	protected int secondaryColor;
	protected int tertiaryColor;
	
	protected int primarySize;
	protected int secondarySize;

	protected final int position = 0;

	protected float cornerRadius;

	protected List<RecentMessages> messages = new ArrayList<RecentMessages>();
	
	protected List<RecentMessages> pendingMessages = null;

	/**
	 * The formatter is kept across setupAdapter calls, and a null argument leaves it as it was.
	 */
	private ConversationMessageFormatter helper;

	/**
	 * message formatter for preview
	 */
	public interface ConversationMessageFormatter {
		/**
		 * For how the preview message appear in list preview
		 */
		String getSummary(IMessage latestMessage);
	}
	
	public EaseConversationList(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttributes(context, attrs);
	}

	public EaseConversationList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		// Attributes are read by index, so indexes 0 to 5 must follow the order of
		// R.styleable.EaseConversationList. Sizes default to 0, and the tertiary color shares the
		// secondary default.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseConversationList);//自定义属性
		primaryColor = ta.getColor(R.styleable.EaseConversationList_cvPrimaryTextColor,
		        context.getResources().getColor(R.color.list_itease_primary_color));
		secondaryColor = ta.getColor(R.styleable.EaseConversationList_cvSecondaryTextColor,
				context.getResources().getColor(R.color.list_itease_secondary_color));
		tertiaryColor = ta.getColor(R.styleable.EaseConversationList_cvTimeTextColor,
				context.getResources().getColor(R.color.list_itease_secondary_color));
		primarySize = ta.getDimensionPixelSize(R.styleable.EaseConversationList_cvPrimaryTextSize, 0);
		secondarySize = ta.getDimensionPixelSize(R.styleable.EaseConversationList_cvSecondaryTextSize, 0);
		cornerRadius = ta.getDimension(R.styleable.EaseConversationList_cvAvatarRadius, 0);
		ta.recycle();
	}
	/**
	 * 获取指定位置的消息
	 */
	public RecentMessages getMessage(int position) {
		return adapter.getItem(position);
	}
	
	/**
	 * Each call builds a new adapter over messages. primarySize goes to the unread and name text,
	 * and secondarySize goes to tag, message, badge and time text. Either size is 0 when its
	 * attribute was not set.
	 */
	public void setupAdapter(List<RecentMessages> messages, ConversationMessageFormatter helper, RealmMessageRepository repo){
	    this.messages = messages;
		// A null helper keeps the earlier formatter, which lets setMessages swap the data without
		// losing it.
		if (helper != null) {
			this.helper = helper;
		}
	    adapter = new RecentMessagesAdapter(context, 0, messages, repo);
	    adapter.setMessageFormatter(this.helper);
		adapter.setUnreadTextSize(primarySize);
	    adapter.setNameTextSize(primarySize);
	    adapter.setTagTextSize(secondarySize);
	    adapter.setMessageTextSize(secondarySize);
	    adapter.setBadgeTextSize(secondarySize);
	    adapter.setTimeTextSize(secondarySize);
	    setAdapter(adapter);
	    adapter.notifyDataSetChanged();
	    
	}
	
	public void setMessages(List<RecentMessages> messages, RealmMessageRepository repo){
	    setupAdapter(messages, null, repo);
	}
	
	/**
	 * Created with the no-argument constructor, so it handles messages on the looper of the thread
	 * that builds the view.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0) {
				if(adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	};

	public void refreshList(){
		// Only one message with what 0 is queued at a time. For example, three refreshList calls
		// made before the handler runs produce a single notifyDataSetChanged.
		if(!handler.hasMessages(0)) {
			handler.sendEmptyMessage(0);
		}
	}


	/**
	 * Only stores the formatter. An adapter that is already attached keeps its old formatter until
	 * the next setupAdapter call.
	 */
	public void setConversationListHelper(ConversationMessageFormatter conversationListHelper) {
		this.helper = conversationListHelper;
	}

}
