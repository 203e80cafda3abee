/*
 * Looks up seven required views, including the custom conversation list, and stores them on the
 * conversation-list fragment. No listeners are attached, so unbind only has to null those fields
 * and then the target reference.
 */
package com.obvenia.im.ui.main.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.obvenia.im.ui.main.view.EaseConversationList;

public class EaseConversationListFragmentUnbinder<T extends EaseConversationListFragment> implements Unbinder {
  protected T target;

  public EaseConversationListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // lacking any of these seven views fails at bind time rather than later with a null field.
    target.tvContacts = finder.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    target.ivContactList = finder.findRequiredViewAsType(source, R.id.iv_contact_list, "field 'ivContactList'", ImageView.class);
    target.ivAdd = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivNoData = finder.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.llNoData = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.flErrorItem = finder.findRequiredViewAsType(source, R.id.fl_error_item, "field 'flErrorItem'", FrameLayout.class);
    target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", EaseConversationList.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call throws here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContacts = null;
    target.ivContactList = null;
    target.ivAdd = null;
    target.ivNoData = null;
    target.llNoData = null;
    target.flErrorItem = null;
    target.list = null;

    this.target = null;
  }
}
