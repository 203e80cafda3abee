/*
 * Binds a group-name editing screen: four widgets go into the activity's fields, and three views
 * get debounced click listeners. The text view calls the activity's no-argument onViewClicked. The
 * clear button and back icon both call the overload that takes the clicked view, so that handler
 * tells them apart by the view it receives. unbind nulls the four fields, then detaches and
 * forgets the three listened views.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class EditGroupNameBinding<T extends EditGroupNameActivity> implements Unbinder {
  protected T target;

  private View textView;

  private View clearView;

  private View backView;

  public EditGroupNameBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the tvText field and the click listener, so the field and the
    // listened view are the same object.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onViewClicked'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.editText2 = finder.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", EditText.class);
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'", ImageButton.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The back icon is only clickable here; it has no field on the activity, so backView is its
    // only reference.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards a second unbind, which would otherwise dereference the already-nulled private views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvText = null;
    target.editText2 = null;
    target.searchClear = null;

    textView.setOnClickListener(null);
    textView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
