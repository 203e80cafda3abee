/*
 * Binds SelectContactActivity's views: the rv_contacts_selected RecyclerView, the rv_contacts
 * ListView, the cb_all CheckBox and two text views. tv_text and iv_back both send debounced taps
 * to onViewClicked(View), so the handler tells them apart by the view passed in. The binder keeps
 * both clickable views so that unbind can clear their listeners before dropping target.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class SelectContactActivityBinder<T extends SelectContactActivity> implements Unbinder {
  protected T target;

  private View textView;

  private View backView;

  public SelectContactActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single lookup supplies both the tvText field and the click source, so castView's TextView
    // check also covers the view that receives the listener.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onViewClicked'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvContactsSelected = finder.findRequiredViewAsType(source, R.id.rv_contacts_selected, "field 'rvContactsSelected'", RecyclerView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // rv_contacts is bound as a ListView despite its prefix, and castView throws if the layout
    // declares another type at that id.
    target.rvContacts = finder.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", ListView.class);
    target.cbAll = finder.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvText = null;
    target.rvContactsSelected = null;
    target.tvTitle = null;
    target.rvContacts = null;
    target.cbAll = null;

    textView.setOnClickListener(null);
    textView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
