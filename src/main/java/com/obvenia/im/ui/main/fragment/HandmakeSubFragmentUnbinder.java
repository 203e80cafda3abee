/*
 * Binds the user id and password inputs, a save button and a type label into the target. Clicks on
 * the save button go to onViewClicked and clicks on the type row go to onClicked. The type row is
 * held only privately, never on the target, so its listener can be removed. unbind nulls the four
 * target fields, detaches both listeners and clears target.
 */
package com.obvenia.im.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class HandmakeSubFragmentUnbinder<T extends HandmakeSubFragment> implements Unbinder {
  protected T target;

  private View btnToSaveView;

  private View llTypeView;

  public HandmakeSubFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etUserId = finder.findRequiredViewAsType(source, R.id.et_userId, "field 'etUserId'", EditText.class);
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_to_save, "field 'btnToSave' and method 'onViewClicked'");
    target.btnToSave = finder.castView(view, R.id.btn_to_save, "field 'btnToSave'", Button.class);
    btnToSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // The ll_type row is bound only for its click, so it has no target field and only llTypeView
    // keeps it for unbind.
    view = finder.findRequiredView(source, R.id.ll_type, "method 'onClicked'");
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserId = null;
    target.etPwd = null;
    target.btnToSave = null;
    target.tvType = null;

    btnToSaveView.setOnClickListener(null);
    btnToSaveView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;

    this.target = null;
  }
}
