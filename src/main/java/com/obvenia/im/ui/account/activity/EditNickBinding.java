/*
 * Binds a nickname editor: the text input found under the editText2 layout id goes into et_nick.
 * The clear button is both stored and given a debounced listener that calls the activity's
 * onViewClicked. unbind nulls both fields, detaches that listener, and may run only once.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class EditNickBinding<T extends EditNickActivity> implements Unbinder {
  protected T target;

  private View clearView;

  public EditNickBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_nick = finder.findRequiredViewAsType(source, R.id.editText2, "field 'et_nick'", EditText.class);
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'", ImageButton.class);
    // Kept so unbind can still remove the listener after the activity's searchClear field has been
    // nulled.
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_nick = null;
    target.searchClear = null;

    clearView.setOnClickListener(null);
    clearView = null;

    this.target = null;
  }
}
