/*
 * Wires the bank-binding fragment's layout to its fields and click handlers, then tears that
 * wiring down. The constructor looks up each required view in source by id and stores it on the
 * target. For the four clickable views it also keeps a private reference and installs a debouncing
 * listener that calls back into the target. unbind reverses this: it nulls every target field,
 * detaches the four listeners through the saved references, and clears target so a second call
 * throws.
 */
package com.obvenia.im.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class BindBankFragmentUnbinder<T extends BindBankFragment> implements Unbinder {
  protected T target;

  /**
   * This and the next three fields hold the clickable views only so unbind can still remove their
   * listeners after the target's own fields have been nulled.
   */
  private View bankListView;

  private View btnToSaveView;

  private View llProvinceView;

  private View llCityView;

  public BindBankFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null, and the description names both the field
    // and the method so that error says what depended on the missing view.
    view = finder.findRequiredView(source, R.id.bank_list, "field 'bank_list' and method 'bank_list'");
    target.bank_list = finder.castView(view, R.id.bank_list, "field 'bank_list'", TextView.class);
    bankListView = view;
    // The anonymous listener captures target, so taps reach bank_list() until unbind removes it,
    // and debouncing drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bank_list();
      }
    });
    target.card_username = finder.findRequiredViewAsType(source, R.id.card_username, "field 'card_username'", EditText.class);
    target.card_id = finder.findRequiredViewAsType(source, R.id.card_id, "field 'card_id'", EditText.class);
    target.et_branch = finder.findRequiredViewAsType(source, R.id.et_branch, "field 'et_branch'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_to_save, "field 'btn_to_save' and method 'btn_to_save'");
    target.btn_to_save = finder.castView(view, R.id.btn_to_save, "field 'btn_to_save'", Button.class);
    btnToSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_to_save();
      }
    });
    target.tvProvince = finder.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    // The province and city rows share onViewClicked and pass the clicked view so the target can
    // tell them apart, unlike bank_list and btn_to_save, which take no argument.
    view = finder.findRequiredView(source, R.id.ll_province, "field 'llProvince' and method 'onViewClicked'");
    target.llProvince = finder.castView(view, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    llProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBranch = finder.findRequiredViewAsType(source, R.id.ll_branch, "field 'llBranch'", LinearLayout.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvBankHint = finder.findRequiredViewAsType(source, R.id.tv_bank_hint, "field 'tvBankHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bank_list = null;
    target.card_username = null;
    target.card_id = null;
    target.et_branch = null;
    target.btn_to_save = null;
    target.tvProvince = null;
    target.llProvince = null;
    target.tvCity = null;
    target.llCity = null;
    target.llBranch = null;
    target.tvHint = null;
    target.tvBankHint = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep the
    // anonymous listener and, through it, the fragment.
    bankListView.setOnClickListener(null);
    bankListView = null;
    btnToSaveView.setOnClickListener(null);
    btnToSaveView = null;
    llProvinceView.setOnClickListener(null);
    llProvinceView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;

    this.target = null;
  }
}
