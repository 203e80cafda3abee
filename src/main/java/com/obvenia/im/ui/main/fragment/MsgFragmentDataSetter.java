/*
 * Injects a FriendPresenter by writing the fragment's presenter field directly, replacing any
 * earlier value.
 */
package com.obvenia.im.ui.main.fragment;

import app.presenter.FriendPresenter;

public final class MsgFragmentDataSetter {

	public static void setFragmentData(MsgFragment targetFragment,
			FriendPresenter presenter) {
		targetFragment.presenter = presenter;
	}

}
