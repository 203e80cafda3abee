/*
 * Wires SearchActivity's user list, search input, search icon and clear button from a view source,
 * and sends clicks on the clear button to the activity's no-argument onViewClicked. Lookups happen
 * once in the constructor. unbind nulls the four fields, detaches the listener and refuses a
 * second call.
 */
package com.obvenia.im.ui.friends.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class SearchActivityBinder<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View searchClearView;

  public SearchActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.lv_users = finder.findRequiredViewAsType(source, R.id.lv_users, "field 'lv_users'", ListView.class);
    // The input field is looked up by the editText2 id, not by an id that matches its field name.
    target.et_input_search = finder.findRequiredViewAsType(source, R.id.editText2, "field 'et_input_search'", EditText.class);
    target.iv_search = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'", ImageButton.class);
    searchClearView = view;
    // The anonymous listener captures target, so while it stays attached the view keeps the
    // activity reachable; unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_users = null;
    target.et_input_search = null;
    target.iv_search = null;
    target.searchClear = null;

    searchClearView.setOnClickListener(null);
    searchClearView = null;

    this.target = null;
  }
}
