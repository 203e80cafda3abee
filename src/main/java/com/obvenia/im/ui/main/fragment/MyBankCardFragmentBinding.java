/*
 * Binds a ListView and a SwipeRefreshLayout from the source into the fragment's fields and
 * attaches no click handlers. Both lookups are required, so a missing id or a wrong view type
 * makes the constructor throw.
 */
package com.obvenia.im.ui.main.fragment;

import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class MyBankCardFragmentBinding<T extends MyBankCardFragment> implements Unbinder {
  protected T target;

  public MyBankCardFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lv_my_bank_card = finder.findRequiredViewAsType(source, R.id.lv_my_bank_card, "field 'lv_my_bank_card'", ListView.class);
    target.sr_card = finder.findRequiredViewAsType(source, R.id.sr_card, "field 'sr_card'", SwipeRefreshLayout.class);
  }

  /**
   * Nulls both fields and then target, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_my_bank_card = null;
    target.sr_card = null;

    this.target = null;
  }
}
