/*
 * Fills the input box, commit button and container fields of a CommitInputActivity from source. It
 * sets no listeners, so unbind only nulls those three fields and target.
 */
package com.obvenia.im.ui.main.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class CommitInputBinder<T extends CommitInputActivity> implements Unbinder {
  protected T target;

  public CommitInputBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the given class, so a
    // mismatched layout fails at construction.
    target.etCommit = finder.findRequiredViewAsType(source, R.id.et_commit, "field 'etCommit'", EditText.class);
    target.btnCommit = finder.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etCommit = null;
    target.btnCommit = null;
    target.container = null;

    this.target = null;
  }
}
