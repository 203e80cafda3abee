/*
 * Looks up the two password inputs and the two show-password checkboxes in the given source and
 * stores them into the activity's fields. unbind later clears those same four fields. No click
 * handlers are attached here, so there are no listeners to release.
 */
package com.obvenia.im.ui.account.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class ChangePasswordBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  public ChangePasswordBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.et_old = finder.findRequiredViewAsType(source, R.id.et_old, "field 'et_old'", EditText.class);
    target.et_new = finder.findRequiredViewAsType(source, R.id.et_new, "field 'et_new'", EditText.class);
    // The layout ids cb_show and cb_show_1 fill cb_old and cb_new, so both must stay CheckBox
    // views in the layout for the typed lookups to pass.
    target.cb_old = finder.findRequiredViewAsType(source, R.id.cb_show, "field 'cb_old'", CheckBox.class);
    target.cb_new = finder.findRequiredViewAsType(source, R.id.cb_show_1, "field 'cb_new'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_old = null;
    target.et_new = null;
    target.cb_old = null;
    target.cb_new = null;

    this.target = null;
  }
}
