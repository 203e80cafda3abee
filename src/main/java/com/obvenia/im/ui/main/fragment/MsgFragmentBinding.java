/*
 * Extends the conversation-list binding with two more click targets. The constructor runs the
 * parent's binding first, then attaches debounced listeners on iv_contact_list and iv_add that
 * call doContactView and showAddMenu on the fragment. unbind runs the parent's unbind before
 * clearing these two listeners.
 */
package com.obvenia.im.ui.main.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class MsgFragmentBinding<T extends MsgFragment>
		extends EaseConversationListFragmentUnbinder<T> {

	/**
	 * Held only so unbind can detach their listeners; the fragment has no fields for these views.
	 */
	private View viewContactList;
	private View viewAdd;

	public MsgFragmentBinding(final T target, Finder finder, Object source) {
		super(target, finder, source);

		View view;
		view =
				finder.findRequiredView(source, R.id.iv_contact_list,
						"method 'doContactView'");
		viewContactList = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.doContactView(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_add, "method 'showAddMenu'");
		viewAdd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.showAddMenu(v);
			}
		});
	}

	@Override
	public void unbind() {
		super.unbind();
		viewContactList.setOnClickListener(null);
		viewContactList = null;
		viewAdd.setOnClickListener(null);
		viewAdd = null;
	}
}
