/*
 * Binds the title, back, detail and type/date views of a game record activity. The back icon goes
 * to onViewClicked, and the ll_type and ll_date layouts go to onViewClicked1, each call getting
 * the clicked view. All lookups run in the constructor and throw through Finder if an id is
 * missing. unbind clears the seven target fields, detaches the three listeners and drops the
 * target, and it may run only once.
 */
package com.obvenia.im.ui.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;

public class GameRecordBinder<T extends GameRecordActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View typeLayout;

  private View dateLayout;

  public GameRecordBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // iv_back is found once as a plain View, so the same instance serves both as the cast target
    // field and as the click source saved in backView.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_detail = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivType = finder.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.ivDate = finder.findRequiredViewAsType(source, R.id.iv_date, "field 'ivDate'", ImageView.class);
    // Both layouts share onViewClicked1, so the view argument is the only thing in the call that
    // separates a type click from a date click.
    view = finder.findRequiredView(source, R.id.ll_type, "method 'onViewClicked1'");
    typeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_date, "method 'onViewClicked1'");
    dateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.iv_back = null;
    target.iv_detail = null;
    target.tvType = null;
    target.tvDate = null;
    target.ivType = null;
    target.ivDate = null;

    // The listeners are removed through the saved references because the two layouts have no
    // target field to reach them by.
    backView.setOnClickListener(null);
    backView = null;

    typeLayout.setOnClickListener(null);
    typeLayout = null;

    dateLayout.setOnClickListener(null);
    dateLayout = null;

    this.target = null;
  }
}
